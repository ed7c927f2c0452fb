/*
 * Mutable data holder for one item row under a customer pass product, with plain getter and setter
 * pairs and no logic of its own. Its customerPassProductUid and passProductUid are Long values,
 * the same type as the uid fields in SyncCustomerPassProduct, but nothing in either class checks
 * that they match.
 */
package cn.garravan.valririo.sync.entity;

public class SyncCustomerPassProductItem extends Entity{

    private Long uid;

    private Integer userId;

    private Long passProductUid;

    private Long customerPassProductUid;

    private Long productUid;

    /**
     * buyAvailableTimes and availableTimes are independent boxed Integers: either may be null, and
     * no method keeps the second at or below the first.
     */
    private Integer buyAvailableTimes;

    private Integer availableTimes;

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Long getPassProductUid() {
        return passProductUid;
    }

    public void setPassProductUid(Long passProductUid) {
        this.passProductUid = passProductUid;
    }

    public Long getCustomerPassProductUid() {
        return customerPassProductUid;
    }

    public void setCustomerPassProductUid(Long customerPassProductUid) {
        this.customerPassProductUid = customerPassProductUid;
    }

    public Long getProductUid() {
        return productUid;
    }

    public void setProductUid(Long productUid) {
        this.productUid = productUid;
    }

    public Integer getBuyAvailableTimes() {
        return buyAvailableTimes;
    }

    public void setBuyAvailableTimes(Integer buyAvailableTimes) {
        this.buyAvailableTimes = buyAvailableTimes;
    }

    public Integer getAvailableTimes() {
        return availableTimes;
    }

    public void setAvailableTimes(Integer availableTimes) {
        this.availableTimes = availableTimes;
    }
}
