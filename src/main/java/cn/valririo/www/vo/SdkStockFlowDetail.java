/*
 * Extends the stock-flow header with display strings for the target, operator and next-flow users
 * (app id, account and company) and a list of line items that carry actual quantities. It inherits
 * all the stock-flow fields and accessors and adds equality based on the inherited id alone.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Sdk库存流水表格Vo
 */
public class SdkStockFlowDetail extends SdkStockFlow implements Serializable {
    /**
     * This subclass has its own serialVersionUID, separate from the parent's, which governs
     * compatibility of its serialized form.
     */
    private static final long serialVersionUID = -2986013666392069171L;
    private String toUserAppId;
    private String toUserAccount;
    private String operatorUserAppId;
    private String operatorUserAccount;
    private String nextStockFlowUserAppId;
    private String nextStockFlowUserAccount;
    private String toUserCompany;
    private String operatorUserCompany;
    private String nextStockFlowUserCompany;

    /**
     * Stored and returned by reference rather than copied; null until setItems is called.
     */
    private List<SdkStockFlowItemExtVariance> items;

    public String getToUserAppId() {
        return toUserAppId;
    }

    public void setToUserAppId(String toUserAppId) {
        this.toUserAppId = toUserAppId;
    }

    public String getToUserAccount() {
        return toUserAccount;
    }

    public void setToUserAccount(String toUserAccount) {
        this.toUserAccount = toUserAccount;
    }

    public String getOperatorUserAppId() {
        return operatorUserAppId;
    }

    public void setOperatorUserAppId(String operatorUserAppId) {
        this.operatorUserAppId = operatorUserAppId;
    }

    public String getOperatorUserAccount() {
        return operatorUserAccount;
    }

    public void setOperatorUserAccount(String operatorUserAccount) {
        this.operatorUserAccount = operatorUserAccount;
    }

    public String getNextStockFlowUserAppId() {
        return nextStockFlowUserAppId;
    }

    public void setNextStockFlowUserAppId(String nextStockFlowUserAppId) {
        this.nextStockFlowUserAppId = nextStockFlowUserAppId;
    }

    public String getNextStockFlowUserAccount() {
        return nextStockFlowUserAccount;
    }

    public void setNextStockFlowUserAccount(String nextStockFlowUserAccount) {
        this.nextStockFlowUserAccount = nextStockFlowUserAccount;
    }

    public String getToUserCompany() {
        return toUserCompany;
    }

    public void setToUserCompany(String toUserCompany) {
        this.toUserCompany = toUserCompany;
    }

    public String getOperatorUserCompany() {
        return operatorUserCompany;
    }

    public void setOperatorUserCompany(String operatorUserCompany) {
        this.operatorUserCompany = operatorUserCompany;
    }

    public String getNextStockFlowUserCompany() {
        return nextStockFlowUserCompany;
    }

    public void setNextStockFlowUserCompany(String nextStockFlowUserCompany) {
        this.nextStockFlowUserCompany = nextStockFlowUserCompany;
    }

    public List<SdkStockFlowItemExtVariance> getItems() {
        return items;
    }

    public void setItems(List<SdkStockFlowItemExtVariance> items) {
        this.items = items;
    }

    /**
     * Equality looks only at getId: two details with id 7 are equal even if every other field
     * differs, and two with null ids are equal because Objects.equals treats two nulls as equal.
     * The instanceof check accepts subclasses of SdkStockFlowDetail, while a plain SdkStockFlow
     * passed in is never equal to a detail.
     */
    @Override
    public boolean equals(final Object o) {
        // The same reference returns true at once, before any field is read.
        if (o == this) {
            return true;
        }

        if (!(o instanceof SdkStockFlowDetail)) {
            return false;
        }

        final SdkStockFlowDetail other = (SdkStockFlowDetail) o;

        if (!Objects.equals(getId(), other.getId())) {
            return false;
        }

        return true;
    }
}
