package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * 同步实体，对应本地表 customerCategoryDiscount
 */
public class SyncCustomerCategoryDiscount extends Entity {

    private int userId;
    private long uid;
    private long customerCategoryUid;
    private int productCategoryUserId;
    private long productCategoryUid;
    private BigDecimal discount;

    /**
     * Only discount has a getter, so the ids can be written from outside but not read back.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setCustomerCategoryUid(long customerCategoryUid) {
        this.customerCategoryUid = customerCategoryUid;
    }

    public void setProductCategoryUserId(int productCategoryUserId) {
        this.productCategoryUserId = productCategoryUserId;
    }

    public void setProductCategoryUid(long productCategoryUid) {
        this.productCategoryUid = productCategoryUid;
    }

    /**
     * This returns null until setDiscount is called, so callers that compare it have to handle
     * null.
     */
    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }
}
