package cn.valririo.www.mo;

/**
 * 分机发给主机的挂单任务
 */
public class HangTicket extends HangJob {
    /**
     * account, versionType and splitAction have no setters; the other four fields can be changed
     * after construction.
     */
    private String account;
    private int hangAction;
    private String markNO;
    private SocketHangOrder sdkSocketOrder;
    private int type;
    private int versionType;
    /**
     * Stays false unless filled in.
     */
    private boolean splitAction;

    public String getAccount() {
        return account;
    }

    public int getHangAction() {
        return hangAction;
    }

    public void setHangAction(int hangAction) {
        this.hangAction = hangAction;
    }

    public String getMarkNO() {
        return markNO;
    }

    public void setMarkNO(String markNO) {
        this.markNO = markNO;
    }

    public SocketHangOrder getSdkSocketOrder() {
        return sdkSocketOrder;
    }

    public void setSdkSocketOrder(SocketHangOrder sdkSocketOrder) {
        this.sdkSocketOrder = sdkSocketOrder;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVersionType() {
        return versionType;
    }

    public boolean isSplitAction() {
        return splitAction;
    }
}
