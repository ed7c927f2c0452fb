/*
 * Represents one measuring unit of a product by wrapping a synced unit entity together with
 * request and base flags and two quantities. Sorting puts units with a larger
 * caseItemProductQuantity first. Equality and hashing rely only on the wrapped unit's uid. So
 * syncProductUnit must be set before an instance is compared, hashed or stored in a hash-based
 * collection.
 */
package cn.valririo.www.vo;

import cn.garravan.valririo.sync.entity.SyncProductUnit;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

/**
 * 商品计量单位
 *
 */

public class SdkProductUnit implements Serializable,Comparable<SdkProductUnit> {
    /**
     * Fixed value, so streams written with this class keep deserializing after compatible changes
     * such as added fields.
     */
    private static final long serialVersionUID = 8566036808439981036L;
    private SyncProductUnit syncProductUnit;
    private boolean isRequest;
    private BigDecimal exchangeQuantity;
    private boolean isBase;
    private BigDecimal caseItemProductQuantity;

    public SyncProductUnit getSyncProductUnit() {
        return syncProductUnit;
    }

    public void setSyncProductUnit(SyncProductUnit syncProductUnit) {
        this.syncProductUnit = syncProductUnit;
    }

    public boolean isRequest() {
        return isRequest;
    }

    public void setIsRequest(boolean isRequest) {
        this.isRequest = isRequest;
    }

    public BigDecimal getExchangeQuantity() {
        return exchangeQuantity;
    }

    public void setExchangeQuantity(BigDecimal exchangeQuantity) {
        this.exchangeQuantity = exchangeQuantity;
    }

    public boolean isBase() {
        return isBase;
    }

    public void setIsBase(boolean base) {
        isBase = base;
    }

    public BigDecimal getCaseItemProductQuantity() {
        return caseItemProductQuantity;
    }

    public void setCaseItemProductQuantity(BigDecimal caseItemProductQuantity) {
        this.caseItemProductQuantity = caseItemProductQuantity;
    }

    @Override
    public int compareTo(SdkProductUnit o) {
        // The operands are swapped to sort in descending order. With this at 12 and o at 1,
        // 1.compareTo(12) gives -1, so the 12 unit comes first. Both quantities must be non-null.
        // Units with equal quantities compare as 0 even when their uids differ.
        return o.getCaseItemProductQuantity().compareTo(caseItemProductQuantity);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SdkProductUnit that = (SdkProductUnit) o;
        return syncProductUnit.getUid() == that.syncProductUnit.getUid();
    }

    @Override
    public int hashCode() {
        // Hashes the same uid that equals compares, so equal units always share a hash.
        return Objects.hash(syncProductUnit.getUid());
    }
}
