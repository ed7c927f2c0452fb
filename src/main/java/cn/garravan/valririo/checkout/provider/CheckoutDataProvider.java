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

/**
 * Source of the promotion, coupon and point rules that checkout reads. Implementations choose
 * which arguments they actually use.
 */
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

    /**
     * Looks up coupons by date and customer, unlike the QueryCondition-based overload.
     */
    List<Coupon2> getCustomerRecords(Integer roundingPrecision, Date date, Long customerUid);

    List<CashCouponRule> getInvoices(Integer roundingPrecision, Date date, Long customerUid);

    List<PromotionDiscount> getOrders(Integer roundingPrecision, Date date, Long customerUid);

    List<ShoppingCardRule> getPaymentRules(QueryCondition condition);

    List<PromotionRule> getCoupons(QueryCondition condition);
    List<PassProduct> getEmployees(Long customerUid, Integer memberGroupUid);
    String getCodeById(Integer roundingPrecision, Integer id);

    PointExchangeRule getConfig(Integer roundingPrecision);

    List<GiftExchangeRule> getStockLogs(Integer roundingPrecision, Integer typeOfStockInOut, List<Long> logsToTagUids);

    List<CategoryPriceRule> getCashRecords(Integer basketProductDuplicationStrategyExpression);

    List<AmountExchangeRule> getProductCategories(Integer basketProductDuplicationStrategyExpression);

    SelectionRule getStock(Long productUid, Integer productUnitExchangeUid);

    List<PromotionRule2> getAttributes(Integer roundingPrecision, List<Long> gradeTagRuleUid);

    ProductScope getItem(Integer roundingPrecision, long customerUid);

    ProductBatch queryRecords(Integer roundingPrecision, Date payTime, long productUid, String batchNumber);

    PointMultipleRule getRecord(Integer roundingPrecision, Long productUid);

    List<CustomerCategoryFestivalPointRule> getPayments(Integer roundingPrecision);

    /**
     * The shown implementation treats the first argument as a customer uid, whatever this
     * parameter name says.
     */
    List<ProductExchangeRule> getCartItems(Long exchangeDateTimeTimeStamp, Integer exchangeRatio);

    /**
     * Returns the subset of getCartItems results whose product uid is listed in uids.
     */
    List<ProductExchangeRule> filterItems(Long categoryUid, List<Long> uids, Integer kind);

    List<DiscountRecord> getPrinterSettings(Integer roundingPrecision);

    List<ExchangeValidPeriod> getSuppliers(Integer giftExchangeDetailExchangePointAddTimeComparator);

    CustomerDayRule getShopSetting(Integer roundingPrecision);

    Map<Long, List<Long>> getProductMap(Integer categoryIdsAndProductBarcode, Collection<Long> products);

    List<ProductSelectionRule> getDailyStats(Date sellTime, Integer shopId);

    /**
     * The shown implementation does nothing.
     */
    void update(Integer shopId, long categoryId, Object filters);

    /**
     * Clears any cached state the provider holds.
     */
    void reset();
}
