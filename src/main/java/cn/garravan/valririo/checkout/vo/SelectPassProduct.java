/*
 * Pairs a PassProduct with how many times it is used in a selection; SelectPromotion sums the
 * counts of repeated picks through addUseTimes.
 */
package cn.garravan.valririo.checkout.vo;

import cn.garravan.valririo.checkout.promotion.PassProduct;

/**
 * @Description 选中的PassProduct
 */
public class SelectPassProduct {
    private int useTimes = 0;//使用次数
    private PassProduct passProduct;//计次商品

    /**
     * Starts at zero uses; setUseTimes or addUseTimes must follow to record any.
     */
    public SelectPassProduct(PassProduct passProduct) {
        this.passProduct = passProduct;
    }

    public SelectPassProduct(PassProduct passProduct, int useTimes) {
        this.passProduct = passProduct;
        this.useTimes = useTimes;
    }

    public PassProduct getPassProduct() {
        return passProduct;
    }

    public void setPassProduct(PassProduct passProduct) {
        this.passProduct = passProduct;
    }

    public int getUseTimes() {
        return useTimes;
    }

    public void setUseTimes(int useTimes) {
        this.useTimes = useTimes;
    }

    public void addUseTimes(int useTimes) {
        // Plain int addition with no bounds check, so negative arguments lower the count.
        this.useTimes = this.useTimes + useTimes;
    }
}
