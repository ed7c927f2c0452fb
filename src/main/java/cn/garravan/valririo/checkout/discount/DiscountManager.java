/*
 * Keeps a process-wide registry of discount rule holders filed under string keys built from their
 * model type, and turns it into applied-discount lists for one checkout. The static block creates
 * each rule class and calls init on it, and register files a holder in the list for its type.
 * createSession gathers three lists in a fixed order: basic rules as order discounts, promotion
 * rules as item discounts and payment rules as member discounts. Each list is built by
 * createDiscountResults, which looks holders up with findDiscounts, drops types the context
 * excludes and wraps each holder by its kind.
 */
package cn.garravan.valririo.checkout.discount;

import cn.garravan.valririo.checkout.discount.applied.AppliedDiscount;
import cn.garravan.valririo.checkout.discount.applied.AppliedDiscountManager;
import cn.garravan.valririo.checkout.discount.applied.MultiPromotionDiscount;
import cn.garravan.valririo.checkout.discount.applied.RuleOnlyDiscount;
import cn.garravan.valririo.checkout.discount.applied.SinglePromotionDiscount;
import cn.garravan.valririo.checkout.discount2.BatchPriceDiscountCalculator;
import cn.garravan.valririo.checkout.discount2.CustomerDiscountCalculator;
import cn.garravan.valririo.checkout.discount2.CustomerPassProductDiscount;
import cn.garravan.valririo.checkout.discount2.DiscountModelTypeHolder;
import cn.garravan.valririo.checkout.discount2.DiscountStrategy;
import cn.garravan.valririo.checkout.discount2.EntireDiscountCalculator;
import cn.garravan.valririo.checkout.discount2.FreeDiscountStrategy;
import cn.garravan.valririo.checkout.discount2.ManualDiscountStrategy;
import cn.garravan.valririo.checkout.discount2.ManualGiftStrategy;
import cn.garravan.valririo.checkout.discount2.PaymentDiscountStrategy;
import cn.garravan.valririo.checkout.discount2.PromotionGroupStrategy;
import cn.garravan.valririo.checkout.discount2.ShoppingCardStrategy;
import cn.garravan.valririo.checkout.discount.filter.AbstractPromotionDiscount;
import cn.garravan.valririo.checkout.discount.redemption.CashBackPromotionStrategy;
import cn.garravan.valririo.checkout.discount.redemption.ComboPromotionDiscount;
import cn.garravan.valririo.checkout.discount.redemption.GradientDiscountPromotion;
import cn.garravan.valririo.checkout.discount.redemption.ProductPromotionDiscount;
import cn.garravan.valririo.checkout.discount.redemption.ProductRedemptionDiscount;
import cn.garravan.valririo.checkout.discount.redemption.ProductRedemptionDiscount2;
import cn.garravan.valririo.checkout.discount.redemption.PromotionGiftDiscount;
import cn.garravan.valririo.checkout.discount.redemption.SecondHalfPriceHandler;
import cn.garravan.valririo.checkout.discount.pointexchange.PointExchangeBindRule;
import cn.garravan.valririo.checkout.discount.pointexchange.PointExchangeDiscount;
import cn.garravan.valririo.checkout.discount.pointexchange.PointExchangeGiftRule;
import cn.garravan.valririo.checkout.discount.pointexchange.PointExchangeProductDiscount;
import cn.garravan.valririo.checkout.promotion.DiscountRecord;
import cn.garravan.valririo.checkout.provider.ProviderHolder;
import cn.garravan.valririo.checkout.vo.DiscountContext;
import cn.garravan.valririo.checkout.vo.DiscountModelType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscountManager {
    /**
     * Static initializers run in textual order, so this is assigned before the static block below
     * runs, and any init call that reaches getInstance already finds this object.
     */
    private static DiscountManager instance = new DiscountManager();

    static {
        // One instance of each rule class is made and init is called on it, in the order written
        // here, when the class loads. This block does not keep the instances.
        new PointExchangeDiscount().init();
        new PointExchangeBindRule().init();
        new PointExchangeGiftRule().init();
        new PointExchangeProductDiscount().init();
        new CustomerDiscountCalculator().init();
        new CustomerPassProductDiscount().init();
        new EntireDiscountCalculator().init();
        new FreeDiscountStrategy().init();
        new ManualGiftStrategy().init();
        new ManualDiscountStrategy().init();
        new PaymentDiscountStrategy().init();
        new ShoppingCardStrategy().init();
        new BatchPriceDiscountCalculator().init();
        new PromotionGroupStrategy().init();
        new CashBackPromotionStrategy().init();
        new ComboPromotionDiscount().init();
        new PromotionGiftDiscount().init();
        new GradientDiscountPromotion().init();
        new ProductPromotionDiscount().init();
        new ProductRedemptionDiscount().init();
        new ProductRedemptionDiscount2().init();
        new SecondHalfPriceHandler().init();
    }

    /**
     * 按类型键登记的折扣规则
     */
    private Map<String, List<DiscountModelTypeHolder>> discountsByKey;

    private DiscountManager() {
        // Starts empty. Each key later maps to a list that grows in registration order, and
        // duplicates are not filtered.
        discountsByKey = new HashMap<>();
    }

    public static DiscountManager getInstance() {
        return instance;
    }

    /**
     * Files the holder under the general "0_" key for its type, after any holders already
     * registered for that type. Registering the same holder twice lists it twice.
     */
    public void register(DiscountModelTypeHolder dt) {
        String discountKey = buildKey(dt.getDiscountModelType());
        addToList(discountKey, dt);
    }

    private String buildKey(DiscountModelType dt) {
        return "0_" + dt.toString();
    }

    /**
     * Per-user key: for root user 42 it is "1_42_" followed by the type's toString, so it cannot
     * clash with a "0_" general key.
     */
    private String buildPromotionKey(int userId, DiscountModelType dt) {
        return "1_" + userId + "_" + dt.toString();
    }

    private void addToList(String discountKey, DiscountModelTypeHolder dt) {
        // The list is created and stored on the first holder for a key, so later holders for that
        // key append to the same list.
        List<DiscountModelTypeHolder> list = this.discountsByKey.get(discountKey);
        if (list == null) {
            list = new ArrayList<>();
            this.discountsByKey.put(discountKey, list);
        }
        list.add(dt);
    }

    /**
     * 先按 root用户ID 和 折扣类型 查找，找不到时按折扣类型查找
     */
    public List<DiscountModelTypeHolder> findDiscounts(DiscountContext context, DiscountModelType discountModelType) {
        // When a user-specific list exists it is returned on its own, and general holders of the
        // same type are not added to it.
        String key = buildPromotionKey(context.getRootUserId(), discountModelType);
        List<DiscountModelTypeHolder> list = this.discountsByKey.get(key);
        if (list != null)
            return list;

        key = buildKey(discountModelType);
        list = this.discountsByKey.get(key);
        // A miss on both keys gives a new empty list. A hit returns the stored registry list
        // itself, not a copy.
        return list != null ? list : new ArrayList<>();
    }

    /**
     * Returns an empty list when the context excludes this type. A holder that is a
     * DiscountStrategy becomes a RuleOnlyDiscount, otherwise an AbstractPromotionDiscount becomes
     * a MultiPromotionDiscount. A holder of neither kind is skipped, and one of both kinds takes
     * the first branch.
     */
    public List<AppliedDiscount> createDiscountResults(DiscountContext context, DiscountModelType discountModelType) {
        List<AppliedDiscount> list = new ArrayList<>();
        if (!isApplicable(context, discountModelType))
            return list;

        for (DiscountModelTypeHolder holder : findDiscounts(context, discountModelType)) {
            if (holder instanceof DiscountStrategy) {
                AppliedDiscount discountResult = new RuleOnlyDiscount(context, holder);
                list.add(discountResult);
            } else if (holder instanceof AbstractPromotionDiscount) {
                AppliedDiscount discountResult = new MultiPromotionDiscount(context, holder);
                list.add(discountResult);
            }
        }
        return list;
    }

    private boolean isApplicable(DiscountContext context, DiscountModelType dmt) {
        // When the context is limited to pass products, only the four listed types pass; otherwise
        // every type does. For example, with only pass products set, MANUAL_GIFT yields false and
        // its holders are never wrapped.
        return !context.isOnlyPassProduct()
                ||
                dmt == DiscountModelType.CUSTOMER_PASS_PRODUCT_DISCOUNT
                ||
                dmt == DiscountModelType.PROMOTION_COMBO
                ||
                dmt == DiscountModelType.PROMOTION_GROUP
                ||
                dmt == DiscountModelType.CUSTOMER_DISCOUNT;
    }

    /**
     * The three lists are set before initialize is called with the context.
     */
    public AppliedDiscountManager createSession(DiscountContext context) {
        AppliedDiscountManager session = new AppliedDiscountManager();
        session.setOrderDiscounts(collectBasicDiscounts(context));
        session.setItemDiscounts(collectPromotionDiscounts(context));
        session.setMemberDiscounts(collectPaymentDiscounts(context));
        session.initialize(context);
        return session;
    }

    /**
     * The type order here fixes the order of the order-level list. A type adds nothing when it has
     * no holders or is excluded.
     */
    public List<AppliedDiscount> collectBasicDiscounts(DiscountContext context) {
        List<AppliedDiscount> list = new ArrayList<>();
        list.addAll(createDiscountResults(context, DiscountModelType.CUSTOMER_POINT_EXCHANGE_PRODUCT_AND_MONEY));
        list.addAll(createDiscountResults(context, DiscountModelType.MANUAL_GIFT));
        list.addAll(createDiscountResults(context, DiscountModelType.MANUAL_DISCOUNT));
        list.addAll(createDiscountResults(context, DiscountModelType.CUSTOMER_POINT_EXCHANGE_PRODUCT));
        list.addAll(createDiscountResults(context, DiscountModelType.CUSTOMER_PASS_PRODUCT_DISCOUNT));
        list.addAll(createDiscountResults(context, DiscountModelType.BATCH_PRICE_DISCOUNT));
        return list;
    }

    public List<AppliedDiscount> collectPaymentDiscounts(DiscountContext context) {
        List<AppliedDiscount> list = new ArrayList<>();
        list.addAll(createDiscountResults(context, DiscountModelType.PAYMENT_DISCOUNT));
        list.addAll(createDiscountResults(context, DiscountModelType.ENTIRE_DISCOUNT));
        list.addAll(createDiscountResults(context, DiscountModelType.FREE_DISCOUNT));
        list.addAll(createDiscountResults(context, DiscountModelType.CUSTOMER_POINT_EXCHANGE_MONEY));
        return list;
    }

    public List<AppliedDiscount> collectPromotionDiscounts(DiscountContext context) {
        // With promotions switched off, no promotion-stage rules are offered, CUSTOMER_DISCOUNT
        // included.
        if (!context.isUsePromotion())
            return new ArrayList<>();

        List<AppliedDiscount> discountResults = collectPromotionModels(context);

        // Promotion records are fetched by the context's user ID, whereas holder lookup uses the
        // root user ID. With no records, every built result is returned unfiltered.
        List<DiscountRecord> promotions = ProviderHolder.getProvider().findUserPromotions(context.getUserId());
        if (promotions.size() <= 0) return discountResults;

        // With records present, only results whose type matches some record survive. Example:
        // records [PROMOTION_GIFT uid 0, PROMOTION_COMBO uid 7] and results [combo A, gift B,
        // customer C] give [gift B, SinglePromotionDiscount of A tagged 7]. C is dropped, and a
        // type named by two records is added twice.
        List<AppliedDiscount> list = new ArrayList<>();
        for (DiscountRecord pr : promotions)
            if (pr.getPromotionRuleUid() > 0)
                addPromotionRules(list, pr, discountResults);
            else
                addMatchingRules(list, pr, discountResults);
        return list;
    }

    private void addMatchingRules(List<AppliedDiscount> list, DiscountRecord promotion, List<AppliedDiscount> discountResults) {
        for (AppliedDiscount discountResult : discountResults)
            if (discountResult.getDiscountRule().getDiscountModelType() == promotion.getDiscountModelType())
                list.add(discountResult);
    }

    /**
     * Each match is rebuilt as a SinglePromotionDiscount on the same context and rule and tagged
     * with the record's rule UID, rather than reusing the result.
     */
    private void addPromotionRules(List<AppliedDiscount> list, DiscountRecord promotion, List<AppliedDiscount> discountResults) {
        for (AppliedDiscount discountResult : discountResults) {
            if (discountResult.getDiscountRule().getDiscountModelType() != promotion.getDiscountModelType()) continue;
            SinglePromotionDiscount newResult = new SinglePromotionDiscount(discountResult.getContext(), discountResult.getDiscountRule());
            newResult.setPromotionUid(promotion.getPromotionRuleUid());
            list.add(newResult);
        }
    }

    /**
     * When the context is limited to customers, only CUSTOMER_DISCOUNT is collected. Otherwise the
     * nine promotion types come first, then CUSTOMER_DISCOUNT.
     */
    public List<AppliedDiscount> collectPromotionModels(DiscountContext context) {
        List<AppliedDiscount> list = new ArrayList<>();
        if (!context.isOnlyCustomer()) {
            list.addAll(createDiscountResults(context, DiscountModelType.PROMOTION_COMBO));
            list.addAll(createDiscountResults(context, DiscountModelType.PROMOTION_GIFT));
            list.addAll(createDiscountResults(context, DiscountModelType.PROMOTION_PRODUCT_HALF_PRICE));
            list.addAll(createDiscountResults(context, DiscountModelType.PROMOTION_PRODUCT_DISCOUNT));
            list.addAll(createDiscountResults(context, DiscountModelType.PROMOTION_GRADIENT_DISCOUNT));
            list.addAll(createDiscountResults(context, DiscountModelType.PROMOTION_PRODUCT_REDEMPTION));
            list.addAll(createDiscountResults(context, DiscountModelType.PROMOTION_CASH_BACK));
            list.addAll(createDiscountResults(context, DiscountModelType.SHOPPING_CARD));
            list.addAll(createDiscountResults(context, DiscountModelType.PROMOTION_GROUP));
        }
        list.addAll(createDiscountResults(context, DiscountModelType.CUSTOMER_DISCOUNT));
        return list;
    }

}
