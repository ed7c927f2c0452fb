/*
 * Turns a DiscountSession into a flat list of DiscountAnalysis entries that report which discounts
 * were applied. It gives one entry per discount configuration, chosen by model type, then adds a
 * payment surcharge entry and a rounding entry when those amounts are non-zero. Each entry carries
 * a display name, an activity type, a use count and the amount from getUsedDiscountMoney(null);
 * rule uids are added where the configuration has a rule. The list is built on the first getItems
 * call and cached, so later calls return the same list even if the session changes.
 */
package cn.garravan.valririo.checkout.discount;

import cn.garravan.valririo.checkout.vo.ActivityType;
import cn.garravan.valririo.checkout.vo.DiscountAnalysis;
import cn.garravan.valririo.checkout.vo.DiscountComposite;
import cn.garravan.valririo.checkout.vo.DiscountCompositeGroup;
import cn.garravan.valririo.checkout.vo.DiscountConfiguration;
import cn.garravan.valririo.checkout.vo.DiscountContext;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DiscountAnalysisBuilder {
    private DiscountContext context;
    private DiscountSession result;

    /**
     * Null until the first getItems call.
     */
    private List<DiscountAnalysis> items;

    public DiscountAnalysisBuilder(DiscountContext context, DiscountSession result) {
        this.context = context;
        this.result = result;
    }

    /**
     * Entries come in a fixed order: configuration discounts first, then surcharge, then rounding.
     */
    public List<DiscountAnalysis> getItems() {
        if (items != null) {
            return items;
        }
        // The list is assigned before the add methods run, because each of them appends to this
        // field.
        items = new ArrayList<>();

        addAllDiscounts();
        addSurcharge();
        addRounding();
        return items;
    }

    private void addAllDiscounts() {
        // Configurations are visited in the session's order, and the output list keeps that order.
        for (DiscountConfiguration dc : result.getDiscountConfigurations()) {
            switch (dc.getDiscountModelType()) {
                case CUSTOMER_POINT_EXCHANGE_PRODUCT_AND_MONEY:
                    addPointExchangeProductByRule(dc);
                    break;
                case CUSTOMER_POINT_EXCHANGE_PRODUCT:
                    addPointExchangeProduct(dc);
                    break;
                case CUSTOMER_POINT_EXCHANGE_MONEY:
                    addPointExchangeMoney(dc);
                    break;
                case MANUAL_DISCOUNT:
                    addManualDiscount(dc);
                    break;
                case MANUAL_GIFT:
                    addManualGift(dc);
                    break;
                case ENTIRE_DISCOUNT:
                    addEntireDiscount(dc);
                    break;
                case PROMOTION_GIFT:
                    addPromotion(dc, ActivityType.PROMOTION_GIFT);
                    break;
                case PROMOTION_COMBO:
                    // A combo carrying a cash back rule is reported as a pass-product discount
                    // with that rule's uid, not as a promotion.
                    if (dc.getConfiguration().hasCashBackRule()) {
                        addPassProductDiscount(dc);
                    } else {
                        addPromotion(dc, ActivityType.PROMOTION_COMBO);
                    }
                    break;
                case PROMOTION_PRODUCT_HALF_PRICE:
                    addPromotion(dc, ActivityType.PROMOTION_PRODUCT_HALF_PRICE);
                    break;
                case PROMOTION_PRODUCT_DISCOUNT:
                    // A product discount carrying a shopping card rule is reported as a shopping
                    // card discount instead of a promotion.
                    if (dc.getConfiguration().hasShoppingCardRule()) {
                        addShoppingCardDiscount(dc);
                    } else {
                        addPromotion(dc, ActivityType.PROMOTION_PRODUCT_DISCOUNT);
                    }
                    break;
                case PROMOTION_GRADIENT_DISCOUNT:
                    addPromotion(dc, ActivityType.PROMOTION_GRADIENT_DISCOUNT);
                    break;
                case PROMOTION_PRODUCT_REDEMPTION:
                    addPromotion(dc, ActivityType.PROMOTION_PRODUCT_REDEMPTION);
                    break;
                case PROMOTION_CASH_BACK:
                    addPromotion(dc, ActivityType.PROMOTION_CASH_BACK);
                    break;
                case CUSTOMER_DISCOUNT:
                    addCustomerDiscount(dc);
                    break;
                case CUSTOMER_PASS_PRODUCT_DISCOUNT:
                    addPassProductDiscount(dc);
                    break;
                case BATCH_PRICE_DISCOUNT:
                    addBatchPriceDiscount(dc);
                    break;
                case PROMOTION_GROUP:
                    addPromotionGroup(dc);
                    break;
                // Model types not listed here add no entry.
                default:
                    break;
            }
        }
    }

    private void addRounding() {
        BigDecimal roundingAmount = result.getRounding();
        // An entry is added only for non-zero rounding; the rounding base is recorded as the
        // original amount.
        if (roundingAmount.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }

        DiscountAnalysis item = new DiscountAnalysis();
        item.setActivityName("抹零");
        item.setActivityType(ActivityType.ROUND_DISCOUNT);
        item.setUsedTimes(1);
        item.setOriginalAmount(result.getRoundingBase());
        item.setDiscountAmount(roundingAmount);
        items.add(item);
    }

    private void addSurcharge() {
        // The sign of getPaymentDiscount(null) is flipped before storing, so a payment discount of
        // -2 is recorded as 2.
        BigDecimal surchargeAmount = result.getPaymentDiscount(null).negate();
        if (surchargeAmount.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }

        DiscountAnalysis item = new DiscountAnalysis();
        item.setActivityName("支付附加费/折扣");
        item.setActivityType(ActivityType.SURCHARGE_FEE);
        item.setUsedTimes(1);
        item.setDiscountAmount(surchargeAmount);
        items.add(item);
    }

    private void addPromotionGroup(DiscountConfiguration dc) {
        DiscountAnalysis item = new DiscountAnalysis();
        item.setActivityName("餐标套餐");
        item.setActivityType(ActivityType.PROMOTION_GROUP);
        item.setUsedTimes(1);
        item.setDiscountAmount(dc.getUsedDiscountMoney(null));
        items.add(item);
    }

    private void addBatchPriceDiscount(DiscountConfiguration dc) {
        DiscountAnalysis item = new DiscountAnalysis();
        item.setActivityName("批次价格折扣");
        item.setActivityType(ActivityType.BATCH_PRICE_DISCOUNT);
        // No rule backs a batch price discount, so the rule uid is fixed at 0.
        item.setRuleUid(0L);
        item.setUsedTimes(dc.getUsedCount());
        item.setDiscountAmount(dc.getUsedDiscountMoney(null));
        items.add(item);
    }

    private void addShoppingCardDiscount(DiscountConfiguration dc) {
        DiscountAnalysis item = new DiscountAnalysis();
        item.setActivityName("购物卡折扣");
        item.setActivityType(ActivityType.SHOPPING_CARD_DISCOUNT);
        // The caller only routes here after hasShoppingCardRule is true, so the shopping card rule
        // is present.
        item.setRuleUid(dc.getConfiguration().getShoppingCardRule().getUid());
        item.setUsedTimes(dc.getUsedCount());
        item.setDiscountAmount(dc.getUsedDiscountMoney(null));
        items.add(item);

    }

    /**
     * This is reached both from CUSTOMER_PASS_PRODUCT_DISCOUNT and from a combo with a cash back
     * rule. Both paths read getCashBackRule, so the configuration must carry one in either case.
     */
    private void addPassProductDiscount(DiscountConfiguration dc) {
        DiscountAnalysis item = new DiscountAnalysis();

        item.setActivityName("次卡折扣");
        item.setActivityType(ActivityType.CUSTOMER_PASS_PRODUCT_DISCOUNT);
        item.setRuleUid(dc.getConfiguration().getCashBackRule().getUid());
        item.setUsedTimes(dc.getUsedCount());
        item.setDiscountAmount(dc.getUsedDiscountMoney(null));
        items.add(item);
    }

    /**
     * Customer, entire-order, manual discount, manual gift and promotion group entries all record
     * a single use rather than the configuration's count.
     */
    private void addCustomerDiscount(DiscountConfiguration dc) {
        DiscountAnalysis item = new DiscountAnalysis();
        item.setActivityName("会员折扣");
        item.setActivityType(ActivityType.CUSTOMER_DISCOUNT);
        item.setUsedTimes(1);
        item.setDiscountAmount(dc.getUsedDiscountMoney(null));
        items.add(item);

    }

    private void addEntireDiscount(DiscountConfiguration dc) {
        DiscountAnalysis item = new DiscountAnalysis();
        item.setActivityName("整单折扣");
        item.setActivityType(ActivityType.ENTIRE_DISCOUNT);
        item.setUsedTimes(1);
        item.setDiscountAmount(dc.getUsedDiscountMoney(null));
        items.add(item);
    }

    private void addManualDiscount(DiscountConfiguration dc) {
        DiscountAnalysis item = new DiscountAnalysis();
        item.setActivityName("单品折扣");
        item.setActivityType(ActivityType.MANUAL_DISCOUNT);
        item.setUsedTimes(1);
        item.setDiscountAmount(dc.getUsedDiscountMoney(null));
        items.add(item);
    }

    private void addManualGift(DiscountConfiguration dc) {
        DiscountAnalysis item = new DiscountAnalysis();
        item.setActivityName("单品赠送");
        // A manual gift is reported under the ITEM_MANUAL_GIFT activity type.
        item.setActivityType(ActivityType.ITEM_MANUAL_GIFT);
        item.setUsedTimes(1);
        item.setDiscountAmount(dc.getUsedDiscountMoney(null));
        items.add(item);
    }

    /**
     * The name, uid and owning user id come from the configuration's promotion rule. The user id
     * is narrowed from its boxed value to an int and must be non-null. Gradient discounts always
     * record one use; other promotion types record the configuration's use count.
     */
    private void addPromotion(DiscountConfiguration dc, ActivityType type) {
        DiscountAnalysis item = new DiscountAnalysis();
        item.setActivityName(dc.getConfiguration().getPromotionRule().getName());
        item.setActivityType(type);
        item.setRuleUid(dc.getConfiguration().getPromotionRule().getUid());
        item.setRuleUserId(dc.getConfiguration().getPromotionRule().getUserId().intValue());
        if (type == ActivityType.PROMOTION_GRADIENT_DISCOUNT) {
            item.setUsedTimes(1);
        } else {
            item.setUsedTimes(dc.getUsedCount());
        }
        item.setDiscountAmount(dc.getUsedDiscountMoney(null));
        // 只有唯一的权益卡条目时才记录
        List<Long> itemIds = new ArrayList<>();
        for (DiscountCompositeGroup dcg : dc.getDiscountCompositeGroups()) {
            for (DiscountComposite dcm : dcg.getDiscountComposites()) {
                long itemId = dcm.getCustomerPrivilegeCardItemId();
                if (itemId > 0 && !itemIds.contains(itemId)) {
                    itemIds.add(itemId);
                }
            }
        }
        if (itemIds.size() == 1) {
            item.setCustomerPrivilegeCardItemId(itemIds.get(0));
        }
        items.add(item);
    }

    private void addPointExchangeMoney(DiscountConfiguration dc) {
        DiscountAnalysis item = new DiscountAnalysis();
        item.setActivityName("积分抵现");
        item.setActivityType(ActivityType.CUSTOMER_POINT_EXCHANGE_MONEY_DISCOUNT);
        item.setUsedTimes(dc.getUsedCount());
        item.setDiscountAmount(dc.getUsedDiscountMoney(null));
        items.add(item);

    }

    /**
     * Same name and activity type as the by-rule variant, but no rule uid is recorded.
     */
    private void addPointExchangeProduct(DiscountConfiguration dc) {
        DiscountAnalysis item = new DiscountAnalysis();
        item.setActivityName("积分兑换");
        item.setActivityType(ActivityType.CUSTOMER_POINT_EXCHANGE_PRODUCT_DISCOUNT);
        item.setUsedTimes(dc.getUsedCount());
        item.setDiscountAmount(dc.getUsedDiscountMoney(null));
        items.add(item);
    }


    /**
     * Exchanges combining product and money are reported with the same type as plain product
     * exchanges, distinguished only by the member promotion rule's uid.
     */
    private void addPointExchangeProductByRule(DiscountConfiguration dc) {
        DiscountAnalysis item = new DiscountAnalysis();
        item.setActivityName("积分兑换");
        item.setActivityType(ActivityType.CUSTOMER_POINT_EXCHANGE_PRODUCT_DISCOUNT);
        item.setRuleUid(dc.getConfiguration().getMemberPromotionRule().getUid());
        item.setUsedTimes(dc.getUsedCount());
        item.setDiscountAmount(dc.getUsedDiscountMoney(null));
        items.add(item);
    }

}
