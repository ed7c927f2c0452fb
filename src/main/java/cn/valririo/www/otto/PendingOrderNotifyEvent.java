package cn.valririo.www.otto;

import cn.valririo.www.n.b.message.NotifyMessage2;

/**
 * 主机转发/挂单处理的结果通知
 */
public class PendingOrderNotifyEvent {

    /**
     * code reads 0 and notifyInformation null until their setters run.
     */
    private int code;
    private NotifyMessage2 notifyInformation;

    public void setCode(int code) {
        this.code = code;
    }

    public void setNotifyInformation(NotifyMessage2 notifyInformation) {
        this.notifyInformation = notifyInformation;
    }
}
