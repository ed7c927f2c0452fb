package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * Only productOrderId can be read back; the rest are write-only here. productOrderId and
 * productOrderUserId are set independently.
 */
public class SyncProductOrderRefundRequest implements Serializable {
    private long productOrderId;
    private String comment;
    private String createDateTime;
    private long productOrderUserId;
    private int state;
    private long uid;
    private String updateDateTime;

    public long getProductOrderId() {
        return productOrderId;
    }

    public void setProductOrderId(long productOrderId) {
        this.productOrderId = productOrderId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public void setProductOrderUserId(long productOrderUserId) {
        this.productOrderUserId = productOrderUserId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }
}
