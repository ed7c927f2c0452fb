package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * 同步实体，对应本地表 selfServiceOrderItem
 */
public class SyncSelfServiceOrderItem extends Entity {

    /**
     * An int id, whereas SyncSelfServiceOrder uses long; values above 2147483647 do not fit.
     */
    private int id;
    private String orderNo;
    private long productUid;
    private String productName;
    /**
     * Null until set; as a BigDecimal, fractional quantities are kept exactly.
     */
    private BigDecimal productQuantity;
    private String comment;
    private String unit;
    /**
     * packageNo, packageUid and packageGroupUid read 0 until their setters run.
     */
    private long packageNo;
    private long packageUid;
    /**
     * Null until set, like discountPrice below.
     */
    private BigDecimal packageCount;
    private long packageGroupUid;
    /**
     * Plain string; this class does not split or validate its contents.
     */
    private String discountTypes;
    private BigDecimal discountPrice;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public BigDecimal getProductQuantity() {
        return productQuantity;
    }

    public void setProductQuantity(BigDecimal productQuantity) {
        this.productQuantity = productQuantity;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public long getPackageNo() {
        return packageNo;
    }

    public void setPackageNo(long packageNo) {
        this.packageNo = packageNo;
    }

    public long getPackageUid() {
        return packageUid;
    }

    public void setPackageUid(long packageUid) {
        this.packageUid = packageUid;
    }

    public BigDecimal getPackageCount() {
        return packageCount;
    }

    public void setPackageCount(BigDecimal packageCount) {
        this.packageCount = packageCount;
    }

    public long getPackageGroupUid() {
        return packageGroupUid;
    }

    public void setPackageGroupUid(long packageGroupUid) {
        this.packageGroupUid = packageGroupUid;
    }

    public String getDiscountTypes() {
        return discountTypes;
    }

    public void setDiscountTypes(String discountTypes) {
        this.discountTypes = discountTypes;
    }

    public BigDecimal getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(BigDecimal discountPrice) {
        this.discountPrice = discountPrice;
    }
}
