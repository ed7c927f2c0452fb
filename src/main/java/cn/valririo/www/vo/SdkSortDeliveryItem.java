/*
 * Line item of a sort delivery: which product and unit were checked, the checked quantity, the
 * user id and uid of the check-delivery record it belongs to, and a creation time string. The
 * class has accessors only and no logic.
 */
package cn.valririo.www.vo;

import java.math.BigDecimal;

public class SdkSortDeliveryItem {

    private Integer id;

    /**
     * Boxed Long, so an item not yet given a uid reads as null, while the primitive
     * checkDeliveryUserId, checkDeliveryUid and productUid default to 0.
     */
    private Long uid;

    private int checkDeliveryUserId;

    private long checkDeliveryUid;

    private long productUid;

    /**
     * Nullable, unlike productUid, so an item with no unit keeps null here.
     */
    private Long productUnitUid;

    /**
     * Null until set; compare quantities with compareTo rather than equals when scales may differ,
     * since BigDecimal.equals treats 1.0 and 1.00 as different while compareTo returns 0 for them.
     */
    private BigDecimal checkQuantity;

    private String createdDateTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public int getCheckDeliveryUserId() {
        return checkDeliveryUserId;
    }

    public void setCheckDeliveryUserId(int checkDeliveryUserId) {
        this.checkDeliveryUserId = checkDeliveryUserId;
    }

    public long getCheckDeliveryUid() {
        return checkDeliveryUid;
    }

    public void setCheckDeliveryUid(long checkDeliveryUid) {
        this.checkDeliveryUid = checkDeliveryUid;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public Long getProductUnitUid() {
        return productUnitUid;
    }

    public void setProductUnitUid(Long productUnitUid) {
        this.productUnitUid = productUnitUid;
    }

    public BigDecimal getCheckQuantity() {
        return checkQuantity;
    }

    public void setCheckQuantity(BigDecimal checkQuantity) {
        this.checkQuantity = checkQuantity;
    }

    public String getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(String createdDateTime) {
        this.createdDateTime = createdDateTime;
    }
}
