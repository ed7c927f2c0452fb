package cn.valririo.www.otto;

import cn.valririo.network.entity.PopupWindowNotify;

/**
 * 推送服务的弹窗通知（1：软件升级）
 */
public class PopupEvent {

    /**
     * Starts at 0 until set; only 1 is described as a software upgrade.
     */
    private int type;
    private PopupWindowNotify notify;

    public void setType(int type) {
        this.type = type;
    }

    public void setNotify(PopupWindowNotify notify) {
        this.notify = notify;
    }
}
