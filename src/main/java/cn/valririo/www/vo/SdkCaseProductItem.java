/*
 * Describes one item of a case product: the case product's uid, the item product's uid and
 * quantity, unit uids for both, and optional dining-mode and ingredient-type codes. It extends
 * Entity and adds only fields with their accessors.
 */
package cn.valririo.www.vo;

import cn.garravan.valririo.sync.entity.Entity;

import java.math.BigDecimal;

public class SdkCaseProductItem extends Entity {

    /**
     * The long ids read 0 until set, while diningMode and ingredientType are boxed and read null
     * when absent.
     */
    private long uid;
    private long caseProductUid;
    private long caseItemProductUid;
    private BigDecimal caseItemProductQuantity;
    private long caseItemProductUnitUid;
    private long caseProductUnitUid;

    /**
     * 就餐模式
     */
    private Integer diningMode;

    /**
     * 做法类型
     */
    private Integer ingredientType;

    /**
     * Leaves every field at its default, so each value then has to be filled in through the
     * setters.
     */
    public SdkCaseProductItem() {
    }

    /**
     * Sets only the four core values; both unit uids stay 0 and diningMode and ingredientType stay
     * null, so callers who need them call the setters afterwards. caseItemProductQuantity is
     * stored as given and may be null.
     */
    public SdkCaseProductItem(long uid, long caseProductUid, long caseItemProductUid, BigDecimal caseItemProductQuantity) {
        this.uid = uid;
        this.caseProductUid = caseProductUid;
        this.caseItemProductUid = caseItemProductUid;
        this.caseItemProductQuantity = caseItemProductQuantity;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getCaseProductUid() {
        return caseProductUid;
    }

    public void setCaseProductUid(long caseProductUid) {
        this.caseProductUid = caseProductUid;
    }

    public long getCaseItemProductUid() {
        return caseItemProductUid;
    }

    public void setCaseItemProductUid(long caseItemProductUid) {
        this.caseItemProductUid = caseItemProductUid;
    }

    public BigDecimal getCaseItemProductQuantity() {
        return caseItemProductQuantity;
    }

    public void setCaseItemProductQuantity(BigDecimal caseItemProductQuantity) {
        this.caseItemProductQuantity = caseItemProductQuantity;
    }

    public long getCaseItemProductUnitUid() {
        return caseItemProductUnitUid;
    }

    public void setCaseItemProductUnitUid(long caseItemProductUnitUid) {
        this.caseItemProductUnitUid = caseItemProductUnitUid;
    }

    public long getCaseProductUnitUid() {
        return caseProductUnitUid;
    }

    public void setCaseProductUnitUid(long caseProductUnitUid) {
        this.caseProductUnitUid = caseProductUnitUid;
    }

    public Integer getDiningMode() {
        return diningMode;
    }

    public void setDiningMode(Integer diningMode) {
        this.diningMode = diningMode;
    }

    public Integer getIngredientType() {
        return ingredientType;
    }

    public void setIngredientType(Integer ingredientType) {
        this.ingredientType = ingredientType;
    }
}
