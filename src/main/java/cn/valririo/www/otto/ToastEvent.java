package cn.valririo.www.otto;

/**
 * 请求界面显示一条提示
 */
public class ToastEvent {

    private final String message;

    /**
     * A null or empty message is stored unchecked.
     */
    public ToastEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
