/*
 * Holds every input one discount calculation needs: basket, customer, stored-value credentials,
 * payment methods, promotion and privilege limits, fee rates, rounding, and flags that steer which
 * promotions are matched. It is a mutable bean with defaults set at construction. A caller creates
 * it, fills it through setters and hands it on; DiscountConfiguration reads coupons and cards
 * through getDiscountCredential. A few members derive values. The isOpen* checks treat a null
 * entire price, deduct amount or discount as switched off, getDiscountDate2 normalises the date,
 * and setAdditionalRatePriceItem inserts or updates a rate by name.
 */
package cn.garravan.valririo.checkout.vo;

import cn.garravan.valririo.checkout.util.DateFormats;
import cn.garravan.valririo.checkout.util.DecimalUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 优惠计算所需的所有上下文，包括但不限于商品、金额、规则等。
 */
public class DiscountContext {
    /**
     * Basket and customer start as empty instances rather than null, so readers can call into them
     * before any setter runs.
     */
    private Basket basket = new Basket();
    private Customer customer = new Customer();
    private boolean applyPassProduct;
    private boolean applyCustomerPoint;
    private boolean applyPointExchangeMoney;
    /**
     * Null means the whole-order discount, price or deduct amount is not in effect; the isOpen*
     * methods at the end test exactly this.
     */
    private BigDecimal entireDiscount;
    private BigDecimal entirePrice;
    private BigDecimal entireDeductAmount;
    private boolean freeDiscount;
    private boolean freeAll;
    private RoundingType roundingType = RoundingType.NONE; // 取整类型
    private BigDecimal taxFeeRate = BigDecimal.ZERO; // 税费费率
    private BigDecimal serviceFeeRate = BigDecimal.ZERO; // 服务费费率
    /**
     * The epoch value is only an initializer; the constructor replaces it with the current time.
     */
    private Date discountDate = new Date(0); // 要计算的日期
    /**
     * By default the context describes a retail sale.
     */
    private SalesType salesType = SalesType.SALE;
    private SalesMode salesMode = SalesMode.retail;
    private PropertyBag propertyBag = new PropertyBag();
    private BasketItemDiscountMergeType mergeOrSplitType = BasketItemDiscountMergeType.MERGE; // 是否将相同商品并在一起计算
    private List<AdditionalRatePriceItem> additionalRatePriceItems = new ArrayList<>();
    private List<Paymethod> paymethods = new ArrayList<>();
    /**
     * This field has no setter, so the instance made here lives as long as the context and is
     * filled through getDiscountCredential.
     */
    private DiscountCredential discountCredential = new DiscountCredential(); // 所有储值类凭证，包括券、卡、码。
    private List<PromotionLimit> promotionLimits = new ArrayList<>();
    private List<CustomerPrivilegeLimit> customerPrivilegeLimits = new ArrayList<>();

    // 以下两个参数是针对用户的
    private Integer userId;
    /**
     * Both user ids are boxed and stay null until set, so unboxing them without a check throws
     * NullPointerException.
     */
    private Integer rootUserId;
    private String mode;
    private boolean rewardRandomCoupon;
    private boolean productExcludeSurcharge;
    private boolean isContainsTaxFee;

    private boolean isUsePromotion = true; // 是否自动计算是否有优惠活动可以参加
    private boolean isOnlyCustomer = false; // 仅仅获取与用户相关的优惠活动类型
    private boolean isOnlyPassProduct = false;
    private boolean passProductShallAutoMatch = true; // 如果为应用过票，是否里面含自动匹配的优惠
    private List<ExpectedCustomerPassProduct> expectedCustomerPassProducts = new ArrayList<>(); // 预期的用户过票商品
    private boolean applyPointExchangeProductAndMoneyRule; // 是否使用积分兑换商品、积分兑换金额规则优惠
    private ExpectedMatchingRule expectedRule = new ExpectedMatchingRule(); // 预期获取的优惠方除在这里可以设定
    private boolean isStopCalculate = false; // 计算过程中是否还要进行下一规则
    private String balanceWipeLimitPayMethods; // 传入的支付方式
    private int passProductCalMethod = 0; // 过票套餐优惠计算方式



    public DiscountContext() {
        // Replaces the epoch default with the moment of construction, so a context built without
        // setDiscountDate works out discounts for now.
        discountDate = new Date();
    }

    public boolean isUsePromotion() {
        return isUsePromotion;
    }

    public void setUsePromotion(boolean usePromotion) {
        isUsePromotion = usePromotion;
    }

    public boolean isOnlyCustomer() {
        return isOnlyCustomer;
    }

    public void setOnlyCustomer(boolean onlyCustomer) {
        isOnlyCustomer = onlyCustomer;
    }

    public List<PromotionLimit> getPromotionLimits() {
        return promotionLimits;
    }

    public void setPromotionLimits(List<PromotionLimit> promotionLimits) {
        this.promotionLimits = promotionLimits;
    }

    public List<CustomerPrivilegeLimit> getCustomerPrivilegeLimits() {
        return customerPrivilegeLimits;
    }

    public void setCustomerPrivilegeLimits(List<CustomerPrivilegeLimit> customerPrivilegeLimits) {
        this.customerPrivilegeLimits = customerPrivilegeLimits;
    }

    public boolean isOnlyPassProduct() {
        return isOnlyPassProduct;
    }

    public void setOnlyPassProduct(boolean onlyPassProduct) {
        isOnlyPassProduct = onlyPassProduct;
    }

    public boolean isStopCalculate() {
        return isStopCalculate;
    }

    public void setStopCalculate(boolean stopCalculate) {
        isStopCalculate = stopCalculate;
    }

    public String getBalanceWipeLimitPayMethods() {
        return balanceWipeLimitPayMethods;
    }

    public void setBalanceWipeLimitPayMethods(String balanceWipeLimitPayMethods) {
        this.balanceWipeLimitPayMethods = balanceWipeLimitPayMethods;
    }

    public BasketItemDiscountMergeType getMergeOrSplitType() {
        return mergeOrSplitType;
    }

    public void setMergeOrSplitType(BasketItemDiscountMergeType mergeOrSplitType) {
        this.mergeOrSplitType = mergeOrSplitType;
    }

    public ExpectedMatchingRule getExpectedRule() {
        return expectedRule;
    }

    public void setExpectedRule(ExpectedMatchingRule expectedRule) {
        this.expectedRule = expectedRule;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getRootUserId() {
        return rootUserId;
    }

    public void setRootUserId(Integer rootUserId) {
        this.rootUserId = rootUserId;
    }

    public Basket getBasket() {
        return basket;
    }

    public void setBasket(Basket basket) {
        this.basket = basket;
    }

    public int getPassProductCalMethod() {
        return passProductCalMethod;
    }

    public void setPassProductCalMethod(int passProductCalMethod) {
        this.passProductCalMethod = passProductCalMethod;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    /** 是否需要使用过票优惠 */
    public boolean getApplyPassProduct() {
        return applyPassProduct;
    }

    public void setApplyPassProduct(boolean applyPassProduct) {
        this.applyPassProduct = applyPassProduct;
    }

    /** 是否需要使用用户积分优惠 **/
    public boolean getApplyCustomerPoint() {
        return applyCustomerPoint;
    }

    public void setApplyCustomerPoint(boolean applyCustomerPoint) {
        this.applyCustomerPoint = applyCustomerPoint;
    }

    public BigDecimal getEntireDiscount() {
        return entireDiscount;
    }

    public void setEntireDiscount(BigDecimal entireDiscount) {
        this.entireDiscount = entireDiscount;
    }

    public BigDecimal getEntirePrice() {
        return entirePrice;
    }

    public void setEntirePrice(BigDecimal entirePrice) {
        this.entirePrice = entirePrice;
    }

    public BigDecimal getEntireDeductAmount() {
        return entireDeductAmount;
    }

    public void setEntireDeductAmount(BigDecimal entireDeductAmount) {
        this.entireDeductAmount = entireDeductAmount;
    }

    public boolean isFreeDiscount() {
        return freeDiscount;
    }

    public void setFreeDiscount(boolean freeDiscount) {
        this.freeDiscount = freeDiscount;
    }

    public boolean isFreeAll() {
        return freeAll;
    }

    public void setFreeAll(boolean freeAll) {
        this.freeAll = freeAll;
    }

    public RoundingType getRoundingType() {
        return roundingType;
    }

    public void setRoundingType(RoundingType roundingType) {
        this.roundingType = roundingType;
    }

    public BigDecimal getTaxFeeRate() {
        return taxFeeRate;
    }

    public void setTaxFeeRate(BigDecimal taxFeeRate) {
        this.taxFeeRate = taxFeeRate;
    }

    public BigDecimal getServiceFeeRate() {
        return serviceFeeRate;
    }

    public void setServiceFeeRate(BigDecimal serviceFeeRate) {
        this.serviceFeeRate = serviceFeeRate;
    }

    public Date getDiscountDate() {
        return discountDate;
    }

    public void setDiscountDate(Date discountDate) {
        this.discountDate = discountDate;
    }

    /**
     * Formats discountDate with DateFormats.formatDate and parses it back, so only the fields kept
     * by that format survive. A ParseException is swallowed and null is returned, so callers must
     * handle null.
     */
    public Date getDiscountDate2() {
        String today = DateFormats.formatDate(discountDate);
        Date todayResult = null;
        try {
            todayResult = DateFormats.parseDate(today);
        } catch (ParseException e) {}
        return todayResult;
    }

    public List<ExpectedCustomerPassProduct> getExpectedCustomerPassProducts() {
        return expectedCustomerPassProducts;
    }

    public void setExpectedCustomerPassProducts(List<ExpectedCustomerPassProduct> expectedCustomerPassProducts) {
        this.expectedCustomerPassProducts = expectedCustomerPassProducts;
    }

    public List<AdditionalRatePriceItem> getAdditionalRatePriceItems() {
        return additionalRatePriceItems;
    }

    /**
     * The list is stored as given and must stay modifiable, because setAdditionalRatePriceItem
     * appends to it.
     */
    public void setAdditionalRatePriceItems(List<AdditionalRatePriceItem> additionalRatePriceItems) {
        this.additionalRatePriceItems = additionalRatePriceItems;
    }

    /**
     * Inserts or updates a rate by name: the first item whose name matches ignoring case gets the
     * new rate, otherwise a new item is appended. For example, with an item named "Tax", calling
     * with "TAX" and 0.06 updates that item instead of adding a second. Returns this so calls can
     * be chained.
     */
    public DiscountContext setAdditionalRatePriceItem(String name, BigDecimal rate) {
        AdditionalRatePriceItem targetItem = null;
        for(AdditionalRatePriceItem item : this.additionalRatePriceItems) {
            // Every stored item needs a non-null name; a null one throws NullPointerException
            // here.
            if (item.getName().equalsIgnoreCase(name)) {
                targetItem = item;
                break;
            }
        }

        // No match was found, so the name exactly as passed becomes the stored name.
        if (targetItem == null) {
            targetItem = new AdditionalRatePriceItem();
            targetItem.setName(name);
            this.additionalRatePriceItems.add(targetItem);
        }

        targetItem.setRate(rate);

        return this;
    }

    public SalesType getSalesType() {
        return salesType;
    }

    public void setSalesType(SalesType salesType) {
        this.salesType = salesType;
    }

    public SalesMode getSalesMode() {
        return salesMode;
    }

    public void setSalesMode(SalesMode salesMode) {
        this.salesMode = salesMode;
    }

    public boolean getApplyPointExchangeProductAndMoneyRule() {
        return applyPointExchangeProductAndMoneyRule;
    }

    public void setApplyPointExchangeProductAndMoneyRule(boolean applyPointExchangeProductAndMoneyRule) {
        this.applyPointExchangeProductAndMoneyRule = applyPointExchangeProductAndMoneyRule;
    }

    public boolean isApplyPointExchangeMoney() {
        return applyPointExchangeMoney;
    }

    public void setApplyPointExchangeMoney(boolean applyPointExchangeMoney) {
        this.applyPointExchangeMoney = applyPointExchangeMoney;
    }

    /** 这里维护所有储值类凭证，包括券、卡、码。*/
    public DiscountCredential getDiscountCredential() {
        // The same instance is returned each time, so changes made through it are seen by
        // everything that reads this context.
        return discountCredential;
    }

    /**
     * Likewise has no setter; the bag made at construction is the one returned.
     */
    public PropertyBag getPropertyBag() {
        return propertyBag;
    }

    public boolean getPassProductShallAutoMatch() {
        return passProductShallAutoMatch;
    }

    public void setPassProductShallAutoMatch(boolean passProductShallAutoMatch) {
        this.passProductShallAutoMatch = passProductShallAutoMatch;
    }

    /** 支付方式 */
    public List<Paymethod> getPaymethods() {
        return paymethods;
    }

    public void setPaymethods(List<Paymethod> paymethods) {
        this.paymethods = paymethods;
    }

    public String getMode() {
        return mode;
    }

    /**
     * Stores the value that getMode returns.
     */
    public void setDeliveryType(String mode) {
        this.mode = mode;
    }

    public boolean isRewardRandomCoupon() {
        return rewardRandomCoupon;
    }

    public void setRewardRandomCoupon(boolean rewardRandomCoupon) {
        this.rewardRandomCoupon = rewardRandomCoupon;
    }

    public boolean isProductExcludeSurcharge() {
        return productExcludeSurcharge;
    }

    public void setProductExcludeSurcharge(boolean productExcludeSurcharge) {
        this.productExcludeSurcharge = productExcludeSurcharge;
    }

    public boolean isContainsTaxFee() {
        return isContainsTaxFee;
    }

    public void setContainsTaxFee(boolean containsTaxFee) {
        isContainsTaxFee = containsTaxFee;
    }

    /**
     * Any non-null price turns the whole-order price on, zero included.
     */
    public boolean isOpenEntirePrice() {
        return this.entirePrice != null;
    }

    /**
     * Same rule for the deduct amount: non-null means on, even when zero.
     */
    public boolean isOpenEntireDeductAmount() {
        return this.entireDeductAmount != null;
    }

    /**
     * compareTo ignores scale, so a value numerically equal to DecimalUtils.hundred counts as off
     * whatever its scale, and so does null.
     */
    public boolean isOpenEntireDiscount() {
        return this.entireDiscount != null && this.entireDiscount.compareTo(DecimalUtils.hundred) != 0;
    }
}
