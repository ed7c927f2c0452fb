/*
 * Serves checkout promotion, coupon and customer data by forwarding each lookup to one of the
 * query objects this instance creates. Most getters pass some or all of their arguments straight
 * through and return the query object's result as is. Many of them drop one or more parameters, as
 * the method comments note. cashDao answers four different lookups and customerRecordDao answers
 * two, so a change to either object affects several methods. filterItems, inherited from
 * AbstractCheckoutProvider, is built on this class's getCartItems.
 */
package cn.garravan.valririo.checkout.cache;

import cn.garravan.valririo.checkout.promotion.query.CustomerCategoryFestivalPointRuleDao;
import cn.garravan.valririo.checkout.promotion.query.CustomerCategoryPointRuleDao;
import cn.garravan.valririo.checkout.promotion.query.CustomerCategoryRules;
import cn.garravan.valririo.checkout.promotion.query.CustomerManagementDao;
import cn.garravan.valririo.checkout.promotion.query.CustomerPassProductDao;
import cn.garravan.valririo.checkout.promotion.query.CustomerPointRuleDao;
import cn.garravan.valririo.checkout.promotion.query.EmptyDao;
import cn.garravan.valririo.checkout.promotion.query.GradientDiscountRules;
import cn.garravan.valririo.checkout.promotion.query.PassProductFilter;
import cn.garravan.valririo.checkout.promotion.query.PointExchangeRuleDao;
import cn.garravan.valririo.checkout.promotion.query.ProductBatchPriceDao;
import cn.garravan.valririo.checkout.promotion.query.ProductDiscountRules;
import cn.garravan.valririo.checkout.promotion.query.ProductRedemptionGroupRules;
import cn.garravan.valririo.checkout.promotion.query.ProductRedemptionRules;
import cn.garravan.valririo.checkout.promotion.query.ProductSelectionRuleDao;
import cn.garravan.valririo.checkout.promotion.query.ProductSelectionRuleLoader;
import cn.garravan.valririo.checkout.promotion.query.PromotionCashBackDao;
import cn.garravan.valririo.checkout.promotion.query.PromotionCouponQuery;
import cn.garravan.valririo.checkout.promotion.query.PromotionGiftRules;
import cn.garravan.valririo.checkout.promotion.query.PromotionHalfPriceQuery;
import cn.garravan.valririo.checkout.promotion.query.PromotionComboQuery;
import cn.garravan.valririo.checkout.promotion.query.PromotionPackageDao;
import cn.garravan.valririo.checkout.promotion.query.PromotionPlaceholderRules;
import cn.garravan.valririo.checkout.promotion.query.PromotionRuleDao;
import cn.garravan.valririo.checkout.promotion.query.SceneMarketingRuleDao;
import cn.garravan.valririo.checkout.promotion.query.SettlementRuleDao;
import cn.garravan.valririo.checkout.promotion.query.CashCouponRuleDao;
import cn.garravan.valririo.checkout.promotion.query.ShoppingCardRuleDao;
import cn.garravan.valririo.checkout.promotion.query.SuperRuleQuery;
import cn.garravan.valririo.checkout.promotion.query.UserConfigDao;
import cn.garravan.valririo.checkout.promotion.BasketGiftRule;
import cn.garravan.valririo.checkout.promotion.AmountExchangeRule;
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
import cn.garravan.valririo.checkout.provider.AbstractCheckoutProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CheckoutProvider
        extends AbstractCheckoutProvider
{

    /**
     * Each query object is created by a field initializer when the provider is constructed and
     * kept for its lifetime, so separate providers hold separate objects.
     */
    private UserConfigDao codeDao = new UserConfigDao();

    private PromotionGiftRules promotionRuleDao = new PromotionGiftRules();

    private ProductRedemptionRules shoppingCardRuleDao = new ProductRedemptionRules();

    private ProductDiscountRules productPromotionDao = new ProductDiscountRules();

    private PromotionHalfPriceQuery discountRuleDao = new PromotionHalfPriceQuery();

    private PromotionComboQuery tagRuleDao = new PromotionComboQuery();

    private PromotionCashBackDao userRuleDao = new PromotionCashBackDao();

    private PromotionCouponQuery customerRecordDao = new PromotionCouponQuery();

    /**
     * Used both by getEmployees and by cacheCartItem, which hands a filter to this same instance.
     */
    private CustomerPassProductDao employeeDao = new CustomerPassProductDao();

    private CustomerPointRuleDao cashDao = new CustomerPointRuleDao();

    private PointExchangeRuleDao stockLogDao = new PointExchangeRuleDao();

    private PromotionPlaceholderRules deviceDao = new PromotionPlaceholderRules();

    private ProductRedemptionGroupRules taxRuleDao = new ProductRedemptionGroupRules();

    private ProductSelectionRuleLoader stockDao = new ProductSelectionRuleLoader();

    private CustomerManagementDao shopSettingDao = new CustomerManagementDao();

    private CustomerCategoryPointRuleDao customerDao = new CustomerCategoryPointRuleDao();

    private CustomerCategoryFestivalPointRuleDao paymentDao = new CustomerCategoryFestivalPointRuleDao();

    private GradientDiscountRules memberRuleDao = new GradientDiscountRules();

    private CustomerCategoryRules productMapDao = new CustomerCategoryRules();

    private SceneMarketingRuleDao dailyStatDao = new SceneMarketingRuleDao();

    private CashCouponRuleDao invoiceDao = new CashCouponRuleDao();

    private ShoppingCardRuleDao paymentRuleDao = new ShoppingCardRuleDao();

    private EmptyDao saleRecordDao = new EmptyDao();

    private SettlementRuleDao privilegeRuleDao = new SettlementRuleDao();

    private PromotionRuleDao couponDao = new PromotionRuleDao();

    private SuperRuleQuery orderDao = new SuperRuleQuery();

    private PromotionPackageDao attributeDao = new PromotionPackageDao();

    private ProductSelectionRuleDao accountDao = new ProductSelectionRuleDao();

    private ProductBatchPriceDao reportDao = new ProductBatchPriceDao();

    public CheckoutProvider()
    {
    }

    /**
     * Only id reaches loadUserConfigValue; roundingPrecision is not passed on, so the result
     * depends on id and the query object alone.
     */
    @Override
    public String getCodeById(Integer roundingPrecision, Integer id)
    {
        return codeDao.loadUserConfigValue(id);
    }

    /**
     * Forwards the condition to the gift-rule query and returns its list unchanged.
     */
    @Override
    public List<BasketGiftRule> getPromotionRules(QueryCondition condition)
    {
        return promotionRuleDao.queryGiftRules(condition);
    }

    /**
     * Answered by productPromotionDao's product-discount query, not by shoppingCardRuleDao. That
     * field serves getProductPromotions instead.
     */
    @Override
    public List<ThresholdRule> getShoppingCardRules(QueryCondition condition)
    {
        return productPromotionDao.queryProductDiscountRules(condition);
    }

    /**
     * Answered by shoppingCardRuleDao's redemption query.
     */
    @Override
    public List<RedemptionRule> getProductPromotions(QueryCondition condition)
    {
        return shoppingCardRuleDao.queryRedemptionRules(condition);
    }

    /**
     * Returns the half-price groups that match the condition.
     */
    @Override
    public List<SecondProductDiscountBundle> getDiscountRules(QueryCondition condition)
    {
        return discountRuleDao.queryHalfPriceGroups(condition);
    }

    /**
     * Returns the combo groups loaded for the condition.
     */
    @Override
    public List<ComboRule> getTagRules(QueryCondition condition)
    {
        return tagRuleDao.loadComboGroups(condition);
    }

    /**
     * Returns the cash-back rules that match the condition.
     */
    @Override
    public List<CashbackRule> getUserRules(QueryCondition condition)
    {
        return userRuleDao.queryCashBacks(condition);
    }

    /**
     * Answered by taxRuleDao's redemption-group query.
     */
    @Override
    public List<BundleRule> getTaxRules(QueryCondition condition)
    {
        return taxRuleDao.queryRedemptionGroupRules(condition);
    }

    /**
     * Answered by memberRuleDao's gradient-rule query.
     */
    @Override
    public List<TieredDiscountRule> getPrivilegeRules(QueryCondition condition)
    {
        return memberRuleDao.queryGradientRules(condition);
    }

    /**
     * The first of two coupon paths through customerRecordDao; this one filters by the whole
     * condition.
     */
    @Override
    public List<Coupon2> getCustomerRecordsByFilter(QueryCondition condition)
    {
        return customerRecordDao.loadAvailableCoupons(condition);
    }

    /**
     * The second coupon path through customerRecordDao; all three arguments are forwarded in the
     * same order.
     */
    @Override
    public List<Coupon2> getCustomerRecords(Integer roundingPrecision, Date date, Long customerUid)
    {
        return customerRecordDao.loadCouponsByDate(roundingPrecision, date, customerUid);
    }

    /**
     * All three arguments go to invoiceDao unchanged.
     */
    @Override
    public List<CashCouponRule> getInvoices(Integer roundingPrecision, Date date, Long customerUid)
    {
        return invoiceDao.loadCashCouponRules(roundingPrecision, date, customerUid);
    }

    /**
     * Answered by paymentRuleDao's shopping-card rule query.
     */
    @Override
    public List<ShoppingCardRule> getPaymentRules(QueryCondition condition)
    {
        return paymentRuleDao.loadShoppingCardRules(condition);
    }

    /**
     * Answered by couponDao's promotion-rule query.
     */
    @Override
    public List<PromotionRule> getCoupons(QueryCondition condition)
    {
        return couponDao.queryPromotionRules(condition);
    }

    /**
     * The two arguments are passed in swapped order, memberGroupUid first and then customerUid.
     * Any filter given earlier through cacheCartItem sits on the same employeeDao instance.
     */
    @Override
    public List<PassProduct> getEmployees(Long customerUid, Integer memberGroupUid)
    {
        return employeeDao.loadAvailable(memberGroupUid, customerUid);
    }

    /**
     * roundingPrecision is not forwarded; cashDao loads the single point rule with no arguments.
     */
    @Override
    public PointExchangeRule getConfig(Integer roundingPrecision)
    {
        return cashDao.loadCustomerPointRule();
    }

    /**
     * All three arguments are forwarded to the point-exchange query in the same order.
     */
    @Override
    public List<GiftExchangeRule> getStockLogs(Integer roundingPrecision, Integer typeOfStockInOut, List<Long> logsToTagUids)
    {
        return stockLogDao.loadPointExchangeRules(roundingPrecision, typeOfStockInOut, logsToTagUids);
    }

    /**
     * Another cashDao lookup; roundingPrecision is passed on.
     */
    @Override
    public List<CategoryPriceRule> getCashRecords(Integer roundingPrecision)
    {
        return cashDao.loadCategoryPointRules(roundingPrecision);
    }

    /**
     * Another cashDao lookup; roundingPrecision is passed on.
     */
    @Override
    public List<AmountExchangeRule> getProductCategories(Integer roundingPrecision)
    {
        return cashDao.loadPointExchangeAmounts(roundingPrecision);
    }

    /**
     * Only productUid is used; productUnitExchangeUid is not passed on.
     */
    @Override
    public SelectionRule getStock(Long productUid, Integer productUnitExchangeUid)
    {
        return stockDao.querySelectionRule(productUid);
    }

    /**
     * Only roundingPrecision reaches the package query; the tagRuleUids list is not forwarded.
     */
    @Override
    public List<PromotionRule2> getAttributes(Integer roundingPrecision, List<Long> tagRuleUids)
    {
        return attributeDao.queryPromotionPackages(roundingPrecision);
    }

    /**
     * Only customerUid is passed on; roundingPrecision is not.
     */
    @Override
    public ProductScope getItem(Integer roundingPrecision, long customerUid)
    {
        return accountDao.queryRule(customerUid);
    }

    /**
     * All four arguments, including the string, go to the batch-price lookup unchanged.
     */
    @Override
    public ProductBatch queryRecords(Integer roundingPrecision, Date date, long uid, String s)
    {
        return reportDao.findLatestBatchPrice(roundingPrecision, date, uid, s);
    }

    /**
     * roundingPrecision is not forwarded; the customer-management rule loads with no arguments.
     */
    @Override
    public CustomerDayRule getShopSetting(Integer roundingPrecision)
    {
        return shopSettingDao.loadCustomerManagement();
    }

    /**
     * Only productUid reaches the category point-rule lookup.
     */
    @Override
    public PointMultipleRule getRecord(Integer roundingPrecision, Long productUid)
    {
        return customerDao.loadCustomerCategoryPointRule(productUid);
    }

    /**
     * roundingPrecision is not forwarded; the festival rules load with no arguments.
     */
    @Override
    public List<CustomerCategoryFestivalPointRule> getPayments(Integer roundingPrecision)
    {
        return paymentDao.loadCustomerCategoryFestivalPointRules();
    }

    /**
     * Only customerUid reaches cashDao and memberGroupUid is dropped. Because the inherited
     * filterItems calls this method, its kind argument is dropped here as well.
     */
    @Override
    public List<ProductExchangeRule> getCartItems(Long customerUid, Integer memberGroupUid)
    {
        return cashDao.loadExchangeProducts(customerUid);
    }


    /**
     * Only the uid collection is passed on; roundingPrecision is not.
     */
    @Override
    public Map<Long, List<Long>> getProductMap(Integer roundingPrecision, Collection<Long> productUids)
    {
        return productMapDao.queryCustomerCategoryMap(productUids);
    }

    /**
     * Passes the filter to employeeDao, the same instance getEmployees calls loadAvailable on. No
     * other method in this class touches it.
     */
    public void cacheCartItem(PassProductFilter passProductFilter)
    {
        employeeDao.setFilter(passProductFilter);
    }

    /**
     * Only the date is forwarded; shopId is not used.
     */
    @Override
    public List<ProductSelectionRule> getDailyStats(Date date, Integer shopId)
    {
        return dailyStatDao.loadSceneMarketingRules(date);
    }

    /**
     * Returns a new, empty, mutable list on each call, so callers get an empty list and never
     * null.
     */
    @Override
    public List<ExchangeValidPeriod> getSuppliers(Integer roundingPrecision)
    {
        return new ArrayList<>(0);
    }

    /**
     * Answered by privilegeRuleDao's settlement-rule load; roundingPrecision is not forwarded.
     */
    @Override
    public List<DiscountRecord> getPrinterSettings(Integer roundingPrecision)
    {
        return privilegeRuleDao.loadSettlementRules();
    }

    /**
     * All three arguments are forwarded to the super-rule query in the same order.
     */
    @Override
    public List<PromotionDiscount> getOrders(Integer roundingPrecision, Date date, Long customerUid)
    {
        return orderDao.querySuperRules(roundingPrecision, date, customerUid);
    }

    public String describe(Object kind)
    {
        return null;
    }

    @Override
    public void log(Integer userId, long customerUid, Object args)
    {
    }

}
