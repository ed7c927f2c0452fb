package cn.valririo.www.otto;

/**
 * 应用切到前台（0）或后台（1）
 */
public class ActivityLifeEvent {

    public static final int FOREGROUND = 0;
    public static final int BACKGROUND = 1;

    private final int type;

    /**
     * Any int is stored; values other than FOREGROUND and BACKGROUND are not rejected.
     */
    public ActivityLifeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
