/*
 * Holds one item row of a case product for the retail side: a case product uid linked to an item
 * product uid, with a quantity, optional units and an optional stock figure. Instances are built
 * through one of three constructors and then read or changed only through plain getters and
 * setters. No method computes anything.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 零售端使用的数据类
 */

public class SdkCaseProductItemForRetail implements Serializable {
    private static final long serialVersionUID = 2037843470848758633L;

    private int id;
    private int userId;
    private long uid;
    private long caseProductUid;
    /**
     * Boxed Long so the unit can be absent (null). Unboxing it into a long variable throws
     * NullPointerException when it is null, and the same holds for caseItemProductUnitUid.
     */
    private Long caseProductUnitUid;
    private long caseItemProductUid;
    private Long caseItemProductUnitUid;
    private BigDecimal caseItemProductQuantity;
    /**
     * Stays null unless the nine-argument constructor or setProductStock sets it.
     */
    private BigDecimal productStock;//库存

    /**
     * Every other field keeps its default: 0 for the numeric primitives and null for the Long and
     * BigDecimal fields.
     */
    public SdkCaseProductItemForRetail(long uid) {
        this.uid = uid;
    }

    /**
     * Takes both unit uids as primitive long, which autoboxing stores into the Long fields, so
     * through this constructor they are never null. productStock is not set here. The different
     * argument count keeps calls from clashing with the nine-argument overload.
     */
    public SdkCaseProductItemForRetail(int id, int userId, long uid, long caseProductUid, long caseProductUnitUid, long caseItemProductUid, long caseItemProductUnitUid, BigDecimal caseItemProductQuantity) {
        this.id = id;
        this.userId = userId;
        this.uid = uid;
        this.caseProductUid = caseProductUid;
        this.caseProductUnitUid = caseProductUnitUid;
        this.caseItemProductUid = caseItemProductUid;
        this.caseItemProductUnitUid = caseItemProductUnitUid;
        this.caseItemProductQuantity = caseItemProductQuantity;
    }

    /**
     * The only constructor that accepts null unit uids and also sets productStock.
     */
    public SdkCaseProductItemForRetail(int id, int userId, long uid, long caseProductUid, Long caseProductUnitUid, long caseItemProductUid, Long caseItemProductUnitUid, BigDecimal caseItemProductQuantity, BigDecimal productStock) {
        this.id = id;
        this.userId = userId;
        this.uid = uid;
        this.caseProductUid = caseProductUid;
        this.caseProductUnitUid = caseProductUnitUid;
        this.caseItemProductUid = caseItemProductUid;
        this.caseItemProductUnitUid = caseItemProductUnitUid;
        this.caseItemProductQuantity = caseItemProductQuantity;
        this.productStock = productStock;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    /**
     * May return null. Callers that assign the result to a long need a null check first, as with
     * getCaseItemProductUnitUid.
     */
    public Long getCaseProductUnitUid() {
        return caseProductUnitUid;
    }

    public void setCaseProductUnitUid(Long caseProductUnitUid) {
        this.caseProductUnitUid = caseProductUnitUid;
    }

    public long getCaseItemProductUid() {
        return caseItemProductUid;
    }

    public void setCaseItemProductUid(long caseItemProductUid) {
        this.caseItemProductUid = caseItemProductUid;
    }

    public Long getCaseItemProductUnitUid() {
        return caseItemProductUnitUid;
    }

    public void setCaseItemProductUnitUid(Long caseItemProductUnitUid) {
        this.caseItemProductUnitUid = caseItemProductUnitUid;
    }

    public BigDecimal getCaseItemProductQuantity() {
        return caseItemProductQuantity;
    }

    public void setCaseItemProductQuantity(BigDecimal caseItemProductQuantity) {
        this.caseItemProductQuantity = caseItemProductQuantity;
    }

    public BigDecimal getProductStock() {
        return productStock;
    }

    public void setProductStock(BigDecimal productStock) {
        this.productStock = productStock;
    }
}
