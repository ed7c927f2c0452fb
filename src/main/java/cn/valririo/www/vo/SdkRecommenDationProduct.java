/*
 * Serializable link between a recommendation rule and one recommended product: ruleUid names the
 * rule, productUid names the product and userId names the owning tenant. All of these are plain
 * numbers, with no lookup or checks.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * 推荐的商品
 */
public class SdkRecommenDationProduct implements Serializable {
    private static final long serialVersionUID = -8554908074873773806L;
    /**
     * 推荐商品id
     */
    private long uid;
    /**
     * Owning tenant id, kept as an int while the uids are longs.
     */
    private int userId;
    /**
     * uid
     * 推荐规则id
     */
    private long ruleUid;
    /**
     * 推荐的商品
     */
    private long productUid;

    /**
     * Leaves all four ids at 0 until they are set.
     */
    public SdkRecommenDationProduct() {
    }

    public SdkRecommenDationProduct(long uid, int userId, long ruleUid, long productUid) {
        this.uid = uid;
        this.userId = userId;
        this.ruleUid = ruleUid;
        this.productUid = productUid;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getRuleUid() {
        return ruleUid;
    }

    public void setRuleUid(long ruleUid) {
        this.ruleUid = ruleUid;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    @Override
    public String toString() {
        // Prints the fields in reverse declaration order, productUid first, so log lines lead with
        // the product.
        return "SdkRecommenDationProduct{" +
                "productUid=" + productUid +
                ", ruleUid=" + ruleUid +
                ", userId=" + userId +
                ", uid=" + uid +
                '}';
    }
}
