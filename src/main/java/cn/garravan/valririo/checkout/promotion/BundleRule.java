/*
 * Holds the settings of a bundle promotion: a product SelectionRule, a required total and
 * redemption price, and optional-item groups as PromotionOption entries. It also holds flags for
 * overlap and require-all, a selection mode and a use limit. It has no logic beyond accessors and
 * a getKind override that ignores limitTimes.
 */
package cn.garravan.valririo.checkout.promotion;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BundleRule extends PromotionBundle {
    private long uid;
    /**
     * Read and written through getProductGroupRule and setProductGroupRule, not through accessors
     * named after the field.
     */
    private SelectionRule productRule;
    private BigDecimal requireTotalAmount;
    private BigDecimal redemptionPrice;
    private Long promotionProductSelectionRuleUid;
    private int selectMode;
    /**
     * Both flags start false, so a bundle neither allows overlap nor requires all items until they
     * are set.
     */
    private boolean allowOverlap = false;
    private boolean requireAll = false;
    private Integer limitTimes;
    /**
     * Starts as an empty list, so getBundleItems returns null only after setBundleItems is given
     * null. The setter stores the caller's list by reference, so later changes to that list show
     * through here.
     */
    private List<PromotionOption> bundleItems =  new ArrayList<PromotionOption>();

    public SelectionRule getProductGroupRule() {
        return productRule;
    }

    public void setProductGroupRule(SelectionRule productRule) {
        this.productRule = productRule;
    }

    public BigDecimal getRequireTotalAmount() {
        return requireTotalAmount;
    }

    public void setRequireTotalAmount(BigDecimal requireTotalAmount) {
        this.requireTotalAmount = requireTotalAmount;
    }

    public BigDecimal getRedemptionPrice() {
        return redemptionPrice;
    }

    public void setRedemptionPrice(BigDecimal redemptionPrice) {
        this.redemptionPrice = redemptionPrice;
    }

    public List<PromotionOption> getBundleItems() {
        return bundleItems;
    }

    public void setBundleItems(List<PromotionOption> bundleItems) {
        this.bundleItems = bundleItems;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public Long getPromotionProductSelectionRuleUid() {
        return promotionProductSelectionRuleUid;
    }

    public void setPromotionProductSelectionRuleUid(Long promotionProductSelectionRuleUid) {
        this.promotionProductSelectionRuleUid = promotionProductSelectionRuleUid;
    }

    public Integer getLimitTimes() {
        return limitTimes;
    }

    public void setLimitTimes(Integer limitTimes) {
        this.limitTimes = limitTimes;
    }

    public void setAllowOverlap(boolean allowOverlap) {
        this.allowOverlap = allowOverlap;
    }

    public boolean isAllowOverlap() {
        return allowOverlap;
    }

    public boolean isRequireAll() {
        return requireAll;
    }

    public void setRequireAll(boolean requireAll) {
        this.requireAll = requireAll;
    }

    public int getSelectMode() {
        return selectMode;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Returns Integer.MAX_VALUE even when limitTimes is set.
     */
    @Override
    public int getKind() {
        return Integer.MAX_VALUE;
    }
}
