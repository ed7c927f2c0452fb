/*
 * A basket item that carries the uid of a promotion rule and overrides BasketItem's pricing, tax
 * and discount hooks with fixed results. Every money and price total returns null, every isOpen
 * flag returns false, and the setters and discount hooks do nothing.
 */
package cn.garravan.valririo.checkout.vo;

import java.math.BigDecimal;

/**
 * 兑换项，可以把兑换项也做BasketItem
 */
public class RedemptionBasketItem extends BasketItem {

    /**
     * A plain long, so an unset uid reads as 0.
     */
    private long promotionRuleUid;//促销规则Uid

    public long getPromotionRuleUid() {
        return promotionRuleUid;
    }

    public void setPromotionRuleUid(long promotionRuleUid) {
        this.promotionRuleUid = promotionRuleUid;
    }

    /**
     * Discarded, so discount composites never accumulate on this item.
     */
    @Override
    public void addDiscountComposite(DiscountComposite comp) {

    }

    /**
     * Returns null rather than a key string, so callers comparing match keys must allow for null.
     */
    @Override
    public String getMatchKey() {
        return null;
    }

    /**
     * Null for every combination of model, mode and subject type; a SelectBasketItem using this
     * item's full quantity passes this null straight back from getTotalMoney.
     */
    @Override
    public BigDecimal getTotalMoney(DiscountModel discountModel, DiscountMode discountMode, SubjectType subjectType) {
        return null;
    }

    @Override
    public BigDecimal getTotalOriginalMoney(DiscountModel discountModel, DiscountMode discountMode, SubjectType subjectType) {
        return null;
    }

    @Override
    public BigDecimal getTotalOriginalPrice(DiscountModel discountModel, DiscountMode discountMode, SubjectType subjectType) {
        return null;
    }

    @Override
    public BigDecimal getTotalOriginalUsableMoney(DiscountModel discountModel, DiscountMode discountMode, SubjectType subjectType) {
        return null;
    }

    @Override
    public BigDecimal getTotalPrice(DiscountModel discountModel, DiscountMode discountMode, SubjectType subjectType) {
        return null;
    }

    @Override
    public BigDecimal getTotalTaxMoney(DiscountModel discountModel, DiscountMode discountMode, SubjectType subjectType) {
        return null;
    }

    @Override
    public BigDecimal getTotalTaxPrice(DiscountModel discountModel, DiscountMode discountMode, SubjectType subjectType) {
        return null;
    }

    @Override
    public BigDecimal getTotalUsableMoney(DiscountModel discountModel, DiscountMode discountMode, SubjectType subjectType) {
        return null;
    }

    /**
     * No-op; with setTax and shareDiscount also empty, calls meant to change this item's discount
     * or tax leave it as it was.
     */
    @Override
    public void initDiscounted() {

    }

    /**
     * All five customer and manual flags return false whatever the item's state.
     */
    @Override
    public boolean isOpenCustomerDiscount() {
        return false;
    }

    @Override
    public boolean isOpenCustomerPrice() {
        return false;
    }

    @Override
    public boolean isOpenManualDiscount() {
        return false;
    }

    @Override
    public boolean isOpenManualGift() {
        return false;
    }

    @Override
    public boolean isOpenManualPrice() {
        return false;
    }

    @Override
    public void setTax(BigDecimal bigDecimal) {

    }

    @Override
    public void shareDiscount(DiscountModel discountModel, DiscountMode discountMode, SubjectType subjectType, BigDecimal bigDecimal, BigDecimal bigDecimal1) {

    }
}
