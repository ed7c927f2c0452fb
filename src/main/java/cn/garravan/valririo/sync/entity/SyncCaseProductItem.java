/*
 * Describes one item line of a case product. It links caseProductUid to caseItemProductUid, with
 * the item's quantity, its unit uid, and codes for dining mode and ingredient role. Every field is
 * a nullable wrapper that is set and read through plain accessors. Nothing in this class checks
 * the codes against the ranges documented on the fields.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * 自建商品明细
 */
public class SyncCaseProductItem extends Entity {

    private Long uid;
    private Integer userId;
    private Long caseProductUid;
    private Long caseItemProductUid;
    /**
     * A BigDecimal, so fractional quantities stay exact. It is null until set, and nothing here
     * rejects zero or negative values.
     */
    private BigDecimal caseItemProductQuantity;
    private Long caseItemProductUnitUid;
    /**
     * 取值范围：1/2/3。1：仅堂食有效；2：仅外卖有效；3：堂食和外卖都有效
     */
    private Integer diningMode;

    /**
     * 取值范围：1/2/3/4 1：主料固定项， 2：主料可选项，3：主料扩展项，4：辅料
     */
    private Integer ingredientType;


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

    public Long getCaseProductUid() {
        return caseProductUid;
    }

    public void setCaseProductUid(Long caseProductUid) {
        this.caseProductUid = caseProductUid;
    }

    public Long getCaseItemProductUid() {
        return caseItemProductUid;
    }

    public void setCaseItemProductUid(Long caseItemProductUid) {
        this.caseItemProductUid = caseItemProductUid;
    }

    public BigDecimal getCaseItemProductQuantity() {
        return caseItemProductQuantity;
    }

    public void setCaseItemProductQuantity(BigDecimal caseItemProductQuantity) {
        this.caseItemProductQuantity = caseItemProductQuantity;
    }

    public Long getCaseItemProductUnitUid() {
        return caseItemProductUnitUid;
    }

    public void setCaseItemProductUnitUid(Long caseItemProductUnitUid) {
        this.caseItemProductUnitUid = caseItemProductUnitUid;
    }

    public Integer getDiningMode() {
        return diningMode;
    }

    /**
     * Accepts any Integer, null included; values other than 1, 2 or 3 are not rejected here.
     */
    public void setDiningMode(Integer diningMode) {
        this.diningMode = diningMode;
    }

    public Integer getIngredientType() {
        return ingredientType;
    }

    /**
     * Also accepts any Integer; the range of 1 to 4 in the field note is not enforced.
     */
    public void setIngredientType(Integer ingredientType) {
        this.ingredientType = ingredientType;
    }
}
