package cn.valririo.network.entity;

/**
 * 服务器下发的弹窗通知
 */
public class PopupWindowNotify {
    public String Title;
    public String Message;
    /**
     * All three are kept as sent text; none of them is checked here.
     */
    public String Url;
}
