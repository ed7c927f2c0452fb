/*
 * Mutable pair of a product uid and an int times count, both zero until set and never
 * range-checked.
 */
package cn.valririo.www.vo;

public class SpecifyCppItemTimesDto {
    private long productUid;
    private int times;

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
