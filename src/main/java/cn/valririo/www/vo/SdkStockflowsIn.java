/*
 * Bundles the data for one incoming stock flow sent to another user: the receiving user, the
 * amount paid, whether the receiver must confirm, and the line items.
 */
package cn.valririo.www.vo;

import java.math.BigDecimal;
import java.util.List;

public class SdkStockflowsIn {
    private SdkUser toSdkUser;
    /**
     * Has no default, so it is null unless the constructor or setter is given a value.
     */
    private BigDecimal paid;
    private boolean confirmationRequired;
    private List<SdkStockFlowsInItem> stockFlowsInItems;

    /**
     * The only constructor, so every field is supplied up front; the item list is stored by
     * reference, not copied.
     */
    public SdkStockflowsIn(SdkUser toSdkUser, BigDecimal paid, boolean confirmationRequired, List<SdkStockFlowsInItem> stockFlowsInItems) {
        this.toSdkUser = toSdkUser;
        this.paid = paid;
        this.confirmationRequired = confirmationRequired;
        this.stockFlowsInItems = stockFlowsInItems;
    }

    public SdkUser getToSdkUser() {
        return toSdkUser;
    }

    public void setToSdkUser(SdkUser toSdkUser) {
        this.toSdkUser = toSdkUser;
    }

    public BigDecimal getPaid() {
        return paid;
    }

    public void setPaid(BigDecimal paid) {
        this.paid = paid;
    }

    public boolean isConfirmationRequired() {
        return confirmationRequired;
    }

    public void setConfirmationRequired(boolean confirmationRequired) {
        this.confirmationRequired = confirmationRequired;
    }

    public List<SdkStockFlowsInItem> getStockFlowsInItems() {
        return stockFlowsInItems;
    }

    public void setStockFlowsInItems(List<SdkStockFlowsInItem> stockFlowsInItems) {
        this.stockFlowsInItems = stockFlowsInItems;
    }
}
