/*
 * Declares every lookup the checkout engine makes for promotions, coupons, points and customer
 * rules. Implementations fill in the abstract methods. The default methods at the end give the
 * engine's own names, and each one forwards its arguments to a single abstract method.
 * beforeCalculate() calls reset(), which is empty in AbstractCheckoutProvider. An implementation
 * that overrides one of the default methods changes only that name's routing and leaves the
 * abstract method as it is.
 */
package cn.garravan.valririo.checkout.provider;

import cn.garravan.valririo.checkout.cache.QueryCondition;
import cn.garravan.valririo.checkout.promotion.AmountExchangeRule;
import cn.garravan.valririo.checkout.promotion.BasketGiftRule;
import cn.garravan.valririo.checkout.promotion.BundleRule;
import cn.garravan.valririo.checkout.promotion.CashbackRule;
import cn.garravan.valririo.checkout.promotion.CashCouponRule;
import cn.garravan.valririo.checkout.promotion.CategoryPriceRule;
import cn.garravan.valririo.checkout.promotion.ComboRule;
import cn.garravan.valririo.checkout.promotion.Coupon2;
import cn.garravan.valririo.checkout.promotion.CustomerCategoryFestivalPointRule;
import cn.garravan.valririo.checkout.promotion.CustomerDayRule;
import cn.garravan.valririo.checkout.promotion.DiscountRecord;
import cn.garravan.valririo.checkout.promotion.ExchangeValidPeriod;
import cn.garravan.valririo.checkout.promotion.GiftExchangeRule;
import cn.garravan.valririo.checkout.promotion.PassProduct;
import cn.garravan.valririo.checkout.promotion.PointExchangeRule;
import cn.garravan.valririo.checkout.promotion.PointMultipleRule;
import cn.garravan.valririo.checkout.promotion.ProductBatch;
import cn.garravan.valririo.checkout.promotion.ProductExchangeRule;
import cn.garravan.valririo.checkout.promotion.ProductScope;
import cn.garravan.valririo.checkout.promotion.ProductSelectionRule;
import cn.garravan.valririo.checkout.promotion.PromotionDiscount;
import cn.garravan.valririo.checkout.promotion.PromotionRule;
import cn.garravan.valririo.checkout.promotion.PromotionRule2;
import cn.garravan.valririo.checkout.promotion.RedemptionRule;
import cn.garravan.valririo.checkout.promotion.SecondProductDiscountBundle;
import cn.garravan.valririo.checkout.promotion.SelectionRule;
import cn.garravan.valririo.checkout.promotion.ShoppingCardRule;
import cn.garravan.valririo.checkout.promotion.ThresholdRule;
import cn.garravan.valririo.checkout.promotion.TieredDiscountRule;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

public interface CheckoutDataProvider {
    List<BasketGiftRule> getPromotionRules(QueryCondition condition);

    List<ThresholdRule> getShoppingCardRules(QueryCondition condition);

    List<RedemptionRule> getProductPromotions(QueryCondition condition);

    List<SecondProductDiscountBundle> getDiscountRules(QueryCondition condition);

    List<ComboRule> getTagRules(QueryCondition condition);

    List<CashbackRule> getUserRules(QueryCondition condition);

    List<BundleRule> getTaxRules(QueryCondition condition);

    List<TieredDiscountRule> getPrivilegeRules(QueryCondition condition);

    List<Coupon2> getCustomerRecordsByFilter(QueryCondition condition);

    List<Coupon2> getCustomerRecords(Integer roundingPrecision, Date date, Long customerUid);

    List<CashCouponRule> getInvoices(Integer roundingPrecision, Date date, Long customerUid);

    List<PromotionDiscount> getOrders(Integer roundingPrecision, Date date, Long customerUid);

    List<ShoppingCardRule> getPaymentRules(QueryCondition condition);

    List<PromotionRule> getCoupons(QueryCondition condition);
    List<PassProduct> getEmployees(Long customerUid, Integer memberGroupUid);
    /**
     * Reached through getConfigValue, which passes its userId in the first position.
     */
    String getCodeById(Integer roundingPrecision, Integer id);

    PointExchangeRule getConfig(Integer roundingPrecision);

    List<GiftExchangeRule> getStockLogs(Integer roundingPrecision, Integer typeOfStockInOut, List<Long> logsToTagUids);

    /**
     * Reached through loadCategoryPointRules, which passes a userId as this argument.
     */
    List<CategoryPriceRule> getCashRecords(Integer basketProductDuplicationStrategyExpression);

    List<AmountExchangeRule> getProductCategories(Integer basketProductDuplicationStrategyExpression);

    SelectionRule getStock(Long productUid, Integer productUnitExchangeUid);

    List<PromotionRule2> getAttributes(Integer roundingPrecision, List<Long> gradeTagRuleUid);

    ProductScope getItem(Integer roundingPrecision, long customerUid);

    ProductBatch queryRecords(Integer roundingPrecision, Date payTime, long productUid, String batchNumber);

    PointMultipleRule getRecord(Integer roundingPrecision, Long productUid);

    List<CustomerCategoryFestivalPointRule> getPayments(Integer roundingPrecision);

    /**
     * Called by AbstractCheckoutProvider.filterItems with that method's categoryUid and kind in
     * these two positions.
     */
    List<ProductExchangeRule> getCartItems(Long exchangeDateTimeTimeStamp, Integer exchangeRatio);

    /**
     * Implemented in AbstractCheckoutProvider by filtering the result of getCartItems.
     */
    List<ProductExchangeRule> filterItems(Long categoryUid, List<Long> uids, Integer kind);

    List<DiscountRecord> getPrinterSettings(Integer roundingPrecision);

    List<ExchangeValidPeriod> getSuppliers(Integer giftExchangeDetailExchangePointAddTimeComparator);

    CustomerDayRule getShopSetting(Integer roundingPrecision);

    Map<Long, List<Long>> getProductMap(Integer categoryIdsAndProductBarcode, Collection<Long> products);

    List<ProductSelectionRule> getDailyStats(Date sellTime, Integer shopId);

    void log(Integer userId, long customerUid, Object args);

    /**
     * Called by the default beforeCalculate().
     */
    void reset();

    // The engine's names for the methods above.
    default void beforeCalculate() { reset(); }
    /**
     * The userId fills the first slot of getCodeById, which CheckoutProvider does not forward, so
     * only id affects the result there.
     */
    default String getConfigValue(Integer userId, Integer id) { return getCodeById(userId, id); }
    /**
     * The engine's promotion-rule lookup lands on getCoupons.
     */
    default List<PromotionRule> findPromotionRules(QueryCondition condition) { return getCoupons(condition); }
    /**
     * Filtered coupons come from getCustomerRecordsByFilter.
     */
    default List<Coupon2> findCoupons(QueryCondition condition) { return getCustomerRecordsByFilter(condition); }
    /**
     * In this and the next three aliases, userId fills the first slot of a three-argument lookup.
     */
    default List<Coupon2> loadCoupons(Integer userId, Date date, Long customerUid) { return getCustomerRecords(userId, date, customerUid); }
    /**
     * This and the next line both reach getInvoices, so they always agree.
     */
    default List<CashCouponRule> findCashCouponRules(Integer userId, Date date, Long customerUid) { return getInvoices(userId, date, customerUid); }
    default List<CashCouponRule> getCashCouponRules(Integer userId, Date date, Long customerUid) { return getInvoices(userId, date, customerUid); }
    /**
     * The engine's super-promotion lookup lands on getOrders.
     */
    default List<PromotionDiscount> findSuperPromotions(Integer userId, Date date, Long customerUid) { return getOrders(userId, date, customerUid); }
    /**
     * The uids list becomes the second argument of getAttributes.
     */
    default List<PromotionRule2> findPackageRules(Integer userId, List<Long> uids) { return getAttributes(userId, uids); }
    default List<ShoppingCardRule> findShoppingCardRules(QueryCondition condition) { return getPaymentRules(condition); }
    /**
     * Through the aliases on this and the next two lines, query-style promotion lookups land on
     * getPromotionRules, getShoppingCardRules and getProductPromotions.
     */
    default List<BasketGiftRule> queryPromotions(QueryCondition condition) { return getPromotionRules(condition); }
    default List<ThresholdRule> findThresholdRules(QueryCondition condition) { return getShoppingCardRules(condition); }
    default List<RedemptionRule> queryProductRedemptions(QueryCondition condition) { return getProductPromotions(condition); }
    default List<SecondProductDiscountBundle> queryHalfPricePromotions(QueryCondition condition) { return getDiscountRules(condition); }
    default List<ComboRule> queryComboRules(QueryCondition condition) { return getTagRules(condition); }
    /**
     * Cash-back rules come from getUserRules.
     */
    default List<CashbackRule> getCashBackRules(QueryCondition condition) { return getUserRules(condition); }
    /**
     * Redemption promotions come from getTaxRules.
     */
    default List<BundleRule> queryRedemptionPromotions(QueryCondition condition) { return getTaxRules(condition); }
    /**
     * Gradient discounts come from getPrivilegeRules.
     */
    default List<TieredDiscountRule> findGradientDiscountPromotions(QueryCondition condition) { return getPrivilegeRules(condition); }
    /**
     * userId is passed as memberGroupUid.
     */
    default List<PassProduct> getCustomerPassProducts(Long customerUid, Integer userId) { return getEmployees(customerUid, userId); }
    /**
     * This line and the next two are three names for getConfig, so they return the same rule.
     */
    default PointExchangeRule getPointExchangeRule(Integer userId) { return getConfig(userId); }
    default PointExchangeRule loadPointExchangeRule(Integer userId) { return getConfig(userId); }
    default PointExchangeRule queryPointExchangeRule(Integer userId) { return getConfig(userId); }
    /**
     * type becomes typeOfStockInOut and productUids becomes logsToTagUids.
     */
    default List<GiftExchangeRule> getGiftExchangeRules(Integer userId, Integer type, List<Long> productUids) { return getStockLogs(userId, type, productUids); }
    /**
     * userId is passed to getCashRecords as its only argument.
     */
    default List<CategoryPriceRule> loadCategoryPointRules(Integer userId) { return getCashRecords(userId); }
    default List<AmountExchangeRule> getAmountExchangeRules(Integer userId) { return getProductCategories(userId); }
    /**
     * This line and the next two are three names for getStock, with userId in the
     * productUnitExchangeUid slot.
     */
    default SelectionRule getSelectionRule(Long uid, Integer userId) { return getStock(uid, userId); }
    default SelectionRule findSelectionRule(Long uid, Integer userId) { return getStock(uid, userId); }
    default SelectionRule querySelectionRule(Long uid, Integer userId) { return getStock(uid, userId); }
    /**
     * The long uid becomes getItem's customerUid.
     */
    default ProductScope loadProductScope(Integer userId, long uid) { return getItem(userId, uid); }
    /**
     * All four arguments keep their order; batchNo becomes batchNumber.
     */
    default ProductBatch findProductBatch(Integer userId, Date date, long productUid, String batchNo) { return queryRecords(userId, date, productUid, batchNo); }
    default PointMultipleRule getPointMultipleRule(Integer userId, Long uid) { return getRecord(userId, uid); }
    default List<CustomerCategoryFestivalPointRule> getCategoryFestivalPointRules(Integer userId) { return getPayments(userId); }
    /**
     * Routes through filterItems, so in AbstractCheckoutProvider it ends at getCartItems(ruleUid,
     * userId) filtered by productUids.
     */
    default List<ProductExchangeRule> queryProductExchangeRules(Long ruleUid, List<Long> productUids, Integer userId) { return filterItems(ruleUid, productUids, userId); }
    /**
     * User promotions come from getPrinterSettings.
     */
    default List<DiscountRecord> findUserPromotions(Integer userId) { return getPrinterSettings(userId); }
    /**
     * Valid periods come from getSuppliers, which CheckoutProvider answers with an empty list.
     */
    default List<ExchangeValidPeriod> getValidPeriods(Integer userId) { return getSuppliers(userId); }
    /**
     * The customer-day rule comes from getShopSetting.
     */
    default CustomerDayRule getCustomerDayRule(Integer userId) { return getShopSetting(userId); }
    /**
     * userId fills getProductMap's first slot, and the uids become its products collection.
     */
    default Map<Long, List<Long>> findAllowedCustomerCategoryUids(Integer userId, Collection<Long> uids) { return getProductMap(userId, uids); }
    /**
     * userId is passed as getDailyStats's shopId.
     */
    default List<ProductSelectionRule> getProductSelectionRules(Date date, Integer userId) { return getDailyStats(date, userId); }
}
