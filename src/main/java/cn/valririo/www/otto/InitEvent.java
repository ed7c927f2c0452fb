package cn.valririo.www.otto;

/**
 * 后台服务初始化进度：type 为初始化的步骤，status 为 0 表示成功
 */
public class InitEvent {

    private int type;
    /**
     * Starts at 0, which means success, so an unset status reads as success.
     */
    private int status;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
