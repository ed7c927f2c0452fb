/*
 * Holds one substitute entry for a case product item: the item's uid, a substitute product with
 * its unit and quantity, and a sort value. Every field is a nullable wrapper read and written
 * through plain accessors. Nothing in this class sorts entries by sortValue, looks up related
 * records or checks the quantity.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

public class SyncCaseProductItemExt extends Entity {

    private Long uid;
    private Integer userId;
    //组合商品明细uid
    private Long caseProductItemUid;
    //替换商品ID
    private Long substituteProductUid;
    //替换商品单位ID
    private Long substituteProductUnitUid;
    //替换商品数量
    private BigDecimal substituteProductQuantity;
    //排序值
    private Integer sortValue;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Long getCaseProductItemUid() {
        return caseProductItemUid;
    }

    public void setCaseProductItemUid(Long caseProductItemUid) {
        this.caseProductItemUid = caseProductItemUid;
    }

    public Long getSubstituteProductUid() {
        return substituteProductUid;
    }

    public void setSubstituteProductUid(Long substituteProductUid) {
        this.substituteProductUid = substituteProductUid;
    }

    public Long getSubstituteProductUnitUid() {
        return substituteProductUnitUid;
    }

    public void setSubstituteProductUnitUid(Long substituteProductUnitUid) {
        this.substituteProductUnitUid = substituteProductUnitUid;
    }

    public BigDecimal getSubstituteProductQuantity() {
        return substituteProductQuantity;
    }

    /**
     * Any value, including null, zero or a negative amount, is stored as given.
     */
    public void setSubstituteProductQuantity(BigDecimal substituteProductQuantity) {
        this.substituteProductQuantity = substituteProductQuantity;
    }

    public Integer getSortValue() {
        return sortValue;
    }

    /**
     * Null is allowed, so code that sorts by this value must decide where null entries go.
     * Duplicate sort values are not prevented.
     */
    public void setSortValue(Integer sortValue) {
        this.sortValue = sortValue;
    }
}
