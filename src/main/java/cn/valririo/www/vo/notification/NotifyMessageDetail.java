package cn.valririo.www.vo.notification;

import cn.valririo.network.entity.NotifyMessage;

import java.util.List;

/**
 * 推送消息连同下载到的全部明细
 */
public class NotifyMessageDetail extends NotifyMessage {

    /**
     * Stored and returned as given, not copied, so later edits to the list show through here.
     */
    private List<NotifyData> detailData;

    public List<NotifyData> getDetailData() {
        return detailData;
    }

    public void setDetailData(List<NotifyData> detailData) {
        this.detailData = detailData;
    }
}
