/*
 * Turns the cart's products into a discount-library Basket and DiscountContext, runs
 * DiscountCalculator on it and returns the resulting DiscountSession. calculate builds one
 * BasketItem per non-null Product with buildBasketItem, which fills price, customer pricing
 * through applyCustomerPricing and getCategoryDiscount, tags, the property bag and batch costs. It
 * then copies cart state from RamStatic.shoppingCart.cartState and AppSettings into the context:
 * point flags, rounding, coupons, customer, fees, combo rules, shopping cards, payments and
 * limits. Each instance keeps its basket, item list and last context, and replaces them on every
 * calculate call. The cart state's expectedRule is also changed in place, and that change outlives
 * the call.
 */
package cn.valririo.www.basket;

import cn.garravan.valririo.checkout.discount.DiscountCalculator;
import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.vo.Basket;
import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.BasketItemDiscountMergeType;
import cn.garravan.valririo.checkout.vo.Customer;
import cn.garravan.valririo.checkout.vo.DiscountContext;
import cn.garravan.valririo.checkout.vo.DiscountModelType;
import cn.garravan.valririo.checkout.vo.ExpectedCustomerPassProduct;
import cn.garravan.valririo.checkout.vo.ExpectedMatchingBasketItem;
import cn.garravan.valririo.checkout.vo.ExpectedMatchingBindItem;
import cn.garravan.valririo.checkout.vo.ExpectedMatchingRuleItem;
import cn.garravan.valririo.checkout.vo.NormalBasketItem;
import cn.garravan.valririo.checkout.vo.Paymethod;
import cn.garravan.valririo.checkout.vo.ProductBatchCostVo;
import cn.garravan.valririo.checkout.vo.PromotionLimit;
import cn.garravan.valririo.checkout.vo.PropertyBag;
import cn.garravan.valririo.checkout.vo.RoundingType;
import cn.garravan.valririo.checkout.vo.SalesMode;
import cn.garravan.valririo.checkout.vo.SalesType;
import cn.garravan.valririo.checkout.vo.ShoppingCard;
import cn.garravan.valririo.checkout.util.DecimalUtils;
import cn.garravan.valririo.sync.entity.SyncProductAttributePackage;
import cn.garravan.valririo.sync.entity.SyncProductCommonAttribute;
import cn.garravan.valririo.sync.entity.SyncProductCustomerPrice;
import cn.valririo.www.api.ApiRequests;
import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.cart.discount.ShoppingCardHelper;
import cn.valririo.www.db.CustomerCategoryDiscountTable;
import cn.valririo.www.db.ProductAttributeMappingDao;
import cn.valririo.www.db.ProductBatchPriceDao;
import cn.valririo.www.db.ProductBrandDao;
import cn.valririo.www.db.ProductCommonAttributeDao;
import cn.valririo.www.db.ProductTagMappingDao;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.FindCouponResultKt;
import cn.valririo.www.mo.Product;
import cn.valririo.www.mo.SdkProductBrand;
import cn.valririo.www.mo.UsePromotionRuleDiscountTime;
import cn.valririo.www.mo.customerDiscountTime.CustomerDiscountTimeDto;
import cn.valririo.www.util.CommonUtilKt;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.IndustryChecks;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.vo.CustomerPromotionCoupon;
import cn.valririo.www.vo.SdkCategory;
import cn.valririo.www.vo.SdkCustomer;
import cn.valririo.www.vo.SdkCustomerCategory;
import cn.valririo.www.vo.SdkGuider;
import cn.valririo.www.vo.SdkProduct;
import cn.valririo.www.vo.SdkProductAttribute;
import cn.valririo.www.vo.SdkProductAttributeMapping;
import cn.valririo.www.vo.SdkProductBatch;
import cn.valririo.www.vo.SdkProductBatchPrice;
import cn.valririo.www.vo.SdkProductTagMapping;
import cn.valririo.www.vo.SdkShoppingCard;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 无特殊要求获取计算器实例请使用 BasketCalculator.getDefaultInstance();
 */
public class BasketCalculator {
    /**
     * Returned by getInstance for any type other than 1, 2 or 3, including the 0 passed by
     * getDefaultInstance.
     */
    private static BasketCalculator defaultInstance = new BasketCalculator();
    /**
     * Each of these three instances, selected by getInstance(1..3), has its own basket, item list
     * and discountContext, so a calculation on one does not replace another's last context.
     */
    private static BasketCalculator instanceType1 = new BasketCalculator();
    private static BasketCalculator instanceType2 = new BasketCalculator();
    private static BasketCalculator instanceType3 = new BasketCalculator();
    /**
     * Reused across calls; calculate hands it the freshly built item list each time.
     */
    private Basket basket = new Basket();
    private ArrayList<BasketItem> basketItemList = new ArrayList<>();

    /**
     * Replaced by a new context at the start of each calculate; afterwards it holds the context of
     * the last calculation, and addPointExchangeRule reads its expected rule.
     */
    public DiscountContext discountContext;

    /**
     * Private, so instances exist only through the four static fields.
     */
    private BasketCalculator() {

    }

    /**
     * Example: getInstance(2) returns instanceType2, while getInstance(5) or getInstance(-1) fall
     * through to defaultInstance.
     */
    public static BasketCalculator getInstance(int instanceType) {
        if (instanceType == 1) {
            return instanceType1;
        } else if (instanceType == 2) {
            return instanceType2;
        } else if (instanceType == 3) {
            return instanceType3;
        } else {
            return defaultInstance;
        }
    }

    public static BasketCalculator getDefaultInstance() {
        return getInstance(0);
    }

    /**
     * Builds a NormalBasketItem from a cart Product. With a customer, reward points and customer
     * pricing are set. The tag uids are mapped tags plus selected attributes, and every selected
     * attribute unit adds one additional price item. Product.tags and the batch add uid are
     * written back onto the Product as side effects.
     */
    public static BasketItem buildBasketItem(Product product, SdkCustomer sdkCustomer) {
        SdkProduct sdkProduct = product.getSdkProduct();

        AppLog.printLong("product.getManualDiscount() = " + product.getManualDiscount());
        // A null manual discount falls back to DecimalUtil.MAX_DECIMAL, the same value used as the
        // starting customer discount below.
        BigDecimal manualDiscount = product.getManualDiscount() == null ? DecimalUtil.MAX_DECIMAL : product.getManualDiscount();

        AppLog.printLong("DDDD productDst = " + manualDiscount);
        BigDecimal inputSellPrice;
        // The price source is a global setting: the product's shown sell price when
        // AppSettings.useShowSellPrice is on, otherwise the catalogue sell price.
        if (AppSettings.useShowSellPrice) {
            inputSellPrice = product.getShowSellPrice();
        } else {
            inputSellPrice = sdkProduct.getSellPrice();
        }

        NormalBasketItem basketItem = new NormalBasketItem();
        basketItem.setProductUid(sdkProduct.getUid());
        basketItem.setQuantity(product.getQty());
        basketItem.setSellPrice(inputSellPrice);
        // Starting value; only applyCustomerPricing, reached when a customer is given, can replace
        // it with another discount or a customer price.
        basketItem.setCustomerDiscount(DecimalUtil.MAX_DECIMAL);
        // 手动打折
        basketItem.setManualDiscount(manualDiscount);
        basketItem.setBarcode(sdkProduct.getBarcode());
        basketItem.setIsPoint(sdkProduct.getIsPoint());
        basketItem.setName(sdkProduct.getName());
        basketItem.setManualGift(product.getManualGift());

        // Without a customer the product's next consumption reminder is cleared, so the
        // consume_reminder property written later is null.
        if (sdkCustomer != null) {
            BigDecimal rewardPoint = null;
            BigDecimal rewardPointType = null;
            // Only the first common attribute row for the product is read; if there are no rows,
            // both reward fields stay null.
            ArrayList<SyncProductCommonAttribute> allAttribute = ProductCommonAttributeDao.getInstance().searchAttributes("productUid=?", new String[]{sdkProduct.getUid() + ""});
            if (ListUtil.isNotEmpty(allAttribute)) {
                rewardPoint = allAttribute.get(0).getRewardPoint();
                rewardPointType = allAttribute.get(0).getRewardPointType();
            }
            basketItem.setRewardPoint(rewardPoint);
            basketItem.setRewardPointType(rewardPointType);
            applyCustomerPricing(basketItem, sdkProduct, sdkCustomer);
        } else {
            product.setNextConsumptionReminder(null);
        }
        //获取标签
        List<SdkProductAttribute> productAttributes = product.getTags();
        // Tag uids start from the product's tag mappings, and each selected attribute's uid is
        // appended below.
        ArrayList<SdkProductTagMapping> productTagMappings = ProductTagMappingDao.getInstance().queryMappings("productUid=?", new String[]{"" + sdkProduct.getUid()});
        List<Long> tagUids = null;
        BigDecimal taxFeeRate = sdkProduct.getTaxFeeRate();
        if (ListUtil.isNotEmpty(productTagMappings)) {
            tagUids = new ArrayList<>(productTagMappings.size());
            for (SdkProductTagMapping productTagMapping : productTagMappings) {
                tagUids.add(productTagMapping.getProductTagUid());
            }
        } else {
            // A mutable empty list, so the appends below still work when the product has no tag
            // mappings.
            tagUids = new ArrayList<>(0);
        }

        basketItem.setTaxFeeRate(taxFeeRate);

        //每个标签按选择次数添加附加价格
        if (ListUtil.isNotEmpty(productAttributes)) {
            for (SdkProductAttribute productAttribute : productAttributes) {
                tagUids.add(productAttribute.getUid());
                // One additional price item per selection; an attribute selected 3 times adds
                // three items, each carrying the same attribute value and package uid.
                for (int i = 0; i < productAttribute.getSelectedQty(); i++) {

                    BigDecimal attributeValue = DecimalUtil.toDecimal(productAttribute.getOriginalAttributeValue());
                    boolean enjoyDiscount = true;
                    // enjoyDiscount stays true only for a gift product (isGift 1) whose manual
                    // discount equals zero; every other case takes its value from the matching
                    // package's enjoyDiscount flag.
                    if (sdkProduct.getIsGift() != 1 || manualDiscount.compareTo(BigDecimal.ZERO) != 0) {
                        // 未找到对应的标签包时不参与折扣
                        enjoyDiscount = false;
                        // Linear search over the in-memory package list by uid; the first match
                        // decides and ends the search.
                        for (SyncProductAttributePackage api : RamStatic.productAttributePackages) {
                            if (api.getUid() == productAttribute.getPackageUid()) {
                                enjoyDiscount = api.getEnjoyDiscount() == 1;
                                break;
                            }
                        }
                    }

                    basketItem.addAdditionalPriceItems(productAttribute.getUid() + "", productAttribute.getPackageUid(), attributeValue, enjoyDiscount);
                }
            }
        }
        basketItem.setFixPrice(sdkProduct.isDisableDiscountProduct());

        // Product.tags is replaced by the filtered list, but the local productAttributes still
        // refers to the list read before filtering, so the price items above and the tags property
        // below use the unfiltered tags.
        product.setTags(getEnableTags(product.getSdkProduct(), product.getTags()));

        // 扩展属性
        PropertyBag propertyBag = new PropertyBag();
        propertyBag.putProperty("remarks", product.getRemarks());
        propertyBag.putProperty("tags", productAttributes);
        propertyBag.putProperty("hang_item_uid", product.getHangItemUid());
        propertyBag.putProperty("hang_ticket_uid", product.getHangReceiptUid());
        propertyBag.putProperty("guider", product.getSdkGuiders());
        propertyBag.putProperty("hang_item_flag", product.getFlag());
        propertyBag.putProperty("combo_group_uid", product.getGroupUid());
        propertyBag.putProperty("combo_group_batch_uid", product.getGroupBatchUId());
        propertyBag.putProperty("combo_group_package", product.getTicketItemPackage());
        propertyBag.putProperty("consume_reminder", product.getNextConsumptionReminder()); //品项提醒
        propertyBag.putProperty("consume_reminders", product.getNextConsumptionReminders()); //品项提醒
        propertyBag.putProperty("new_wholesale_show_price", product.getShowSellPrice());
        propertyBag.putProperty("new_wholesale_batch_id", product.getBatchId());
        propertyBag.putProperty("new_wholesale_mode", product.getMode());
        propertyBag.putProperty("product_sn", product.getProductSn());
        propertyBag.putProperty("chinese_food_order_batch_id", product.getOrderBatchUid());
        // The uid property is always 0 when an item is built here.
        propertyBag.putProperty("uid", 0L);
        propertyBag.putProperty("giftUid", product.getGiftProductUid());
        propertyBag.putProperty("giftParentUid", product.getGiftParentProductUid());
        propertyBag.putProperty("productBatches", product.getProductBatches());
        propertyBag.putProperty("ai_mark_type", product.getAiMarkType());
        propertyBag.putProperty("ai_fresh_result", product.getAiFreshTwoResults());
        propertyBag.putProperty("ai_recommned_result", product.getAiFreshRecommend());
        propertyBag.putProperty("ai_match_keys", product.getAiMatchKeys());
        propertyBag.putProperty("sellingUid", product.getSellingUid());
        propertyBag.putProperty("giftReason", product.getGiftReason());
        propertyBag.putProperty("traceCodes", product.getTraceCodeList());
        /**
         * 用于匹配的属性
         */
        propertyBag.putMatchData("hang_ticket_uid", product.getHangReceiptUid());
        propertyBag.putMatchData("hang_item_flag", product.getFlag());
        propertyBag.putMatchData("hang_item_uid", product.getHangItemUid());
        propertyBag.putMatchData("remarks", product.getRemarks());
        propertyBag.putMatchData("giftReason", product.getGiftReason());
        propertyBag.putMatchData("product_sn", product.getProductSn());
        propertyBag.putMatchData("chinese_food_order_batch_id", product.getOrderBatchUid());
        //只有一个批次时，按该批次的价格区分匹配
        List<SdkProductBatch> sdkProductBatches = product.getProductBatches();
        // A batch price match key is added only when exactly one batch is attached and that batch
        // has a stored price; zero or several batches add no such key.
        if (sdkProductBatches != null && sdkProductBatches.size() == 1) {
            SdkProductBatchPrice productBatchPrice = ProductBatchPriceDao.getInstance().findPrice(product.getSdkProduct(), sdkProductBatches.get(0).getProductBatch());
            if (productBatchPrice != null && productBatchPrice.getBatchPrice() != null) {
                propertyBag.putMatchData("productBatchPrice", productBatchPrice.getBatchPrice());
            }
        }
        //属性匹配结束
        propertyBag.putProperty("new_wholesale_batch_id", product.getBatchId());
        propertyBag.putProperty("bakeKds", product.getBakeKds());
        propertyBag.putProperty("bakePhotos", product.getPhotos());
        propertyBag.putProperty("bakePhotoIds", product.getPhotoIds());
        propertyBag.putProperty("pendingOrderItemCombinedTableInfo", product.getPendingOrderItemCombinedTableInfo());
        propertyBag.putProperty("productWeight", product.getProductWeight());
        propertyBag.putProperty("scanCode", product.getScaleBarCode());

        List<SdkGuider> sdkGuiders = product.getSdkGuiders();
        // Job numbers are joined with commas and the trailing comma is cut off. Example: guiders
        // with job numbers A1 and B2 give the match value "A1,B2".
        if (sdkGuiders != null && !sdkGuiders.isEmpty()) {
            String jobNumber = "";
            for (SdkGuider guider :
                    sdkGuiders) {
                jobNumber = jobNumber + guider.getJobNumber() + ",";
            }

            if (jobNumber.length() > 0) {
                propertyBag.putMatchData("guider", jobNumber.substring(0, jobNumber.length() - 1));
            }
        }

        basketItem.setPropertyBag(propertyBag);
        basketItem.setSellPriceContainsTaxFee(AppSettings.sellPriceContainsTaxFee);

        SdkCategory category = sdkProduct.getSdkCategory();
        // Items whose product has no category get category uid 0.
        if (category != null) {
            basketItem.setCategoryUid(category.getUid());
        } else {
            basketItem.setCategoryUid(0);
        }
        basketItem.setGift(sdkProduct.getIsGift() == 1);
        basketItem.setProductTagUids(tagUids);
        basketItem.setDisableMergeAndSplit(product.getDisableMergeAndSplit());
        basketItem.setScaleWeighing(product.isScaleWeighing());
        // The uid is generated once and stored on the Product, so later calculations over the same
        // cart line keep the same batch uid; syncBindItemsWithBatches and the expected-rule items
        // match lines by this uid.
        if (product.getBatchAddUid() == null) {
            product.setBatchAddUid(DecimalUtils.generateUniqueId());
        }

        basketItem.setBatchUid(product.getBatchAddUid());

        // The brand uid is left unset when no brand row exists for the product.
        SdkProductBrand productBrand = ProductBrandDao.getInstance().findByProductUid(sdkProduct.getUid());
        if (productBrand != null) {
            basketItem.setProductBrandUid(productBrand.getUid());
        }
        // 虚拟商品使用固定价格
        if (sdkProduct.getUid() == 999912388869479999L || sdkProduct.getUid() == 88881238886947888L) {
            basketItem.setVirtualFixPrice(true);
        }

        // One cost entry per attached batch, carrying the batch number, the batch uid and the
        // quantity taken from that batch.
        if (ListUtil.isNotEmpty(product.getProductBatches())) {
            List<ProductBatchCostVo> productBatchCostVos = new ArrayList<>();
            ProductBatchCostVo productBatchCostVo;
            for (SdkProductBatch pb : product.getProductBatches()) {
                productBatchCostVo = new ProductBatchCostVo();
                productBatchCostVo.setBatchNo(pb.getProductBatch().getBatchNo());
                productBatchCostVo.setBatchUid(pb.getProductBatch().getUid());
                productBatchCostVo.setQuantity(pb.getQty());
                productBatchCostVos.add(productBatchCostVo);
            }
            basketItem.setProductBatchCosts(productBatchCostVos);
        }

        return basketItem;
    }

    /**
     * @return 与该商品有关联的标签
     */
    private static List<SdkProductAttribute> getEnableTags(SdkProduct sdkProduct, List<SdkProductAttribute> tags) {
        AppLog.printLong("CCCCCC getEnableTags start");
        List<SdkProductAttribute> enableTags = new ArrayList<>();
        if (tags == null || tags.size() == 0) {
            return enableTags;
        }
        for (SdkProductAttribute tag : tags) {
            List<SdkProductAttributeMapping> mappings = ProductAttributeMappingDao.getInstance().queryMappings("productAttributeUid=?", new String[]{tag.getUid() + ""});
            for (int i = 0, size = mappings.size(); i < size; i++) {
                if (mappings.get(i).getProductUid() == sdkProduct.getUid()) {
                    enableTags.add(tag);
                    break;
                }
            }
        }
        AppLog.printLong("CCCCCC getEnableTags end = " + enableTags);
        return enableTags;
    }

    /**
     * 应用顾客折扣或固定价格
     */
    private static void applyCustomerPricing(BasketItem basketItem, SdkProduct sdkProduct, SdkCustomer sdkCustomer) {
        if (IndustryChecks.isWholesale()) {
            SyncProductCustomerPrice productCustomerPrice = sdkProduct.getProductCustomerPrice();

            // Wholesale precedence: a product-specific customer price, then the customer
            // category's discount, then the customer's own discount.
            if (productCustomerPrice != null) {
                basketItem.setCustomerPrice(productCustomerPrice.getPrice());
            } else if (sdkCustomer.getSdkCustomerCategory() != null) {
                basketItem.setCustomerDiscount(sdkCustomer.getSdkCustomerCategory().getDiscount());
            } else {
                basketItem.setCustomerDiscount(sdkCustomer.getDiscount());
            }
        } else if (sdkProduct.getIsCustomerDiscount() == 1) {
            // The cart-wide discount rate is the default; a category discount found below
            // overrides it, and a null lookup keeps the cart rate.
            basketItem.setCustomerDiscount(RamStatic.shoppingCart.cartState.entireDiscountRate);

            // 设置商店品项参与顾客品类折扣
            if (RamStatic.shoppingCart.cartState.customerCategoryPriceEnabled) {
                BigDecimal categoryDiscount = getCategoryDiscount(sdkProduct, sdkCustomer);
                if (categoryDiscount != null) {
                    basketItem.setCustomerDiscount(categoryDiscount);
                }
            }
        } else if (sdkCustomer.getUid() == 9999 && sdkProduct.getIsCustomerDiscount() != 1) {
            // 虚拟会员直接使用商品会员价
            basketItem.setCustomerPrice(sdkProduct.getCustomerPrice());
        } else {
            // 应用受限促销品项参与顾客价格设置
            if (RamStatic.shoppingCart.cartState.customerCategoryPriceEnabled) {
                // A price specific to this customer and product wins; when none is found the
                // product's general customer price is used.
                SyncProductCustomerPrice newPrice = RamStatic
                        .getCustomerProductPrice(sdkProduct, sdkCustomer);
                if (newPrice != null) {
                    basketItem.setCustomerPrice(newPrice.getPrice());
                } else {
                    basketItem.setCustomerPrice(sdkProduct.getCustomerPrice());
                }
            } else {
                // With category pricing off, these products get the MAX_DECIMAL discount rather
                // than a customer price.
                basketItem.setCustomerDiscount(DecimalUtil.MAX_DECIMAL);
            }
        }
    }

    /**
     * 获取商品所属品类的会员折扣率
     *
     * @param sdkProduct  商品（含 SdkCategory）
     * @param sdkCustomer 客户（含 SdkCustomerCategory）
     * @return 品类折扣率，未找到则返回null
     */
    private static BigDecimal getCategoryDiscount(SdkProduct sdkProduct, SdkCustomer sdkCustomer) {
        long productCategoryUid = sdkProduct.getCategoryUid();
        if (productCategoryUid == 0) {
            SdkCategory category = sdkProduct.getSdkCategory();
            productCategoryUid = category != null ? category.getUid() : 0;
        }

        long customerCategoryUid = 0;
        if (sdkCustomer.getSdkCustomerCategory() != null) {
            customerCategoryUid = sdkCustomer.getSdkCustomerCategory().getUid();
        }

        if (productCategoryUid > 0 && customerCategoryUid > 0) {
            return CustomerCategoryDiscountTable.getInstance()
                    .findDiscount(productCategoryUid, customerCategoryUid);
        }

        return null;
    }

    /**
     * Main entry point. The result depends on these arguments and also on global cart and setting
     * state read throughout. isMerge chooses merge or split, couponUids may be null, and
     * isShouldSetServiceFeeRate false forces a zero service fee rate.
     */
    public DiscountSession calculate(List<Product> productList, SdkCustomer sdkCustomer, boolean isMerge, List<CustomerPromotionCoupon> couponUids, BigDecimal entireDiscount, boolean isShouldSetServiceFeeRate) {
        basketItemList.clear();
        basketItemList = new ArrayList<>();
        // Null entries in productList are skipped, so the basket can hold fewer items than count.
        int count = productList.size();
        // When no customer is passed, a placeholder customer can be built under these conditions:
        // the configured company equals the literal checked here, an outer customer is present,
        // and its customer price is not disabled. applyCustomerPricing then gives non-discount
        // products their customer price.
        if (sdkCustomer == null && AppSettings.company.equals("liangpin") && RamStatic.shoppingCart.cartState.outerCustomer != null &&
                !RamStatic.shoppingCart.cartState.outerCustomer.getDisableCustomerPrice()) {

            sdkCustomer = new SdkCustomer(9999);
            sdkCustomer.setName("虚拟会员");
            sdkCustomer.setDiscount(DecimalUtil.MAX_DECIMAL);
            sdkCustomer.setPoint(BigDecimal.ZERO);
        }

        for (int i = 0; i < count; i++) {
            Product product = productList.get(i);
            if (product != null) {
                BasketItem basketItem = buildBasketItem(product, sdkCustomer);

                basketItemList.add(basketItem);
            }
        }

        basket.setBasketItems(basketItemList);
        // A new context is built on every call; the basket object itself is reused but now holds
        // this call's items.
        discountContext = new DiscountContext();
        setUserInfo(discountContext);
        discountContext.setBasket(basket);

        // Customer points apply only when a per-person exchange limit (value 1) or a chosen point
        // exchange rule exists and usePointEx is 1. If the rule setting is disabled in that case,
        // the product-and-money flag is not set here.
        if ((RamStatic.pointExchangeConfig != null && RamStatic.pointExchangeConfig.getPersonExchangeLimit() == 1) || RamStatic.shoppingCart.cartState.customerPointExchangeRuleUid > 0) {
            if (RamStatic.shoppingCart.cartState.usePointEx == 1) {
                discountContext.setApplyCustomerPoint(true);

                // 积分兑换商品和金额规则是否应用
                if (AppSettings.pointExchangeRuleEnabled) {
                    discountContext.setApplyPointExchangeProductAndMoneyRule(RamStatic.shoppingCart.cartState.applyPointExchangeRule);
                }

            } else {
                discountContext.setApplyCustomerPoint(false);
                discountContext.setApplyPointExchangeProductAndMoneyRule(false);
            }
        } else {
            discountContext.setApplyCustomerPoint(false);
            discountContext.setApplyPointExchangeProductAndMoneyRule(false);
        }

        discountContext.setApplyPointExchangeMoney(RamStatic.shoppingCart.cartState.applyPointExchangeMoney);
        // Pass products apply for any option value except -1.
        discountContext.setApplyPassProduct(RamStatic.shoppingCart.cartState.usePassProductOption != -1);

        discountContext.setEntireDiscount(entireDiscount);
        AppLog.errorLog("chl", "entireDiscount === " + entireDiscount);
        // When rounding pay methods are configured, rounding is applied only if the cart's
        // payments include a wipe method; with none configured it always applies.
        if (!AppSettings.roundingPayMethods.isEmpty()) {
            if (CommonUtilKt.hasWipePayMethod(RamStatic.shoppingCart.cartState.paymethods)) {
                discountContext.setRoundingType(RamStatic.roundingType);
            }
        } else {
            discountContext.setRoundingType(RamStatic.roundingType);
        }
        // Refund mode (saleMode 2) turns rounding off whatever was chosen above, so this check
        // must stay after the rounding setup.
        if (RamStatic.shoppingCart.saleMode == 2) {
            discountContext.setRoundingType(RoundingType.NONE);
        }
        if (couponUids != null) {
            for (CustomerPromotionCoupon customerPromotionCoupon : couponUids) {
                Date expiredDate = null;
                // Expiry is the customer coupon's own date, else the promotion coupon's end date,
                // else null; every coupon also needs a non-null promotion coupon.
                if (customerPromotionCoupon.getExpiredDate() != null) {
                    expiredDate = DateUtil.parseDateTime(customerPromotionCoupon.getExpiredDate());
                } else if (customerPromotionCoupon.getPromotionCoupon().getEndDate() != null) {
                    expiredDate = DateUtil.parseDateTime(customerPromotionCoupon.getPromotionCoupon().getEndDate());
                }

                discountContext.getDiscountCredential().addCouponCode(customerPromotionCoupon.getPromotionCoupon().getUid(), customerPromotionCoupon.getCode(), expiredDate, FindCouponResultKt.getRealBuyPrice(customerPromotionCoupon));
                AppLog.errorLog("chl", "couponUid === " + customerPromotionCoupon.getPromotionCoupon().getUid());
            }
        }

        // With a null customer this sets no customer on the context.
        fillCustomerInfo(discountContext, sdkCustomer);

        if (ListUtil.isNotEmpty(RamStatic.shoppingCart.cartState.expectedPassProductUids)) {
            List<ExpectedCustomerPassProduct> list = new ArrayList<>(RamStatic.shoppingCart.cartState.expectedPassProductUids.size());
            for (Long uid : RamStatic.shoppingCart.cartState.expectedPassProductUids) {
                list.add(new ExpectedCustomerPassProduct(uid));
            }
            discountContext.setExpectedCustomerPassProducts(list);
        }

        // Without userOption only the service fee rate is set, to zero; the tax fee rate and
        // balance wipe pay methods stay at the context defaults.
        if (RamStatic.userOption != null) {
            discountContext.setBalanceWipeLimitPayMethods(RamStatic.userOption.getBalanceWipeLimitPayMethods());
            discountContext.setTaxFeeRate(RamStatic.userOption.getTaxFeeRate());
            if (isShouldSetServiceFeeRate) {
                discountContext.setServiceFeeRate(RamStatic.userOption.getServiceFeeRate());
            } else {
                discountContext.setServiceFeeRate(BigDecimal.ZERO);
            }
        } else {
            discountContext.setServiceFeeRate(BigDecimal.ZERO);
        }

        // A surcharge price item is added only for a non-zero rate.
        if (RamStatic.shoppingCart.cartState.surchargeRate.compareTo(BigDecimal.ZERO) != 0) {
            discountContext.setAdditionalRatePriceItem("surcharge", RamStatic.shoppingCart.cartState.surchargeRate);
        }

        List<PromotionMatch> expectPromotionRules;
        // Promotions already chosen in the cart take precedence. The combo group keys on every
        // item are cleared so the grouping copied from products in buildBasketItem is dropped;
        // otherwise groupComboItems derives the matches from the new items.
        if (ListUtil.isNotEmpty(RamStatic.shoppingCart.cartState.expectPromotions)) {
            expectPromotionRules = RamStatic.shoppingCart.cartState.expectPromotions;

            for (BasketItem basketItem : basketItemList) {
                basketItem.getPropertyBag().putProperty("combo_group_batch_uid", 0l);
                basketItem.getPropertyBag().putProperty("combo_group_package", null);
            }

        } else {
            expectPromotionRules = RamStatic.shoppingCart.groupComboItems(basketItemList);
        }

        if (expectPromotionRules.size() > 0) {
            for (PromotionMatch promotionMatch : expectPromotionRules) {
                AppLog.printLong("expectPromotion:" + GsonHelper.getGson().toJson(promotionMatch.getBasketItems()));
                List<ExpectedMatchingBasketItem> matchingBasketItems = new ArrayList<>();

                // Quantities are divided per match, rounded half up to 9 places. Example: quantity
                // 6 matched 3 times binds 2 per match, and quantity 1 matched 3 times binds
                // 0.333333333.
                int matchTime = promotionMatch.getMatchCount();
                for (BasketItem basketItem :
                        promotionMatch.getBasketItems()) {
                    BigDecimal qty = basketItem.getQuantity();
                    if (matchTime > 1) {
                        qty = qty.divide(new BigDecimal(matchTime), 9, BigDecimal.ROUND_HALF_UP);
                    }
                    matchingBasketItems.add(new ExpectedMatchingBasketItem(basketItem.getBatchUid(), basketItem.getProductUid(), qty));

                }
                // Writes into the cart state's expectedRule, which outlives this call and is later
                // handed to the context.
                ExpectedMatchingRuleItem expectedMatchingRuleItem = RamStatic.shoppingCart
                        .cartState.expectedRule.addIfNotMatch(DiscountModelType.PROMOTION_COMBO, promotionMatch.getPromotionRuleUid());
                expectedMatchingRuleItem.addBindItemIfNotMatch(new ExpectedMatchingBindItem(promotionMatch.getMatchCount(), matchingBasketItems));
            }
        }

        // Must run after the combo rules above are added and before the rule is passed to the
        // context, so bind items whose batch has left the cart are dropped first.
        syncBindItemsWithBatches();

        discountContext.setExpectedRule(RamStatic.shoppingCart.cartState.expectedRule);

        // Runs after setExpectedRule because it reads the rule back through discountContext.
        addPointExchangeRule();

        discountContext.setSalesType(RamStatic.shoppingCart.saleMode == 2 ? SalesType.REFUND : SalesType.SALE);
        discountContext.setEntirePrice(RamStatic.shoppingCart.cartState.customerPayAmount);

        // A single selected shopping card takes precedence over the card list. From the list,
        // every card that passes isShoppingCardValid is added with its whole balance as the use
        // amount.
        if (RamStatic.shoppingCart.cartState.shoppingCard != null) {
            discountContext.getDiscountCredential().setApplyShoppingCard(true);

            discountContext.getDiscountCredential().addShoppingCard(RamStatic.shoppingCart.cartState.shoppingCard);

        } else if (ListUtil.isNotEmpty(RamStatic.shoppingCart.cartState.sdkShoppingCards)) {
            for (SdkShoppingCard card : RamStatic.shoppingCart.cartState.sdkShoppingCards) {
                boolean isValid = ShoppingCardHelper.isShoppingCardValid(card);
                if (!isValid) {
                    continue;
                }

                ShoppingCard cardVo = new ShoppingCard();
                cardVo.setUid(card.getUid());
                cardVo.setBalance(card.getBalance());
                cardVo.setUseAmount(card.getBalance());
                cardVo.setShoppingCardRuleUid(card.getShoppingCardRuleUid());

                cardVo.setShoppingCardBasiss(ShoppingCardHelper.getShoppingCardBasisList(card.getShoppingCardRuleUid()));

                cardVo.setSelectionRule(ShoppingCardHelper.getProductSelectionRule(card.getShoppingCardRuleUid()));

                discountContext.getDiscountCredential().addShoppingCard(cardVo);
            }
        }


        discountContext.setRewardRandomCoupon(AppSettings.rewardRandomCoupon);

        discountContext.setMergeOrSplitType(isMerge ? BasketItemDiscountMergeType.MERGE : BasketItemDiscountMergeType.SPLIT);

        if (IndustryChecks.isBeauty()) {
            discountContext.setPassProductCalMethod(1);
        }

        discountContext.setPaymethods(RamStatic.shoppingCart.cartState.paymethods);

        // Money paid with customer points is appended as an extra payment with code 48. It goes
        // into a new list built from the current one, so the cart's own paymethods list is not
        // changed.
        if (RamStatic.shoppingCart.cartState.appliedMoneyFromCustomerPoint != null && RamStatic.shoppingCart.cartState.appliedMoneyFromCustomerPoint.compareTo(BigDecimal.ZERO) > 0) {
            Paymethod paymethod = new Paymethod();
            paymethod.setCode(48);
            paymethod.setAmount(RamStatic.shoppingCart.cartState.appliedMoneyFromCustomerPoint);
            ArrayList<Paymethod> paymethods = new ArrayList<>(discountContext.getPaymethods());
            paymethods.add(paymethod);
            discountContext.setPaymethods(paymethods);
        }

        discountContext.getPropertyBag().putProperty("requireLog", AppLog.debugEnabled);

        if (RamStatic.isFeatureEnabled()) {
            discountContext.setSalesMode(SalesMode.wholesale);
        }

        UsePromotionRuleDiscountTime[] discountTimes = RamStatic.shoppingCart.cartState.usePromotionRuleDiscountTimes;

        // For each rule, the customer total comes from the open-limit count. When a count-start
        // usage is present, the day, week and month totals all take that same number.
        if (discountTimes != null && discountTimes.length > 0) {
            List<PromotionLimit> promotionLimits = new ArrayList<>(discountTimes.length);
            for (int i = 0; i < discountTimes.length; i++) {
                UsePromotionRuleDiscountTime onceLimit = discountTimes[i];
                PromotionLimit promotionLimit = new PromotionLimit();
                promotionLimit.setPromotionRuleUid(onceLimit.getPromotionRuleUid());
                promotionLimit.setCustomerTotalTimes(onceLimit.getOpenLimitDiscountTimes());
                if (onceLimit.getUseTimesFromCountStartTime() != null) {
                    promotionLimit.setDayTotalTimes(onceLimit.getUseTimesFromCountStartTime());
                    promotionLimit.setWeekTotalTimes(onceLimit.getUseTimesFromCountStartTime());
                    promotionLimit.setMonthTotalTimes(onceLimit.getUseTimesFromCountStartTime());
                }
                promotionLimits.add(promotionLimit);
            }
            discountContext.setPromotionLimits(promotionLimits);
        }

        // Privilege limits and cards are passed only when cards exist, each as a new list copied
        // from the cart state.
        if (ListUtil.isNotEmpty(RamStatic.shoppingCart.cartState.customerPrivilegeCards)) {
            ArrayList promotionLimits = new ArrayList<>(RamStatic.shoppingCart.cartState.customerPrivilegeLimits);
            discountContext.setCustomerPrivilegeLimits(promotionLimits);

            ArrayList cards = new ArrayList<>(RamStatic.shoppingCart.cartState.customerPrivilegeCards);
            discountContext.getDiscountCredential().setCustomerPrivilegeCards(cards);
        }

        DiscountCalculator promotionDiscountCalculator = DiscountCalculator.getInstance();

        long startTime = System.currentTimeMillis();

        DiscountSession promotionDiscountSession = promotionDiscountCalculator.calculate(discountContext);
        long costTime = System.currentTimeMillis() - startTime;
        AppLog.errorLog("chl", "类库促销耗时：" + costTime);

        return promotionDiscountSession;
    }

    /**
     * Collects the non-zero batch uids of the current items. For each PROMOTION_COMBO rule item it
     * keeps only bind items whose first basket item's batch uid is still present. Example: binds
     * on batches 5 and 7 with only 5 in the cart leave the bind for 5. A rule item can end up with
     * an empty list, and every bind needs at least one basket item because get(0) is read.
     */
    private void syncBindItemsWithBatches() {
        ArrayList<Long> batchUids = new ArrayList<>(basketItemList.size());
        for (BasketItem item : basketItemList) {
            if (item.getBatchUid() != 0) {
                batchUids.add(item.getBatchUid());
            }
        }

        AppLog.printLong("PPPP batchUids.size = " + batchUids.size());

        for (ExpectedMatchingRuleItem ruleItem : RamStatic.shoppingCart.cartState.expectedRule.getExpectedRuleItems()) {
            if (ruleItem.getDiscountType() == DiscountModelType.PROMOTION_COMBO) {
                List<ExpectedMatchingBindItem> bindItems = ruleItem.getBindItems();
                AppLog.printLong("PPPP bindItems.size = " + bindItems.size());

                List<ExpectedMatchingBindItem> enableBindItems = new ArrayList<>(bindItems.size());
                for (ExpectedMatchingBindItem bindItem : bindItems) {
                    long batchUid = bindItem.getBasketItems().getDatas().get(0).getBatchUid();
                    if (batchUids.contains(batchUid)) {
                        enableBindItems.add(bindItem);
                    }
                }

                AppLog.printLong("PPPP enableBindItems.size = " + enableBindItems.size());

                ruleItem.setBindItems(enableBindItems);
            }
        }
    }

    /**
     * When a point exchange rule is chosen, it becomes one bind of match count 1 covering every
     * item at its full quantity. Earlier bind items and sub items are discarded. A sub rule is
     * attached only when its uid is non-zero.
     */
    private void addPointExchangeRule() {
        if (RamStatic.shoppingCart.cartState.customerPointExchangeRuleUid != 0) {
            List<ExpectedMatchingBasketItem> matchingBasketItems = new ArrayList<>();
            for (BasketItem basketItem : basketItemList) {
                matchingBasketItems.add(new ExpectedMatchingBasketItem(basketItem.getBatchUid(), basketItem.getProductUid(), basketItem.getQuantity()));
            }

            ExpectedMatchingRuleItem mainRule = discountContext
                    .getExpectedRule()
                    .addIfNotMatch(DiscountModelType.CUSTOMER_POINT_EXCHANGE_PRODUCT_AND_MONEY, RamStatic.shoppingCart.cartState.customerPointExchangeRuleUid);
            mainRule.setBindItems(new ArrayList<>());
            mainRule.addBindItem(new ExpectedMatchingBindItem(1, matchingBasketItems));
            mainRule.getSubItems().clear();

            if (RamStatic.shoppingCart.cartState.subPointExchangeRuleUid != 0) {
                ExpectedMatchingRuleItem subRule = discountContext
                        .getExpectedRule()
                        .initRuleItem(DiscountModelType.CUSTOMER_POINT_EXCHANGE_PRODUCT_AND_MONEY, RamStatic.shoppingCart.cartState.subPointExchangeRuleUid, null);
                mainRule.getSubItems().add(subRule);
            }
        }
    }

    /**
     * The same user id is used for both the user and the root user; it is taken from userOption
     * when loaded, otherwise from the account.
     */
    private static void setUserInfo(DiscountContext discountContext) {
        if (RamStatic.userOption != null) {
            discountContext.setUserId(RamStatic.userOption.getUserId());
            discountContext.setRootUserId(RamStatic.userOption.getUserId());
        } else {
            discountContext.setUserId(RamStatic.valririoAccount.getUserId());
            discountContext.setRootUserId(RamStatic.valririoAccount.getUserId());
        }
    }

    /**
     * A positive cart payPoint is used as the customer's point balance; otherwise the stored
     * points pass through limitByPointExchange. A missing category or one with uid 0 gives isPoint
     * 1 and category 0, and a null isPoint becomes 0. enableDiscount is only ever switched off
     * here.
     */
    private static void fillCustomerInfo(DiscountContext discountContext, SdkCustomer sdkCustomer) {
        if (sdkCustomer != null) {
            Customer customer = new Customer();
            customer.setCustomerNumber(sdkCustomer.getNumber());
            customer.setUid(sdkCustomer.getUid());
            AppLog.printLong("RamStatic.sellingMrg.sellingData.payPoint = " + RamStatic.shoppingCart.cartState.payPoint);

            BigDecimal balancePoint;
            if (RamStatic.shoppingCart.cartState.payPoint.compareTo(BigDecimal.ZERO) > 0) {
                //使用积分组合支付，用户购物车信息传入点
                balancePoint = RamStatic.shoppingCart.cartState.payPoint;
            } else {
                //不适用积分组合支付
                balancePoint = ApiRequests.limitByPointExchange(sdkCustomer.getPoint());
            }

            customer.setPoint(balancePoint);
            SdkCustomerCategory sdkCustomerCategory = sdkCustomer.getSdkCustomerCategory();
            if (sdkCustomerCategory != null && sdkCustomerCategory.getUid() != 0) {
                Integer is_point = sdkCustomerCategory.getIsPoint();
                customer.setCustomerCategoryIsPoint(is_point == null ? 0 : is_point);
                customer.setCustomerCategoryUid(sdkCustomerCategory.getUid());
            } else {
                customer.setCustomerCategoryIsPoint(1);
                customer.setCustomerCategoryUid(0L);
            }
            customer.setBirthday(sdkCustomer.getBirthday());

            // 会员折扣次数限制
            CustomerDiscountTimeDto customerDiscountTimeDto = RamStatic.shoppingCart.cartState.customerDiscountTimeDto;
            // The discount limit is checked only when enabled. A total remaining count of 0 or
            // less disables the discount first. Otherwise the daily count applies: a daily max of
            // 3 with 3 tickets today leaves 0 remaining and disables it, while a null ticket count
            // counts as 0.
            if (customerDiscountTimeDto != null && customerDiscountTimeDto.getEnable() == 1) {
                Integer maxDiscountTimeRemaining = customerDiscountTimeDto.getMaxDiscountTimeRemaining();
                Integer maxDiscountTimeInDay = customerDiscountTimeDto.getMaxDiscountTimeInDay();

                if (maxDiscountTimeInDay != null) {
                    if (maxDiscountTimeRemaining != null && maxDiscountTimeRemaining <= 0) {
                        customer.setEnableDiscount(false);
                    } else {
                        Integer num = customerDiscountTimeDto.getTodayDiscountTicketNum();
                        int remaining = maxDiscountTimeInDay - (num == null ? 0 : num);
                        if (remaining <= 0) {
                            customer.setEnableDiscount(false);
                        }
                    }
                } else if (maxDiscountTimeRemaining != null && maxDiscountTimeRemaining <= 0) {
                    customer.setEnableDiscount(false);
                }
            }

            discountContext.setCustomer(customer);
        }
    }

    /**
     * The merge mode comes from AppSettings.mergeDiscountItems. No coupons are passed, the entire
     * discount comes from the cart state, and the service fee rate is applied.
     */
    public DiscountSession calculate(List<Product> cartProductList, SdkCustomer sdkCustomer, boolean isMerge) {
        return calculate(cartProductList, sdkCustomer, AppSettings.mergeDiscountItems, null, RamStatic.shoppingCart.cartState.entireDiscount, true);
    }
}
