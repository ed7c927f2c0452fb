package cn.garravan.valririo.checkout.vo;

import java.io.Serializable;

/**
 * 购物卡可用的商品分类
 */
public class ShoppingCardBasis implements Serializable {
    /**
     * uid identifies this basis row, and categoryUid is the category the card allows.
     */
    private long uid;
    private long categoryUid;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getCategoryUid() {
        return categoryUid;
    }

    public void setCategoryUid(long categoryUid) {
        this.categoryUid = categoryUid;
    }
}
