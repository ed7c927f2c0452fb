/*
 * Holds one retail line of a case product. It links caseProductUid and its unit to
 * caseItemProductUid, with that item's unit and quantity. The accessors only store and return
 * values.
 */
package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

public class SyncCaseProductItemForRetail extends Entity {

    /**
     * id and uid are primitives that read 0 when unset. The two product uids are primitive longs
     * and cannot be null, while the two unit uids are Longs and can be.
     */
    private int id;
    private int userId;
    private long uid;
    private long caseProductUid;
    private Long caseProductUnitUid;
    private long caseItemProductUid;
    private Long caseItemProductUnitUid;
    /**
     * Null until set; no range or sign check is applied.
     */
    private BigDecimal caseItemProductQuantity;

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

    public Long getCaseProductUnitUid() {
        return caseProductUnitUid;
    }

    /**
     * Null is accepted here, unlike in the primitive caseProductUid setter.
     */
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
}
