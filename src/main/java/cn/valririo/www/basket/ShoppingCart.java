/*
 * Keeps one sale's cart state (sale mode, flags, product lists, group products, a stock cache) and
 * the helpers that read and shape it. Calculator output flows in through buildGroupProducts, which
 * turns each BasketItem back into a Product via toProduct and bundles combo members into one
 * GroupProduct. checkStock compares a requested quantity with database stock, counting what the
 * cart already holds through sumCaseQty and sumResultQty. loadCategoryOptions builds the category
 * list and child map kept in RamStatic, adding virtual categories and pruning empty ones. Many
 * static helpers read the cart installed in RamStatic.shoppingCart, so their result depends on
 * that instance, not on the object they are called through.
 */
package cn.valririo.www.basket;

import android.database.Cursor;
import android.text.TextUtils;

import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.promotion.ComboRule;
import cn.garravan.valririo.checkout.util.DecimalUtils;
import cn.garravan.valririo.checkout.vo.AdditionalPriceItem;
import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.DiscountComposite;
import cn.garravan.valririo.checkout.vo.DiscountCompositeGroup;
import cn.garravan.valririo.checkout.vo.DiscountModel;
import cn.garravan.valririo.checkout.vo.DiscountModelType;
import cn.garravan.valririo.checkout.vo.DiscountType;
import cn.garravan.valririo.checkout.vo.NormalBasketItem;
import cn.garravan.valririo.checkout.vo.PropertyBag;
import cn.garravan.valririo.checkout.vo.PropertyMergeData;
import cn.garravan.valririo.checkout.vo.SubjectType;
import cn.garravan.valririo.sync.entity.SyncCustomerPassProduct;
import cn.garravan.valririo.sync.entity.SyncInvoiceUserSetting;
import cn.garravan.valririo.sync.entity.SyncProductLimitStockSetting;
import cn.garravan.valririo.sync.entity.SyncPromotionComboCategory;
import cn.valririo.www.api.WebOrderManager;
import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.cart.discount.CartGrouper;
import cn.valririo.www.cart.discount.PlaceholderHolder;
import cn.valririo.www.db.CaseProductItemRetailDao;
import cn.valririo.www.db.CateDao;
import cn.valririo.www.db.CategoryTable;
import cn.valririo.www.db.CustomerPassProductTable;
import cn.valririo.www.db.InvoiceUserSettingDao;
import cn.valririo.www.db.NoBarcodeProductDb;
import cn.valririo.www.db.ProductLimitStockSettingItemTable;
import cn.valririo.www.db.ProductLimitStockSettingTable;
import cn.valririo.www.db.ProductTable;
import cn.valririo.www.db.ProductTagDao;
import cn.valririo.www.db.PromotionComboCategoryTable;
import cn.valririo.www.db.PromotionComboGroupTable;
import cn.valririo.www.db.TicketDao;
import cn.valririo.www.hangorder.HangOrderLogger;
import cn.valririo.www.hangorder.TicketStockHelper;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.GroupProduct;
import cn.valririo.www.mo.HangReceipt;
import cn.valririo.www.mo.Product;
import cn.valririo.www.mo.ProductExtPrice;
import cn.valririo.www.mo.SdkDiscountDetail;
import cn.valririo.www.mo.SdkNextConsumptionReminder;
import cn.valririo.www.mo.SdkSaleGuider;
import cn.valririo.www.mo.Ticket;
import cn.valririo.www.pendingorder.RemainingQuantityCalculator;
import cn.valririo.www.res.R;
import cn.valririo.www.service.hang.DataUploader;
import cn.valririo.www.tagcategory.TagCategoryHelper;
import cn.valririo.www.util.CommonUtilKt;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.DeviceUtil;
import cn.valririo.www.util.IndustryChecks;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.KdsBakeResult;
import cn.valririo.www.vo.ProductStockCheckResult;
import cn.valririo.www.vo.SdkCategory;
import cn.valririo.www.vo.SdkCategoryOption;
import cn.valririo.www.vo.SdkCurrentPrice;
import cn.valririo.www.vo.SdkCustomer;
import cn.valririo.www.vo.SdkCustomerCategory;
import cn.valririo.www.vo.SdkCustomerPassProductCost;
import cn.valririo.www.vo.SdkGuider;
import cn.valririo.www.vo.SdkProduct;
import cn.valririo.www.vo.SdkProductAttribute;
import cn.valririo.www.vo.SdkProductTag;
import cn.valririo.www.vo.SdkProductTagGroup;
import cn.valririo.www.vo.SdkPromotionComboGroup;
import cn.valririo.www.vo.SdkRecommenDationRule;
import cn.valririo.www.vo.SdkTicket;
import cn.valririo.www.vo.SdkTicketItem;
import cn.valririo.www.vo.SdkTicketPayment;
import cn.valririo.www.vo.TicketItemPackage;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Serializable, so the whole cart state except transient fields can be written out and read back;
 * several instance methods still consult RamStatic.shoppingCart for flags such as isExchangeMode
 * and retailSubMode.
 */
public class ShoppingCart implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized carts readable as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 8478252279650498993L;
    public static int sequenceNo = 1;
    public static List<Product> pendingProducts = new LinkedList<Product>();
    public static volatile boolean loading = false;
    private static boolean isCancelled = false;
    public static List<Product> productCache = new ArrayList<Product>();

    public static List<Long> uidList = new ArrayList<Long>();
    public static Queue<String> pendingTicketNos = new ConcurrentLinkedQueue<>();

    public List<HangReceipt> hangReceipts;

    public String ticketNo;
    /**
     * Assigned only by queryCategoryOptions when virtual categories are requested;
     * filterCategoryOption reads its size when it meets the -998 combo category, which is only
     * added in that same call.
     */
    public List<SdkPromotionComboGroup> comboGroups;

    /**
     * Integer sale mode that drives stock checks, quantity scaling, category filtering and retail
     * detection; isSaleModeSupported treats 1, 2, 6 and 13 as cashier modes.
     */
    public int saleMode = 1;
    public boolean retailSubMode = false;
    public boolean scanSubMode = false;
    /**
     * Transient, so it is not serialized; after deserialization Java does not rerun this
     * initializer, leaving the field null until something assigns it again.
     */
    public transient BasketCalculator cartCache = BasketCalculator.getDefaultInstance();
    /**
     * Its candidateProducts and resultPlus lists are what sumCaseQty and sumResultQty count, and
     * applyCustomerDiscount writes its autoApplyDiscount and entireDiscountRate.
     */
    public CheckoutCart cartState = new CheckoutCart();

    public String stateCode = "0";
    public boolean stateChanged = false;
    public long stateTime = 0;
    public String stateText = "";
    public boolean stateLocked = false;

    public boolean syncing = false;
    public boolean refreshing = false;

    /**
     * Created lazily by the first checkStock call; its getRemainingQuantity result for a product
     * uid and stockCheckUid is subtracted from database stock before each comparison.
     */
    private RemainingQuantityCalculator stockCache;
    /**
     * Key passed with the product uid to the stock cache; getCartUid returns this field, not
     * cartUid.
     */
    private long stockCheckUid;

    public List<SdkCurrentPrice> currentPrices = new ArrayList<>();

    public long refreshUid = -1;

    public long sellTicketUid = 0L;
    public boolean autoSelect = true;
    /**
     * Overwritten with the pass products by queryCategoryOptions whenever virtual categories are
     * requested outside sale mode 2.
     */
    public List<Product> selectedProducts = new ArrayList<Product>();
    public boolean pendingRefresh = false;
    public boolean returnMode = false;
    public boolean isExchangeMode = false;
    public boolean editing = false;
    public boolean combined = false;
    public boolean hangOrderCheckout = false;
    public boolean appointmentMode = false;
    public boolean printFullWidth = false;
    private BigDecimal amount = BigDecimal.ZERO;
    private BigDecimal totalDiscount = BigDecimal.ZERO;

    public List<Product> productList = new LinkedList<>();
    public LinkedHashMap<String, Product> productMap = new LinkedHashMap<>();
    private long cartUid = 0L;
    private List<Product> tempProducts = new ArrayList<Product>();
    public SdkCustomer customer = null;

    /**
     * Copy-on-write list, so iterators work on a snapshot and do not throw
     * ConcurrentModificationException while the list is replaced or changed elsewhere.
     */
    public CopyOnWriteArrayList<GroupProduct> groupProducts = new CopyOnWriteArrayList<GroupProduct>();
    private List<Long> stockCheckUids = new ArrayList<>();
    private List<SdkProduct> combSdkProducts = new ArrayList<>();
    private List<SdkRecommenDationRule> recommendRules = new ArrayList<>();
    private List<Long> batchUids = new ArrayList<>();

    public PlaceholderHolder cartHolder = new PlaceholderHolder();

    /**
     * 把标准购物车商品实体类转换成适合本项目的商品实体类
     * 目标是把BasketCalculator的计算结果转换成对应的数据状态
     */
    public static Product toProduct(BasketItem basketItem, List<Product> orgProducts, DiscountCompositeGroup group) {
        // The cast requires every item handed in to be a NormalBasketItem; any other BasketItem
        // subtype throws ClassCastException here.
        NormalBasketItem normalBasketItem = (NormalBasketItem) basketItem;

//        按批量添加uid找回传入购物车的原始商品
        Product matchedProduct = findProductByBatchUid(normalBasketItem, orgProducts);
        // A null result tells buildGroupProducts to skip this item, so calculator lines whose
        // source product can no longer be found simply disappear from the display list.
        if (matchedProduct == null) {
            return null;
        }

        SdkProduct product = matchedProduct.getSdkProduct();
        if (product == null) {
            return null;
        }

        // Price precedence: an original sell price stored on the cart Product overrides the
        // catalogue value; whichever wins becomes the result's originalSellPrice near the end of
        // this method.
        BigDecimal sellingPrice = product.getOriginalSellPrice();
        if (matchedProduct.getOriginalSellPrice() != null) {
            sellingPrice = matchedProduct.getOriginalSellPrice();
        }

        // The value set as sell price is the calculator's goods-only total original price, and it
        // is placed on the SdkProduct before the new Product wraps it.
        BigDecimal sellPriceAfterDiscount = normalBasketItem.getTotalOriginalPrice(null, null, SubjectType.Goods);
        product.setSellPrice(sellPriceAfterDiscount);

        // Zero when the item has no master discount group; otherwise the uid comes from group,
        // model, rule configuration and rule in turn.
        long promotionRuleUid = group == null ? 0 : group.getDiscountModel().getPromotionRuleConfiguration().getPromotionRule().getUid();

        // The new Product takes the calculator's quantity, not the source product's, so splits and
        // merges done by the calculator show up in the result.
        Product result = new Product(product, normalBasketItem.getQuantity());

        applyTags(result, normalBasketItem);

        PropertyBag propertyBag = normalBasketItem.getPropertyBag();
        // Property bag values come back as Object; each cast here needs the bag to hold exactly
        // that type under the key or a ClassCastException follows.
        Long hangItemUid = ((Long) propertyBag.getProperty("hang_item_uid", 0));
        result.setHangItemUid(hangItemUid);

        Long hangReceiptUid = ((Long) propertyBag.getProperty("hang_ticket_uid", 0));
        result.setHangReceiptUid(hangReceiptUid);

        List<SdkGuider> sdkGuiders = (List<SdkGuider>) propertyBag.getProperty("guider");
        result.setSdkGuiders(sdkGuiders);
        Integer flag = ((Integer) propertyBag.getProperty("hang_item_flag", 0));
        result.setFlag(flag);

        Long orderBatchUid = ((Long) propertyBag.getProperty("chinese_food_order_batch_id", 0));
        result.setOrderBatchUid(orderBatchUid);
        // These fields are copied straight from the matched cart product rather than from the
        // calculator, since the calculator does not carry them.
        result.setIsNoCode(matchedProduct.getIsNoCode());

        result.setPromotionPassProductUid(matchedProduct.getPromotionPassProductUid());
        // Discount types must be set here before applyPassProductCost runs, because that helper
        // reads them back from result.
        result.setDiscountTypes(normalBasketItem.getDiscountTypes());
        applyDiscountDetails(result, normalBasketItem);
        BigDecimal amount = normalBasketItem.getTotalMoney(null, null, null);
        result.setAmount(amount);
        result.setPromotionUid(promotionRuleUid);
        result.setPromotionDiscount(normalBasketItem.getDiscount());
        result.setSubTotal(normalBasketItem.getSellMoneyAfterDiscount());
        List sdkProductBatches = (List) propertyBag.getProperty("productBatches");
        result.setProductBatches(sdkProductBatches);
        result.setMergeBatchUids(normalBasketItem.getMergeBatchUids());
        List traceCodes = (List) propertyBag.getProperty("traceCodes");
        result.setTraceCodeList(traceCodes);
        result.setPackageOption(matchedProduct.getPackageOption());
        result.setPendingOrderItemAdditionalInfo(matchedProduct.getPendingOrderItemAdditionalInfo());
        BigDecimal originalTotalAmount = normalBasketItem.getTotalOriginalMoney(null, null, null);
        result.setOriginalAmount(originalTotalAmount);
        result.setIsWaitWeigh(matchedProduct.getIsWaitWeigh());

        List<DiscountType> discountTypes = result.getDiscountTypes();

        // Manual discount takes precedence: an item carrying both manual and pass-product discount
        // types gets only manualDiscount set, and passProductAmount stays unset.
        if (discountTypes.contains(DiscountType.ITEM_MANUAL_DISCOUNT)) {
            result.setManualDiscount(normalBasketItem.getManualDiscount());
        } else if (discountTypes.contains(DiscountType.CUSTOMER_PASS_PRODUCT_DISCOUNT)) {
            result.setPassProductAmount(normalBasketItem.getSellMoneyAfterDiscountWithTax());
        }

        // Checked separately from the branch above, so a manual gift flag is set whichever of
        // those discount types is also present.
        if (discountTypes.contains(DiscountType.ITEM_MANUAL_GIFT)) {
            result.setManualGift(true);
        }

        String remarks = propertyBag.getProperty("remarks", String.class);
        result.setRemarks(remarks);

        BigDecimal taxFee = normalBasketItem.getTotalTaxMoney(null, null, null);
        result.setTaxFee(taxFee);

        // Uses calculator totals from the basket item, not result fields, so its position relative
        // to the amount setters does not matter.
        applyServiceFee(result, normalBasketItem);

        // May be overridden to 1 by applyProductSn at the end when the item carries a serial
        // number, so that call has to stay after this one.
        result.setDisableMergeAndSplit(normalBasketItem.getDisableMergeAndSplit());

        long batchUid = normalBasketItem.getBatchUid();
        // Storing the batch uid on the result lets a later calculation round find this Product
        // again through findProductByBatchUid.
        result.setBatchAddUid(batchUid);
        applyPassProductCost(result, normalBasketItem, group);
        result.setScaleWeighing(normalBasketItem.isScaleWeighing());
        result.setNextConsumptionReminder(propertyBag.getProperty("consume_reminder", SdkNextConsumptionReminder.class));

        List consumptionReminders = (List) propertyBag.getProperty("consume_reminders");
        result.setNextConsumptionReminders(consumptionReminders);
        result.setShowSellPrice(propertyBag.getProperty("new_wholesale_show_price", BigDecimal.class));
        result.setBatchId(propertyBag.getProperty("new_wholesale_batch_id", Long.class));
        result.setMode(propertyBag.getProperty("new_wholesale_mode", Integer.class));
        result.setUid(propertyBag.getProperty("uid", Long.class));
        result.setGiftProductUid(propertyBag.getProperty("giftUid", Long.class));
        result.setGiftParentProductUid(propertyBag.getProperty("giftParentUid", Long.class));
        result.setAiMarkType(propertyBag.getProperty("ai_mark_type", Integer.class));
        result.setAiFreshTwoResults((List) propertyBag.getProperty("ai_fresh_result"));
        result.setAiFreshRecommend((String) propertyBag.getProperty("ai_recommned_result"));
        result.setAiMatchKeys((List) propertyBag.getProperty("ai_match_keys"));
        result.setSellingUid(propertyBag.getProperty("sellingUid", Long.class));
        result.setGiftReason((String) propertyBag.getProperty("giftReason"));
        result.setBakeKds((KdsBakeResult) propertyBag.getProperty("bakeKds"));
        result.setProductWeight((BigDecimal) propertyBag.getProperty("productWeight"));
        result.setPhotos((ArrayList) propertyBag.getProperty("bakePhotos"));
        result.setPhotoIds((ArrayList) propertyBag.getProperty("bakePhotoIds"));
        result.setScaleBarCode((String) propertyBag.getProperty("scanCode"));
        result.setPendingOrderItemCombinedTableInfo((PropertyMergeData) propertyBag.getProperty("pendingOrderItemCombinedTableInfo"));

        result.setDiscountedSellPrice(normalBasketItem.getSellPriceAfterDiscount());
        result.setOriginalSellPrice(sellingPrice);

        // Same call as originalTotalAmount above, so sellAmount and originalAmount always hold the
        // same value.
        BigDecimal sellAmount = normalBasketItem.getTotalOriginalMoney(null, null, null);
        result.setSellAmount(sellAmount);

        // applyExtPrice reads result.getOriginalSellPrice, so it must run after the original sell
        // price is set just above.
        applyExtPrice(result, normalBasketItem);
        applyProductSn(result, normalBasketItem);

        return result;
    }

    /**
     * Both the with-tax and without-tax totals receive the calculator's total original price for
     * the item, the original tax is fixed at zero, and the unit original price comes from result,
     * which must already be set.
     */
    private static void applyExtPrice(Product result, BasketItem normalBasketItem) {
        ProductExtPrice productExtPrice = new ProductExtPrice();
        productExtPrice.setTotalOriginalTaxPrice(BigDecimal.ZERO);
        BigDecimal totalOriginalPrice = normalBasketItem.getTotalOriginalPrice(null, null, null);
        productExtPrice.setTotalOriginalPriceWithTax(totalOriginalPrice);

        productExtPrice.setTotalOriginalPriceWithoutTax(totalOriginalPrice);
        productExtPrice.setOriginalSellPrice(result.getOriginalSellPrice());

        result.setProductExtPrice(productExtPrice);
    }

    private static void applyPassProductCost(Product result, BasketItem normalBasketItem, DiscountCompositeGroup groupDiscountComposite) {
        // This is the item's applied pass-product group, which differs from the master group
        // passed in; items without one get no pass product cost at all.
        DiscountCompositeGroup groupDiscountComposite2 = normalBasketItem.getAppliedCustomerPassProductGroup();
        if (groupDiscountComposite2 == null) {
            return;
        }

        SdkCustomerPassProductCost passProductCost = new SdkCustomerPassProductCost();

        // The pass product uid is taken from the cash back rule of the pass-product group's
        // configuration.
        long passProductId = groupDiscountComposite2.getDiscountModel().getPromotionRuleConfiguration().getCashBackRule().getUid();
        passProductCost.setUid(passProductId);

        List<DiscountType> discountTypes = result.getDiscountTypes();

        // For combo items one use is counted per combo use of the master group (0 without a master
        // group); otherwise the item quantity truncated to int is used, so 2.5 counts as 2 uses.
        if (discountTypes != null && discountTypes.contains(DiscountType.PROMOTION_COMBO)) {
            int groupUseCount = groupDiscountComposite == null ? 0 : groupDiscountComposite.getUseCount();
            passProductCost.setUseTime(groupUseCount);
        } else {
            int itemUseCount = normalBasketItem.getQuantity().intValue();
            passProductCost.setUseTime(itemUseCount);
        }

        result.setSdkCustomerPassProductCost(passProductCost);
    }

    private static void applyServiceFee(Product result, BasketItem normalBasketItem) {
        // The rate is treated as a percent; with no user options, a null rate or a zero rate the
        // fee is zero and no base is computed.
        BigDecimal serviceFeeRate = RamStatic.userOption != null ? RamStatic.userOption.getServiceFeeRate() : null;
        if (serviceFeeRate == null || serviceFeeRate.compareTo(BigDecimal.ZERO) == 0) {
            result.setServiceFee(BigDecimal.ZERO);
            return;
        }

        int scale = 5;
        int roundingMode = BigDecimal.ROUND_HALF_EVEN;
        BigDecimal discountBaseAmount;
        // The setting picks the base: the total after discounts or the total original price before
        // them.
        if (AppSettings.serviceFeeAfterDiscount) {
            discountBaseAmount = normalBasketItem.getTotalMoney(null, null, null);
        } else {
            discountBaseAmount = normalBasketItem.getTotalOriginalPrice(null, null, null);
        }
        BigDecimal discountedBaseAmount = discountBaseAmount;

        // Example: a base of 120.00 at rate 10 gives 1200.00 / 100 = 12.00000, held at five
        // decimals with half-even rounding.
        BigDecimal serviceFee = discountedBaseAmount
                .multiply(serviceFeeRate)
                .divide(DecimalUtil.HUNDRED, scale, roundingMode);
        result.setServiceFee(serviceFee);
    }

    private static void applyDiscountDetails(Product result, BasketItem normalBasketItem) {
        // One SdkDiscountDetail is built per grouped composite; when there are none,
        // discountDetails on result is left untouched rather than set to an empty list.
        List<DiscountComposite> discountComposites = normalBasketItem.groupDiscountComposites();
        if (ListUtil.isNotEmpty(discountComposites)) {
            List<SdkDiscountDetail> discountDetails = new ArrayList<>(discountComposites.size());
            for (DiscountComposite discountComposite : discountComposites) {
                SdkDiscountDetail discountDetail = new SdkDiscountDetail();
                discountDetail.setDiscountAmount(discountComposite.getDiscountPrice());
                discountDetail.setDiscountTotalAmount(discountComposite.getDiscountMoney());
                discountDetail.setCredentialAmount(discountComposite.getCredentialPrice());
                discountDetail.setCredentialTotalAmount(discountComposite.getCredentialMoney());

                discountDetail.setDiscountRate(discountComposite.getDiscount());
                discountDetail.setDiscountType(discountComposite.getDiscountType().name());
                // Rule uid and rule user id are copied only when present, and the user id is
                // narrowed to int.
                if (discountComposite.getPromotionRuleUid() != null) {
                    discountDetail.setDiscountRuleUid(discountComposite.getPromotionRuleUid());
                }

                if (discountComposite.getPromotionRuleUserId() != null) {
                    discountDetail.setPromotionRuleUserId(discountComposite.getPromotionRuleUserId().intValue());
                }

                discountDetail.setCustomerPrivilegeCardItemId(discountComposite.getCustomerPrivilegeCardItemId());
                discountDetails.add(discountDetail);
            }

            result.setDiscountDetails(discountDetails);
        }
    }

    private static void applyTags(Product result, NormalBasketItem currentNormalBasketItem) {
        // The result always receives a fresh list; tags stored in the bag that have no matching
        // additional price item are dropped from it.
        List tagsObj = (List) currentNormalBasketItem.getPropertyBag().getProperty("tags");
        List<SdkProductAttribute> tags = new ArrayList<>();
        if (ListUtil.isNotEmpty(tagsObj)) {
            List<SdkProductAttribute> tagsInPropertyBag = (List<SdkProductAttribute>) tagsObj;

            // Additional price items are grouped first, then each key is parsed as a long
            // attribute uid, so a non-numeric key throws NumberFormatException.
            List<AdditionalPriceItem> additionalPriceItems = CartGrouper.groupAdditionalPriceItems(currentNormalBasketItem.getAdditionalPriceItems());

            for (AdditionalPriceItem additionalPriceItem : additionalPriceItems) {
                long attrUidInAdditionalPriceItem = Long.parseLong(additionalPriceItem.getKey());

                for (SdkProductAttribute tagInPropertyBag : tagsInPropertyBag) {
                    if (tagInPropertyBag.getUid() == attrUidInAdditionalPriceItem) {
                        // Per-unit price: total additional money for the key divided by the
                        // additional item's quantity, then by the line quantity when that is
                        // non-zero, two decimals half up each time. Example: 6.00 over quantity 2
                        // gives 3.00, and a line quantity of 3 gives 1.00. Only the line quantity
                        // is guarded against zero.
                        BigDecimal unitAdditionalPrice = currentNormalBasketItem
                                .getTotalAdditionalMoney(null, null, additionalPriceItem.getKey())
                                .divide(additionalPriceItem.getQuantity(), 2, BigDecimal.ROUND_HALF_UP);

                        if (currentNormalBasketItem.getQuantity().compareTo(BigDecimal.ZERO) != 0) {
                            unitAdditionalPrice = unitAdditionalPrice.divide(currentNormalBasketItem.getQuantity(), 2, BigDecimal.ROUND_HALF_UP);
                        }
                        // The value is written onto the tag object held in the bag and a deep copy
                        // is kept, so the result gets its own tag; only the first tag with a
                        // matching uid is used per key.
                        tagInPropertyBag.setAttributeValue(DecimalUtils.formatPlain(unitAdditionalPrice));
                        tags.add(tagInPropertyBag.deepCopy());
                        break;
                    }
                }
            }
        }

        result.setTags(tags);
    }

    private static Product findProductByBatchUid(BasketItem currentNormalBasketItem, List<Product> orgProducts) {
        Product matchedProduct = null;
        // Linear scan returning the first product whose batchAddUid equals the item's batch uid,
        // or null; null items or products are skipped.
        for (Product product : orgProducts) {
            if (currentNormalBasketItem != null && product != null) {
                Long batchAddUid = product.getBatchAddUid();
                // A product without a batch uid can never match; it is logged with its name, list
                // size, index and the isCancelled flag, and the scan continues.
                if (batchAddUid == null) {
                    String msg = product.getSdkProduct().getName() + "的batchAddUid等于null，商品总数：" + orgProducts.size() + "，商品序号：" + orgProducts.indexOf(product) + "，isCancelled：" + isCancelled;
                    HangOrderLogger.logOperate(msg, "9001", null, null);

                    String deviceSn = DeviceUtil.getDeviceSn();
                    HangOrderLogger.logOperationIfEnabled(deviceSn);
                } else if (currentNormalBasketItem.getBatchUid() == batchAddUid) {
                    matchedProduct = product;
                    break;
                }
            }
        }

        return matchedProduct;
    }

    private static void applyProductSn(Product result, BasketItem normalBasketItem) {
        String productSn = (String) normalBasketItem.getPropertyBag().getProperty("product_sn");
        // A non-blank serial marks the line as serial-tracked and turns off merge and split for
        // it.
        if (StringUtil.isStringNotNull(productSn)) {
            result.setEnableSn(1);
            result.setProductSn(productSn);
            result.setDisableMergeAndSplit(1);
        }
    }

    /**
     * Shorthand for callers that need only the pass or fail flag and not the case products that
     * failed.
     */
    public boolean hasStock(SdkProduct product, BigDecimal qty) {
        ProductStockCheckResult result = checkStock(product, qty);
        return result.isResult();
    }

    /**
     * 库存是否足够
     *
     * @return 当前product的库存是否足够
     */
    public ProductStockCheckResult checkStock(SdkProduct product, BigDecimal qty) {
        // Starts as enough stock; each early return below reports enough stock, and only the
        // comparisons at the end can set it to false.
        ProductStockCheckResult result = new ProductStockCheckResult(true);
        // Mode 2 in POS mode skips checking unless the installed cart is in exchange mode or
        // strict stock checking is on.
        if (saleMode == 2
                && IndustryChecks.isPosMode()
                && !RamStatic.shoppingCart.isExchangeMode
                && !AppSettings.strictStockCheck) {
            return result;
        }

        // Created before the early returns that follow, so even products that skip checking leave
        // the cache allocated.
        if (stockCache == null) {
            stockCache = new RemainingQuantityCalculator();
        }

        if (product.isTimeProduct()) {
            return result;
        }

        // These two product uids are exempt from stock checking.
        if (product.getUid() == 999912388869479999L
                || product.getUid() == 88881238886947888L) {
            return result;
        }

        if (StringUtil.isBlank(product.getBarcode())) {
            return result;
        }
        boolean hasCasedProducts = false;

        // Only when stock may not go below zero, or no user options are loaded: a product already
        // unpacked passes at once, and a product listed as the item of a case product is flagged
        // so the main check below runs.
        if (RamStatic.userOption == null || RamStatic.userOption.getStockBelowZero() == 0) {
            if (product.isHasCased()) {

                AppLog.printLong("chlll>>>>>>拆包过的话 就不再拆啦");
                return result;
            }
            if (AppSettings.caseProductEnabled && CaseProductItemRetailDao.getInstance().existsRows(
                    "caseItemProductUid=?", new String[]{product.getUid() + ""})) {
                hasCasedProducts = true;
            }
        }

        boolean hasPackageProduct = false;

        // In show mode 1 or restaurant industry, a sellable row in that table naming this product
        // marks it as a package; hasPackageProduct later makes case products be ignored and
        // noStock products fail.
        if (!hasCasedProducts && (AppSettings.showMode == 1 || IndustryChecks.isRestaurant())) {
            if (CateDao.getInstance().existsRows("productUid=? AND sellState=?", new String[]{product.getUid() + "", "1"})) {
                hasCasedProducts = true;
                hasPackageProduct = true;
            }
        }

        // For fresh weighing with limit stock on, the setting defines a scope: 0 covers every
        // product not excluded, 1 covers products in limited categories that are not excluded, 2
        // covers only listed products. Example: includeAll 0 and categoryNum 3 give scope 1. A
        // product outside the scope passes without a quantity check.
        if (AppSettings.limitStockEnabled && RamStatic.userOption != null && RamStatic.userOption.getStockBelowZero() == 1) {
            if (IndustryChecks.isFreshWeighing()) {
                SyncProductLimitStockSetting productLimitStockSetting = ProductLimitStockSettingTable.INSTANCE.querySetting();
                if (productLimitStockSetting != null) {
                    int scopeType;
                    if (productLimitStockSetting.getIsIncludeAll() == 1) {
                        scopeType = 0;
                    } else if (productLimitStockSetting.getCategoryNum() > 0) {
                        scopeType = 1;
                    } else {
                        scopeType = 2;
                    }

                    boolean matchScope = false;
                    switch (scopeType) {
                        case 0:
                            if (ProductLimitStockSettingItemTable.INSTANCE.findExcludedProduct(String.valueOf(product.getUid())) == null) {
                                matchScope = true;
                            }
                            break;
                        case 1:
                            if (ProductLimitStockSettingItemTable.INSTANCE.findLimitedCategory(String.valueOf(product.getCategoryUid())) != null) {
                                if (ProductLimitStockSettingItemTable.INSTANCE.findExcludedProduct(String.valueOf(product.getUid())) == null) {
                                    matchScope = true;
                                }
                            }
                            break;
                        case 2:
                            if (ProductLimitStockSettingItemTable.INSTANCE.findLimitedProduct(String.valueOf(product.getUid())) != null) {
                                matchScope = true;
                            }
                            break;
                    }

                    if (!matchScope) {
                        return result;
                    }
                }
            }
        }

        // The quantity check runs only in modes 1 and 6, mode 2 in exchange, or mode 4 with
        // restaurant checking, and only when below-zero stock is enabled, attribute9 is "1" or
        // "3", strict checking is on, or a case or package flag was set; otherwise the result
        // stays true.
        if ((saleMode == 1
                || saleMode == 6
                || (saleMode == 2 && RamStatic.shoppingCart.isExchangeMode)
                || (saleMode == 4 && AppSettings.restaurantStockCheck)) && (
                RamStatic.userOption != null && RamStatic.userOption.getStockBelowZero() == 1
                        || "1".equals(product.getAttribute9())
                        || "3".equals(product.getAttribute9())
                        || AppSettings.strictStockCheck
                        || hasCasedProducts)) {
            List<Product> caseProducts;
            // Quantity of this product already among the candidates, counting units inside case
            // products.
            BigDecimal originalQty = sumCaseQty(product);
            if (hasPackageProduct) {
                caseProducts = null;
            } else {
                caseProducts = product.getCaseProducts();
            }

            // Each case component must satisfy component quantity times requested quantity plus
            // the component amount already in resultPlus, at most stock minus remaining quantity.
            // Example: 6 per case, 2 cases, 3 already, stock 20, remaining 4 gives 15 against 16,
            // so it passes. Every failing component is collected; the loop does not stop at the
            // first.
            if (ListUtil.isNotEmpty(caseProducts)) {
                int i1, icount;
                icount = caseProducts.size();
                Product singleProductItem;
                SdkProduct sdkProduct;
                AppLog.printLong("caseProducts = " + caseProducts);
                for (i1 = 0; i1 < icount; i1++) {
                    singleProductItem = caseProducts.get(i1);
                    sdkProduct = singleProductItem.getSdkProduct();
                    boolean parseBuss = singleProductItem.getQty().multiply(qty).add(sumResultQty(sdkProduct))
                            .compareTo(
                                    sdkProduct
                                            .getStock()
                                            .subtract(stockCache.getRemainingQuantity(sdkProduct.getUid(), stockCheckUid))
                            ) <= 0;
                    AppLog.printLong("result = " + parseBuss);
                    if (!parseBuss) {
                        result.setResult(parseBuss);
                        result.addCaseProduct(sdkProduct);
                    }

                }
            } else {
                // A combination product counts as sold out only when no enabled component has
                // noStock 1 or a positive stock; disabled components are ignored.
                List<SdkProduct> combSdkProducts = product.getCombSdkProducts();
                if (ListUtil.isNotEmpty(combSdkProducts)) {
                    boolean isSellOut = true;

                    for (SdkProduct combSdkProduct : combSdkProducts) {

                        if (combSdkProduct.getEnable() == 1) {
                            if (combSdkProduct.getNoStock() == 1) {
                                isSellOut = false;
                                break;
                            }

                            if (combSdkProduct.getStock().signum() > 0) {
                                isSellOut = false;
                                break;
                            }
                        }
                    }

                    if (isSellOut) {
                        result.setResult(false);
                    }
                } else {
                    // A product without stock tracking passes, except a package product, which
                    // fails.
                    if (product.getNoStock() == 1) {
                        if (hasPackageProduct) {
                            result.setResult(false);
                        }

                        return result;
                    }

                    // Example: 3 already in the cart plus 2 requested is 5; with stock 10 and
                    // remaining 6 the limit is 4, so the check fails.
                    originalQty = originalQty.add(qty);
//                    库存为空时视为库存不足
                    if (product.getStock() == null || originalQty.compareTo(product.getStock().subtract(stockCache.getRemainingQuantity(product.getUid(), stockCheckUid))) > 0) {
                        result.setResult(false);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Sums over candidateProducts: a direct match adds its quantity and skips its case list;
     * otherwise the first matching component adds component quantity times candidate quantity.
     * Example: two cases of 12 count as 24. Matching relies on SdkProduct.equals.
     */
    public BigDecimal sumCaseQty(SdkProduct product) {
        BigDecimal wsQty = BigDecimal.ZERO;
        for (Product productInCartCandidateProduct : cartState.candidateProducts) {
            SdkProduct candidateSdkProduct = productInCartCandidateProduct.getSdkProduct();
            if (candidateSdkProduct.equals(product)) {
                wsQty = wsQty.add(productInCartCandidateProduct.getQty());
                continue;
            }

            List<Product> productAsCase = candidateSdkProduct.getCaseProducts();
            if (ListUtil.isNotEmpty(productAsCase)) {
                for (Product productInCase : productAsCase) {
                    SdkProduct sdkProductInCase = productInCase.getSdkProduct();
                    if (sdkProductInCase.equals(product)) {
                        wsQty = wsQty.add(productInCase.getQty().multiply(productInCartCandidateProduct.getQty()));
                        break;
                    }
                }
            }
        }
        return wsQty;
    }

    /**
     * Unlike sumCaseQty, an entry that has case products contributes only through its components
     * and is never matched directly; entries without case products are matched directly.
     */
    public BigDecimal sumResultQty(SdkProduct product) {
        BigDecimal qty = BigDecimal.ZERO;
        for (Product productInCartResultPlus : cartState.resultPlus) {
            SdkProduct sdkProductInCartCandidateProduct = productInCartResultPlus.getSdkProduct();

            List<Product> productFromPackage = sdkProductInCartCandidateProduct.getCaseProducts();
            if (ListUtil.isNotEmpty(productFromPackage)) {
                for (Product newAddedProduct : productFromPackage) {
                    if (newAddedProduct.getSdkProduct().equals(product)) {
                        qty = qty.add(newAddedProduct.getQty().multiply(productInCartResultPlus.getQty()));
                        break;
                    }
                }

                continue;
            }

            if (product.equals(sdkProductInCartCandidateProduct)) {
                qty = qty.add(productInCartResultPlus.getQty());
            }
        }

        return qty;
    }

    /**
     * Returns stockCheckUid, the key handed to the stock cache, rather than the cartUid field.
     */
    public long getCartUid() {
        return stockCheckUid;
    }

    public List<SdkPromotionComboGroup> queryComboGroups(boolean filterExpired, Long now) {
        // The raw list from the table is sorted in place and returned as is; an empty or null list
        // is returned unsorted.
        List queriedPromotionComboGroups = PromotionComboGroupTable.getInstance().queryPromotionCombos(filterExpired, now);
        if (ListUtil.isNotEmpty(queriedPromotionComboGroups)) {
            Collections.sort(queriedPromotionComboGroups, new Comparator() {
                @Override
                public int compare(Object group, Object otherGroup) {
                    return this.compareGroups((SdkPromotionComboGroup) group, (SdkPromotionComboGroup) otherGroup);
                }

                // Order: groups with a rule before those without; among those with rules,
                // ascending sortValue with null sortValue last, and when both are null, ascending
                // rule id. Example: values 3, null with id 5, 1, null with id 2 and a group
                // without rule sort as 1, 3, id 2, id 5, then the group without rule.
                public int compareGroups(SdkPromotionComboGroup group, SdkPromotionComboGroup otherGroup) {
                    if (group.getSdkPromotionRule() == null) {
                        return otherGroup.getSdkPromotionRule() == null ? 0 : 1;
                    } else if (otherGroup.getSdkPromotionRule() == null) {
                        return -1;
                    } else {
                        Integer sortValue = group.getSdkPromotionRule().getSortValue();
                        Integer otherSortValue = otherGroup.getSdkPromotionRule().getSortValue();
                        if (sortValue == null) {
                            if (otherSortValue == null) {
                                long id = group.getSdkPromotionRule().getId();
                                long otherId = otherGroup.getSdkPromotionRule().getId();
                                if (id < otherId) {
                                    return -1;
                                } else {
                                    return id > otherId ? 1 : 0;
                                }
                            } else {
                                return 1;
                            }
                        } else if (otherSortValue == null) {
                            return -1;
                        } else {
                            return sortValue - otherSortValue;
                        }
                    }
                }
            });
        }
        return queriedPromotionComboGroups;
    }

    public List<SdkCategoryOption> queryCategoryOptions(boolean shouldAddVirtual, boolean shouldFilterByCashier, boolean shouldAddClothingCategory, long parentCategoryUid) {
        List<SdkCategoryOption> result = new LinkedList<SdkCategoryOption>();

//        虚拟分类
        if (shouldAddVirtual) {
            // Side effect: comboGroups is reassigned, and loadComboCategory refreshes the combo
            // category buffer that the next condition checks, so the call order matters.
            comboGroups = queryComboGroups(true, 0L);
            loadComboCategory();
            // The -998, -997 and -994 uids mark the combo, pass product and quick cash virtual
            // categories; filterCategoryOption and loadCategoryOptions look for the first two by
            // these values.
            if (comboGroups.size() > 0 || !RamStatic.categoryOptionBuffer.isEmpty()) {
                SdkCategory sdkCategoryCombo = new SdkCategory(-998L);
                sdkCategoryCombo.setEnable(1);
                sdkCategoryCombo.setName(ManagerApp.getInstance().getString(R.string.combo_ctg));
                SdkCategoryOption comboOption = new SdkCategoryOption();
                comboOption.setSdkCategory(sdkCategoryCombo);
                comboOption.setDiscount(DecimalUtil.HUNDRED);
                comboOption.seteShopDisplayName(ManagerApp.getInstance().getString(R.string.combo_ctg));
                comboOption.setHideFromClient(false);
                comboOption.setCategoryOrder(-1);
                comboOption.setHideFromEShop(false);
                comboOption.setCategoryUid(-998L);
                result.add(0, comboOption);
            }

            // Pass products are not offered in sale mode 2; in other modes selectedProducts is
            // replaced as a side effect of this check.
            if (saleMode != 2) {
                selectedProducts = ProductTable.getInstance().getPassProducts();
                if (selectedProducts.size() > 0) {
                    SdkCategory sdkCategoryPass = new SdkCategory(-997L);
                    sdkCategoryPass.setEnable(1);
                    sdkCategoryPass.setName(ManagerApp.getInstance().getString(R.string.pay_type_pass_product));
                    SdkCategoryOption passOption = new SdkCategoryOption();
                    passOption.setSdkCategory(sdkCategoryPass);
                    passOption.setDiscount(DecimalUtil.HUNDRED);
                    passOption.seteShopDisplayName(ManagerApp.getInstance().getString(R.string.pay_type_pass_product));
                    passOption.setHideFromClient(false);
                    passOption.setCategoryOrder(-1);
                    passOption.setHideFromEShop(false);
                    passOption.setCategoryUid(-997L);
                    result.add(passOption);
                }
            }

//            快速收银分类
            if (IndustryChecks.isRestaurantMode()) {
                List quickProducts = NoBarcodeProductDb.getInstance().queryBarcodeProducts(null, null);
                if (!quickProducts.isEmpty()) {
                    SdkCategory sdkCategory = new SdkCategory(-994L);
                    sdkCategory.setEnable(1);
                    sdkCategory.setName(ManagerApp.getInstance().getString(R.string.quick_cash_product));
                    SdkCategoryOption categoryOption = new SdkCategoryOption();
                    categoryOption.setSdkCategory(sdkCategory);
                    categoryOption.setDiscount(DecimalUtil.HUNDRED);
                    categoryOption.seteShopDisplayName(ManagerApp.getInstance().getString(R.string.quick_cash_product));
                    categoryOption.setHideFromClient(false);
                    categoryOption.setCategoryOrder(-1);
                    categoryOption.setHideFromEShop(false);
                    categoryOption.setCategoryUid(-994L);
                    // Inserted at index 0 after the others, so in restaurant mode the order
                    // becomes quick cash, combo, pass, then the real categories.
                    result.add(0, categoryOption);
                }
            }
        }

//        标签分类
        if (TagCategoryHelper.INSTANCE.hasValidUid() && shouldAddVirtual) {
            List<SdkProductTag> tags = TagCategoryHelper.INSTANCE.getCashierTags();
            if (tags.size() > 0) {
                for (SdkProductTag sdkProductTag : tags) {
                    SdkCategoryOption sdkCategoryOption = TagCategoryHelper.INSTANCE.toCategoryOption(sdkProductTag);

                    result.add(sdkCategoryOption);
                }
            }
        } else {
            //        下面是正常分类
            List<SdkCategoryOption> categoryOptions = queryCategoryOptionsByUid(shouldFilterByCashier, shouldAddClothingCategory, parentCategoryUid);
            result.addAll(categoryOptions);
        }
        return result;
    }

    public List<SdkCategoryOption> queryCategoryOptionsByUid(boolean shouldFilterByCashier, boolean shouldAddClothingCategory, long parentCategoryUid) {
        List<SdkCategoryOption> result = new LinkedList<SdkCategoryOption>();
        // A parent uid of -1 asks for all category options; any other value asks for the visible
        // options under that parent.
        if (parentCategoryUid != -1) {
            result.addAll(CategoryTable.getInstance().getVisibleCategoryOptions(shouldFilterByCashier, shouldAddClothingCategory, parentCategoryUid));
        } else {
            result.addAll(CategoryTable.getInstance().getCategoryOptions(shouldFilterByCashier, shouldAddClothingCategory));
        }

        // Sell-scope restrictions apply only in POS mode with a configured scope type and when the
        // installed cart is in a cashier mode; scope types other than 1 and 2 leave the list
        // unchanged.
        if (IndustryChecks.isPosMode()
                && cn.valririo.www.hangorder.AppSettings.getProductSellScopeType() != null
                && isCashierMode()) {
            int scopeType = cn.valririo.www.hangorder.AppSettings.getProductSellScopeType();
            switch (scopeType) {
                case 1:
                    List<SdkCategoryOption> allowedCategoryOptions = cn.valririo.www.hangorder.AppSettings.getSellCategoryList();
                    // Scope 1 keeps only options contained in the allowed list, tested with
                    // equals; an empty allowed list leaves every option in place.
                    if (ListUtil.isNotEmpty(allowedCategoryOptions)) {
                        Iterator<SdkCategoryOption> iterator = result.iterator();
                        while (iterator.hasNext()) {
                            SdkCategoryOption categoryOption = iterator.next();
                            if (!allowedCategoryOptions.contains(categoryOption)) {
                                iterator.remove();
                            }
                        }
                    }
                    break;
                case 2:
                    List<SdkProductTagGroup> allowedGroups = cn.valririo.www.hangorder.AppSettings.getSellScopeProductTagGroupList();
                    // Scope 2 discards the category options and rebuilds the list from the tags of
                    // the allowed tag groups; with no allowed groups the list is kept.
                    if (ListUtil.isNotEmpty(allowedGroups)) {
                        List<SdkProductTag> tags = ProductTagDao.getInstance().getTagsByGroups(allowedGroups);
                        result.clear();
                        for (SdkProductTag tag : tags) {
                            SdkCategoryOption sdkCategoryOption = TagCategoryHelper.INSTANCE.toCategoryOption(tag);

                            result.add(sdkCategoryOption);
                        }
                    }
                    break;
            }
        }

        return result;
    }

    /**
     * 查找直接隶属于这个分类的直接子分类集合
     *
     * @param parentUid        这个分类的uid
     * @param shouldVisibility 是否查找可见的分类
     * @return 直接子分类集合
     */
    public List<SdkCategoryOption> buildAttributeTextWithPrice(long parentUid, boolean shouldVisibility) {
        List<SdkCategoryOption> result = new LinkedList<SdkCategoryOption>();
        // Copied into a new LinkedList so callers may change the returned list; the third argument
        // passed to the table is always false here.
        result.addAll(CategoryTable.getInstance().getChildCategoryOptions(parentUid, shouldVisibility, false));
        return result;
    }

    public static final Product fromTicketItem(SdkTicketItem sdkTicketItem) {
        SdkProduct sdkProduct = sdkTicketItem.getSdkProduct();
        // Returns null when the ticket item has no SdkProduct; otherwise the Product is rebuilt
        // from what the ticket saved.
        if (sdkProduct != null) {
            //兼容以前的老数据
            if (TextUtils.isEmpty(sdkProduct.getBarcode()) && !TextUtils.isEmpty(sdkTicketItem.getName())) {
                // This overwrites the name on the SdkProduct held by the ticket item, only for
                // products without a barcode whose ticket line has a name.
                sdkProduct.setName(sdkTicketItem.getName());
            }

            Product result = new Product(sdkProduct, sdkTicketItem.getQuantity());
            result.setTicketItemUid(sdkTicketItem.getUid());
            result.setUid(sdkTicketItem.getUid());
            result.setAmount(sdkTicketItem.getTotalAmount());
            result.setSdkGuiders(sdkTicketItem.getSdkGuiders());

            List<String> discountTypesString = sdkTicketItem.getDiscountTypes();
            List<DiscountType> discountTypes = new ArrayList<>();
            if (discountTypesString != null && discountTypesString.size() > 0) {
                for (int j = 0; j < discountTypesString.size(); j++) {
                    // Enum valueOf throws IllegalArgumentException for a name that is not a
                    // DiscountType, so an unknown stored type aborts the rebuild.
                    DiscountType discountType = DiscountType.valueOf(discountTypesString.get(j));
                    if (discountType != null) {
                        discountTypes.add(discountType);
                        if (discountType.equals(DiscountType.ITEM_MANUAL_GIFT)) {
                            result.setManualGift(true);
                        }
                    }
                }
            }

            List<SdkDiscountDetail> sdkDiscountDetails = sdkTicketItem.getDiscountDetails();
            if (ListUtil.isNotEmpty(sdkDiscountDetails)) {
                result.setDiscountDetails(sdkDiscountDetails);
                // If several manual discount details exist, the last one's rate is kept as
                // manualDiscount.
                for (SdkDiscountDetail sdkDiscountDetail : sdkDiscountDetails) {
                    if (sdkDiscountDetail.getDiscountType().equals(DiscountType.ITEM_MANUAL_DISCOUNT.name())) {
                        result.setManualDiscount(sdkDiscountDetail.getDiscountRate());
                    }
                }
            }

            result.setDiscountTypes(discountTypes);
            result.setPromotionDiscount(sdkTicketItem.getDiscount());
            result.setRemarks(sdkTicketItem.getRemarks());
            result.setTags(sdkTicketItem.getSdkProductAttributes());
            result.setSdkCustomerPassProductCost(sdkTicketItem.getSdkCustomerPassProductCost());
            result.setOldQty(sdkTicketItem.getOldQty());
            result.setHangItemUid(sdkTicketItem.getKitchenOrderItemUid());
            result.setTaxFee(sdkTicketItem.getTaxFee());
            result.setServiceFee(sdkTicketItem.getServiceFee());
            result.setPackageUid(sdkTicketItem.getPackageUid());
            List<SdkGuider> sdkGuiders = sdkTicketItem.getSdkGuiders();
            if (ListUtil.isNotEmpty(sdkGuiders)) {
                result.setSdkGuiders(sdkGuiders);
            } else {//没有导购时按销售导购记录匹配
                List<SdkSaleGuider> sdkSaleGuiders = sdkTicketItem.getSdkSaleGuiders();
                if (ListUtil.isNotEmpty(sdkSaleGuiders)) {
                    sdkGuiders = new ArrayList<>(sdkSaleGuiders.size());
                    for (SdkSaleGuider sdkSaleGuider : sdkSaleGuiders) {
                        for (SdkGuider sdkGuider : RamStatic.sdkGuiders) {
                            if (sdkSaleGuider.getGuiderUid() == sdkGuider.getUid()) {
                                sdkGuiders.add(sdkGuider);
                                break;
                            }
                        }
                    }
                }
                result.setSdkGuiders(sdkGuiders);
            }

            List<String> productSns = sdkTicketItem.getProductSns();
            // Only the first serial number is carried over.
            if (ListUtil.isNotEmpty(productSns)) {
                result.setEnableSn(1);
                result.setProductSn(productSns.get(0));
            }
            result.setSellAmount(sdkTicketItem.getSellAmount());
            //没有保存折后单价时按合计除以数量计算
            if (sdkTicketItem.getDiscountedSellPrice() != null
                    && sdkTicketItem.getDiscountedSellPrice().compareTo(BigDecimal.ZERO) > 0) {
                result.setDiscountedSellPrice(sdkTicketItem.getDiscountedSellPrice());
            } else {
                // Example: total 10.00 over quantity 3 gives 3.33 at two decimals, half even; a
                // zero quantity throws ArithmeticException.
                BigDecimal discountedSellPrice = sdkTicketItem.getTotalAmount().divide(sdkTicketItem.getQuantity(), 2, RoundingMode.HALF_EVEN);
                result.setDiscountedSellPrice(discountedSellPrice);
            }

            return result;
        } else {
            return null;
        }
    }

    public static boolean needInvoice(String orderSource) {
        // Only orders without a source or takeout orders consult the settings; every other source
        // needs an invoice.
        if (TextUtils.isEmpty(orderSource)
                || WebOrderManager.isTakeoutOrder(orderSource)) {
            List<SyncInvoiceUserSetting> userSettings = InvoiceUserSettingDao.getInstance().queryUserSettings(null, null);
            if (ListUtil.isNotEmpty(userSettings)) {
                // The first user setting decides: invoicing must be enabled and the print type
                // unset or 0. Example: enabled 1 with print type 2 gives false. With no settings
                // the answer is true.
                SyncInvoiceUserSetting userSetting = userSettings.get(0);
                Integer invoiceEnable = userSetting.getInvoiceEnable();
                Integer placeOrderPrintType = userSetting.getPlaceOrderPrintType();

                return invoiceEnable != null && invoiceEnable == 1
                        && (placeOrderPrintType == null || placeOrderPrintType == 0);
            }

            return true;
        }

        return true;
    }

    public void reverseTicket(Ticket selectedOrder, List<SdkTicketItem> sdkTicketItems) {
        // Setting the reversed flag first makes a second call on the same ticket object return
        // without adjusting stock or receipts again.
        if (selectedOrder.getSdkTicket().getReversed() == 1) {
            return;
        }
        selectedOrder.getSdkTicket().setReversed(1);

        AppLog.printLong("DDDDDD sdkTicketItems.size = " + sdkTicketItems.size());

        // Stock is adjusted for the items, with the ticket's refund flag passed so refunds are
        // treated accordingly.
        TicketStockHelper.adjustTicketItemStock(sdkTicketItems, selectedOrder.getSdkTicket().getRefund() == 1);

        //写单据里的实收
        List<SdkTicketPayment> sdkTicketPayments = selectedOrder.getSdkTicketpayments();
        BigDecimal receipts = BigDecimal.ZERO;
        for (SdkTicketPayment payment : sdkTicketPayments) {
            String name = payment.getPayMethod();
            // Payments under two method names fixed in code, or with method code -5012, are left
            // out of the receipts total.
            if ("次卡".equals(name) || "赊账".equals(name) || payment.getPayMethodCode().intValue() == -5012) {
                continue;
            }
            receipts = receipts.add(payment.getAmount());
        }
        SdkTicket sdkTicket = selectedOrder.getSdkTicket();
        RamStatic.cashierData.saveReceiptData(true, sdkTicket.getRefund() == 1, receipts, sdkTicketPayments, sdkTicket.getWebOrderNo(), sdkTicket.getTaxFee(), sdkTicket.getServiceFee(), ReceiptUtil.fromTicketItems(sdkTicketItems), sdkTicket.getUid(), selectedOrder.getOrderSource(), selectedOrder.getSurchargeAmount());

        AppLog.printLong("DDDDDD uuuu selectedOrder.getSentState() = " + selectedOrder.getSentState());
        selectedOrder.setReverCashierUid(RamStatic.cashierData.getLoginCashier().getUid());
        selectedOrder.setReverTime(DateUtil.getNowDateTimeStr());
        // A ticket whose sent state is 0 moves to 5; any other state moves to 1; the ticket is
        // then saved.
        selectedOrder.setSentState(selectedOrder.getSentState() == 0 ? 5 : 1);
        TicketDao.getInstance().updateTicket(selectedOrder);

        SdkCustomer customer = selectedOrder.getSdkTicket().getSdkCustomer();
        // Pass-product uses are settled only for a customer with a non-zero uid and only for items
        // carrying the pass-product discount type.
        if (customer != null && customer.getUid() != 0) {
            CustomerPassProductTable customerPassProductTable = CustomerPassProductTable.getInstance();
            List<SdkTicketItem> passSdkTicketItems = sdkTicketItems;
            for (SdkTicketItem sdkTicketItem : passSdkTicketItems) {
                List<String> discountTypes = sdkTicketItem.getDiscountTypes();
                if (discountTypes != null && discountTypes.contains(DiscountType.CUSTOMER_PASS_PRODUCT_DISCOUNT.name())) {
                    SdkCustomerPassProductCost sdkCustomerPassProductCost = sdkTicketItem.getSdkCustomerPassProductCost();

                    List<SyncCustomerPassProduct> passProducts = customerPassProductTable.queryPassProducts("uid=?", new String[]{sdkCustomerPassProductCost.getUid() + ""});
                    if (passProducts.size() > 0) {
                        SyncCustomerPassProduct dbPassProduct = passProducts.get(0);
                        Integer useCount = dbPassProduct.getAvailableTimes();
                        if (useCount != null) {
                            // For a sale the item quantity is added back to available times, for a
                            // refund it is subtracted; the first matching row is updated only when
                            // its count is not null.
                            if (selectedOrder.getSdkTicket().getRefund() == 0) {
                                dbPassProduct.setAvailableTimes(useCount + sdkTicketItem.getQuantity().intValue());
                            } else {
                                dbPassProduct.setAvailableTimes(useCount - sdkTicketItem.getQuantity().intValue());
                            }
                            customerPassProductTable.updatePassProduct(dbPassProduct);
                        }
                    }
                }
            }
        }

        // Finds reversed tickets with the same serial number still in sent state 5 and hands them
        // to the uploader at once.
        List<Ticket> returnedOrders = TicketDao.getInstance().queryTickets("reversed=? AND sn=? AND sentState=?",
                new String[]{"1", selectedOrder.getSdkTicket().getSn(), "5"});
        if (ListUtil.isNotEmpty(returnedOrders)) {
            DataUploader.reverseTicketsNow(returnedOrders);
        }
    }



    public static String getDisplayNameWithAttr(SdkProduct sdkProduct) {
        // Example: a name with attribute6 "Red" gives "Name(Red)"; an empty attribute6 leaves just
        // the name.
        StringBuilder builder = new StringBuilder(sdkProduct.getName());
        if (!TextUtils.isEmpty(sdkProduct.getAttribute6())) {
            builder.append("(");
            builder.append(sdkProduct.getAttribute6());
            builder.append(")");
        }

        return builder.toString();
    }

    public static String getProductAttributes(SdkProduct product, boolean isForce) {
        // Operator precedence makes this show mode 2, or an OEM device in the clothing industry;
        // the same grouping appears in getArticleNoText.
        boolean shouldShowArtNo = AppSettings.showMode == 2
                || AppSettings.oemDevice && IndustryChecks.isClothing();
        boolean isPositionAsAttr6 = IndustryChecks.isBakery()
                || IndustryChecks.isModeSix();

        String attr6 = product.getAttribute6();
        String attr1 = product.getAttribute1();
        String attr2 = product.getAttribute2();
        String attr4 = product.getAttribute4();
        String attr5 = product.getAttribute5();

        // Attribute values "y" or "n" in any case are treated as absent; attribute2 is also
        // dropped for bakery or mode six.
        if (attr1 != null && (attr1.equalsIgnoreCase("y") || attr1.equalsIgnoreCase("n"))) {
            attr1 = null;
        }

        if (attr2 != null && (attr2.equalsIgnoreCase("y") || attr2.equalsIgnoreCase("n") || isPositionAsAttr6)) {
            attr2 = null;
        }

        StringBuilder builder = new StringBuilder();

        // Builds attribute1 and attribute2 joined by a comma, then, when article numbers are shown
        // or forced, appends the title and attribute5, falling back to attribute4.
        if (!StringUtil.isBlank(attr1) || !StringUtil.isBlank(attr2) || !TextUtils.isEmpty(attr4) || !TextUtils.isEmpty(attr5)) {
            boolean hasAdded = false;
            if (!StringUtil.isBlank(attr1)) {
                builder.append(attr1);
                hasAdded = true;
            }

            if (!StringUtil.isBlank(attr2)) {
                if (hasAdded) {
                    builder.append(",");
                }

                builder.append(attr2);
            }

            String artNoTitle = ManagerApp.getInstance().getString(R.string.art_no);

            if (shouldShowArtNo || isForce) {
                if (!TextUtils.isEmpty(attr5) || !TextUtils.isEmpty(attr4)) {
                    if (builder.length() > 0) {
                        builder.append(",");
                        builder.append(artNoTitle).append(": ");
                    } else {
                        builder.append(artNoTitle).append(": ");
                    }

                    if (!TextUtils.isEmpty(attr5)) {
                        builder.append(attr5);
                    } else {
                        builder.append(attr4);
                    }
                }
            }
        }

        // Without article numbers a non-blank attribute6 wins over the built text, except in the
        // modes checked next with attribute8 "1", where the built text comes first. Example:
        // attribute6 "Red/L" and attribute1 "Red" give "Red/L", so forced article text can be
        // hidden by attribute6.
        if (!shouldShowArtNo) {
            if (isWeddingOrOptomOrBabyModeSupported() && TextUtils.equals(product.getAttribute8(), "1")) {
                if (builder.length() > 0) {
                    return builder.toString();
                } else if (!StringUtil.isBlank(attr6)) {
                    return attr6;
                } else {
                    return "";
                }
            } else {
                if (StringUtil.isBlank(attr6)) {
                    if (builder.length() > 0) {
                        return builder.toString();
                    }
                } else {
                    return attr6;
                }
            }

            return "";
        }

        // With article numbers shown, the built text comes first and attribute6 is the fallback.
        // Example: "Red", "L" and attribute5 "A100" give "Red,L,<title>: A100".
        if (builder.length() > 0) {
            return builder.toString();
        }

        if (!StringUtil.isBlank(attr6)) {
            return attr6;
        }

        return "";
    }

    public static boolean isWeddingOrOptomOrBabyModeSupported() {
        // Reads the sale mode of the cart installed in RamStatic: modes 1, 4 and 14 qualify, as
        // does mode 2 when the industry is in POS mode.
        return IndustryChecks.isClothingOrMaternity()
                && (RamStatic.shoppingCart.saleMode == 1
                || RamStatic.shoppingCart.saleMode == 4
                || RamStatic.shoppingCart.saleMode == 14
                || RamStatic.shoppingCart.isPosMode());
    }

    public static String getArticleText(SdkProduct sdkProduct) {
        return getProductAttributes(sdkProduct, false);
    }

    public static String getArticleNoText(SdkProduct sdkProduct) {
        // Show modes 0 and 7, and OEM devices in retail or fresh weighing, never show article
        // text.
        if (AppSettings.showMode == 0
                || AppSettings.showMode == 7
                || AppSettings.oemDevice && (IndustryChecks.isRetail() || IndustryChecks.isFreshWeighing())) {
            return "";
        }

        StringBuilder builder = new StringBuilder();

        String attr1 = sdkProduct.getAttribute1();
        String attr2 = sdkProduct.getAttribute2();

        if (attr1 != null && (attr1.equalsIgnoreCase("y") || attr1.equalsIgnoreCase("n"))) {
            attr1 = null;
        }

        if (attr2 != null && (attr2.equalsIgnoreCase("y") || attr2.equalsIgnoreCase("n"))) {
            attr2 = null;
        }

        // Unlike getProductAttributes, attribute6 plays no part here and attribute2 is not dropped
        // for bakery or mode six.
        if (!StringUtil.isBlank(attr1) || !StringUtil.isBlank(attr2)) {
            boolean hasAdded = false;
            if (!StringUtil.isBlank(attr1)) {
                builder.append(attr1);
                hasAdded = true;
            }

            if (!StringUtil.isBlank(attr2)) {
                if (hasAdded) {
                    builder.append(",");
                }

                builder.append(attr2);
            }
        }

        boolean shouldShowArtNo = AppSettings.showMode == 2 || AppSettings.oemDevice && IndustryChecks.isClothing();
        if (shouldShowArtNo) {

            String artNoTitle = ManagerApp.getInstance().getString(R.string.art_no);


            String attr4 = sdkProduct.getAttribute4();
            String attr5 = sdkProduct.getAttribute5();
            if (!TextUtils.isEmpty(attr5) || !TextUtils.isEmpty(attr4)) {
                if (builder.length() > 0) {
                    builder.append(",");
                    builder.append(artNoTitle).append(": ");
                } else {
                    builder.append(artNoTitle).append(": ");
                }

                if (!TextUtils.isEmpty(attr5)) {
                    builder.append(attr5);
                } else {
                    builder.append(attr4);
                }
            }
        }

        return builder.toString();
    }


    public static String[] getArticleNos(SdkProduct sdkProduct) {
        String[] result = new String[]{"", ""};

        String attr1 = sdkProduct.getAttribute1();
        String attr2 = sdkProduct.getAttribute2();

        // "y" and "n" values become null, so array elements can be null even though they start as
        // empty strings. Example: "Y" and "XL" give null and "XL".
        if (attr1 != null && (attr1.equalsIgnoreCase("y") || attr1.equalsIgnoreCase("n"))) {
            attr1 = null;
        }

        if (attr2 != null && (attr2.equalsIgnoreCase("y") || attr2.equalsIgnoreCase("n"))) {
            attr2 = null;
        }

        result[0] = attr1;
        result[1] = attr2;

        return result;
    }

    /**
     * 带attr的商品显示名称 $name($attribute6)
     */
    public static String getProductName(SdkProduct product, boolean showAttr) {
        // Restaurant mode uses the shop display name path instead of the plain name.
        if (IndustryChecks.isRestaurantMode()) {
            return getShopDisplayName(product, showAttr);
        }

        StringBuilder stringBuilder = new StringBuilder(16);
        stringBuilder.append(product.getName());

        if (showAttr) {
            stringBuilder.append(buildAttrSuffix(product.getAttribute6(), product.getAttribute1(), product.getAttribute2()));
        }

        return stringBuilder.toString();
    }

    public static String getShopDisplayName(SdkProduct product, boolean showAttr) {
        StringBuilder stringBuilder = new StringBuilder(16);

        // The shop display name is used when present, otherwise the product name.
        if (!TextUtils.isEmpty(product.getRShopDisplayName())) {
            stringBuilder.append(product.getRShopDisplayName());
        } else {
            stringBuilder.append(product.getName());
        }

        if (showAttr) {
            stringBuilder.append(buildAttrSuffix(product.getAttribute6(), product.getAttribute1(), product.getAttribute2()));
        }

        return stringBuilder.toString();
    }

    /**
     * 展示属性，优先 attribute6 作为展示属性名，没有 attribute6 再去看 attribute1、attribute2
     * 形如(color,EU 38)
     */
    public static String buildAttrSuffix(String attr6, String attr1, String attr2) {
        StringBuilder stringBuilder = new StringBuilder(16);

        // Example: blank attribute6, attribute1 "Red" and attribute2 "n" give "(Red)"; when
        // nothing remains the suffix is an empty string.
        if (!StringUtil.isBlank(attr6)) {
            stringBuilder.append("(");
            stringBuilder.append(attr6);
            stringBuilder.append(")");
        } else {

            boolean isPositionAsAttr6 = IndustryChecks.isBakery() || IndustryChecks.isModeSix();

            if (attr1 != null && (attr1.equalsIgnoreCase("y") || attr1.equalsIgnoreCase("n"))) {
                attr1 = null;
            }

            if (attr2 != null && (attr2.equalsIgnoreCase("y") || attr2.equalsIgnoreCase("n") || isPositionAsAttr6)) {
                attr2 = null;
            }

            if (!StringUtil.isBlank(attr1) || !StringUtil.isBlank(attr2)) {
                stringBuilder.append("(");

                boolean hasAdded = false;
                if (!StringUtil.isBlank(attr1)) {
                    stringBuilder.append(attr1);
                    hasAdded = true;
                }

                if (!StringUtil.isBlank(attr2)) {
                    if (hasAdded) {
                        stringBuilder.append(",");
                    }

                    stringBuilder.append(attr2);
                }

                stringBuilder.append(")");
            }
        }

        return stringBuilder.toString();
    }

    public static CopyOnWriteArrayList<GroupProduct> buildGroupProducts(DiscountSession discountSession, List<Product> products) {
        AppLog.printLong("AppConfig.shoppingCarCombined = " + AppSettings.shoppingCarCombined);
        CopyOnWriteArrayList<GroupProduct> groupProducts = new CopyOnWriteArrayList<GroupProduct>();
        // Both maps live only for this call, so combo members are grouped only within one
        // session's items, and each group sits at the position of its first member.
        Map<String, GroupProduct> autoKeyGroups = new HashMap<>();
        Map<Long, SdkPromotionComboGroup> promotionMap = new HashMap<>();
        // A null session yields an empty list.
        if (discountSession != null) {
            for (BasketItem item : discountSession.getBasketItems()) {
                DiscountCompositeGroup group = item.getMasterDiscountCompositeGroup();
                // Each item is converted with its master discount group, which also decides below
                // whether it joins a combo group.
                Product currentProduct = toProduct(item, products, group);
                if (currentProduct == null) {
                    continue;
                }

                AppLog.printLong("product = " + currentProduct.getSdkProduct().getName() + ", qty = " + item.getQuantity());
                GroupProduct gp = toGroupProduct(promotionMap, autoKeyGroups, currentProduct, group);
                if (gp != null) {
                    groupProducts.add(gp);
                }
            }
        }

        return groupProducts;
    }

    private static GroupProduct toGroupProduct(Map<Long, SdkPromotionComboGroup> promotionMap, Map<String, GroupProduct> autoKeyGroups, Product currentProduct, DiscountCompositeGroup group) {
        // Only groups whose model type is PROMOTION_COMBO are combined; every other item becomes
        // its own single-product group.
        if (group != null && group.getDiscountModel().getDiscountModelType() == DiscountModelType.PROMOTION_COMBO) {
            return buildComboGroupProduct(promotionMap, autoKeyGroups, currentProduct, group);
        }

        return buildSingleGroupProduct(currentProduct);
    }

    /**
     * 按组合促销的模型key归组商品，首次出现时返回新建的组
     */
    private static GroupProduct buildComboGroupProduct(Map<Long, SdkPromotionComboGroup> promotionMap, Map<String, GroupProduct> autoKeyGroups, Product currentProduct, DiscountCompositeGroup group) {
        DiscountModel model = group.getDiscountModel();
        // The cast requires a PROMOTION_COMBO model to carry a ComboRule configuration.
        ComboRule rule = (ComboRule) model.getPromotionRuleConfiguration();
        String modelKey = model.getModelKey();
        if (autoKeyGroups.get(modelKey) == null) {
            long promotionRuleUid = rule.getPromotionRule().getUid();
            // Combo groups are cached per promotion rule uid for the call; when the table has
            // none, an empty group object stands in so lookups are not repeated.
            SdkPromotionComboGroup promotionComboGroup = promotionMap.get(promotionRuleUid);
            if (promotionComboGroup == null) {
                String where = "promotionRuleUid=?";
                String[] comboUidArr = new String[]{promotionRuleUid + ""};
                List sdkPromotionComboGroups = PromotionComboGroupTable.getInstance().queryGroups(where, comboUidArr);
                if (sdkPromotionComboGroups != null && !sdkPromotionComboGroups.isEmpty()) {
                    promotionComboGroup = (SdkPromotionComboGroup) sdkPromotionComboGroups.get(0);
                } else {
                    promotionComboGroup = new SdkPromotionComboGroup();
                }

                promotionMap.put(promotionRuleUid, promotionComboGroup);
            }

            GroupProduct auto = new GroupProduct();
            // The group uid is the combo rule's own uid, quantity is the group use count, subtotal
            // is the total money, and original price is the goods-only total.
            auto.setGroupUid(rule.getUid());
            auto.setGroupName(rule.getComboName());
            auto.setPromotionComboGroup(promotionComboGroup);
            auto.setGroupType("PROMOTION_COMBO");
            auto.setGroupQty(new BigDecimal(group.getUseCount()));
            BigDecimal subtotal = group.getTotalMoney(null, null);
            auto.setGroupSubtotal(subtotal);
            subtotal = group.getTotalMoney(null, SubjectType.Goods);
            auto.setGroupOriginalPrice(subtotal);
            autoKeyGroups.put(modelKey, auto);
            auto.getGroupProducts().add(currentProduct);
            return auto;
        } else {
            GroupProduct auto = autoKeyGroups.get(modelKey);
            auto.getGroupProducts().add(currentProduct);
        }

        // Later members are appended to the existing group and null is returned, so the caller
        // adds each combo group to the list once.
        return null;
    }

    private static GroupProduct buildSingleGroupProduct(Product currentProduct) {
        GroupProduct gp = new GroupProduct();
        gp.setMainProduct(currentProduct);
        return gp;
    }

    public void loadCategories(boolean isHideClothingCategory) {
        // Parent uid -1 loads the full top-level category list.
        loadCategoryOptions(isHideClothingCategory, -1);
    }

    public void loadCategoryOptions(boolean isHideClothingCategory, long parentUid) {
        AppLog.printLong("loadCategory");

        // The cashier-mode flag is passed both as the virtual-category switch and as the cashier
        // filter, so virtual categories appear only in cashier modes.
        boolean shouldFilterByCashier = isCashierMode();

        boolean shouldShowClothingCategory;
        // Clothing categories are included only on OEM devices in sale modes 12, 9 or 4.
        if (AppSettings.oemDevice && (RamStatic.shoppingCart.saleMode == 12
                || RamStatic.shoppingCart.saleMode == 9
                || RamStatic.shoppingCart.saleMode == 4)) {
            shouldShowClothingCategory = true;
        } else {
            shouldShowClothingCategory = false;
        }

        List<SdkCategoryOption> categoryOptions = queryCategoryOptions(shouldFilterByCashier, shouldFilterByCashier, shouldShowClothingCategory, parentUid);

        // This is the same map object held by RamStatic, so entries are changed in place and the
        // later assignment stores the same reference back.
        Map<Long, List<SdkCategoryOption>> categories = RamStatic.categoryOptionMap;
        // The child map is rebuilt only when isHideClothingCategory is true or the map is empty;
        // the top-level list is replaced either way.
        if (isHideClothingCategory || categories.isEmpty()) {
            Iterator<SdkCategoryOption> iterator = categoryOptions.iterator();

            while (iterator.hasNext()) {
                SdkCategoryOption categoryOption = iterator.next();

                // Children must be filled before filtering, because filterCategoryOption reads and
                // prunes the child list stored in the map.
                fillChildCategories(categories, categoryOption, shouldFilterByCashier, shouldShowClothingCategory);
                List<SdkCategoryOption> subCategoryOptions = categories.get(categoryOption.getCategoryUid());
                filterCategoryOption(categories, iterator, categoryOption, subCategoryOptions);
            }

            // The combo category buffer is stored under the -998 key so the virtual combo category
            // has children, and the key is removed when the buffer is empty.
            if (!RamStatic.categoryOptionBuffer.isEmpty()) {
                categories.put(-998L, RamStatic.categoryOptionBuffer);
            } else {
                categories.remove(-998L);
            }

            RamStatic.categoryOptionMap = categories;
        }
        RamStatic.categoryOptions = categoryOptions;
    }

    public void reloadCategory() {
        loadCategories(true);
    }

    /**
     * 同步后重新加载分类：清空缓存的分类树，再按当前数据重建
     */
    public void reload() {
        // Clearing first drops entries for categories that no longer have children, which the
        // rebuild would otherwise leave in place since it only adds entries.
        RamStatic.categoryOptionMap.clear();
        reloadCategory();
    }

    /**
     * 按公司配置移除没有商品的分类
     */
    private void filterCategoryOption(Map<Long, List<SdkCategoryOption>> categories, Iterator<SdkCategoryOption> iterator, SdkCategoryOption categoryOption, List<SdkCategoryOption> subCategoryOptions) {
        // Pruning applies only when the configured company matches one of two codes, the second
        // only on OEM devices; for any other company every category is kept.
        if (!AppSettings.company.equalsIgnoreCase("elc")
                && !(AppSettings.company.equalsIgnoreCase("tyro") && AppSettings.oemDevice)) {
            return;
        }

        long categoryUid = categoryOption.getSdkCategory().getUid();
        // The combo category is removed only when there are no combo groups, even if combo
        // categories exist; the pass category is always removed under these companies.
        if (categoryUid == -998L) {
            if (comboGroups.size() == 0) {
                iterator.remove();
            }

            return;
        }

        if (categoryUid == -997L) {
            iterator.remove();
            return;
        }

        ProductTable productTable = ProductTable.getInstance();
        // The cursor is closed right after counting, and every path below also closes the cursors
        // it opens.
        Cursor cursor = productTable.queryProductsForMenu(RamStatic.shoppingCart.saleMode, isRetailMode(), new long[]{categoryUid}, true);
        boolean hasProduct = cursor.getCount() > 0;
        cursor.close();

        // A category with no children and no products of its own is removed from the list through
        // the caller's iterator.
        if (ListUtil.isEmpty(subCategoryOptions) && !hasProduct) {
            iterator.remove();
            return;
        }

        // Children are checked in order and empty ones removed until the first child with
        // products; later children are not checked. Example: A empty, B with products, C empty
        // leaves B and C. The list is the one stored in the map, so removals show there too.
        if (ListUtil.isNotEmpty(subCategoryOptions)) {
            Iterator<SdkCategoryOption> iteratorT = subCategoryOptions.iterator();
            boolean hasProduct2 = hasProduct;

            while (iteratorT.hasNext()) {
                SdkCategoryOption subCategoryOption = iteratorT.next();
                cursor = ProductTable.getInstance().queryProductsForMenu(RamStatic.shoppingCart.saleMode, isRetailMode(), new long[]{subCategoryOption.getSdkCategory().getUid()}, true);
                boolean hasProductT = cursor.getCount() > 0;

                if (hasProductT) {
                    hasProduct2 = hasProductT;
                    cursor.close();
                    break;
                }

                iteratorT.remove();
                categories.remove(subCategoryOption.getCategoryUid());
                cursor.close();
            }

            // The parent is removed only when neither it nor any checked child has products; a
            // parent with products keeps its place even after all its children were removed.
            if (!hasProduct2) {
                iterator.remove();
                categories.remove(categoryOption.getCategoryUid());
            }
        }
    }

    /**
     * 单独加载组合商品分类的逻辑
     */
    public void loadComboCategory() {
        AppLog.printLong("loadComboCategory");
        // Only enabled combo categories not hidden from the client are loaded, and the buffer is
        // replaced by a new list, empty when none match.
        List<SyncPromotionComboCategory> comboCategories = PromotionComboCategoryTable.INSTANCE.queryComboCategories("enable=1 AND (hideFromClient IS NULL OR hideFromClient=0)", null);

        RamStatic.categoryOptionBuffer = new ArrayList<>(comboCategories.size());
        for (SyncPromotionComboCategory syncPromotionComboCategory : comboCategories) {
            SdkCategory sdkCategory = CommonUtilKt.toSdkCategory(syncPromotionComboCategory);

            SdkCategoryOption sdkCategoryOption = CommonUtilKt.toSdkCategoryOption(sdkCategory);
            RamStatic.categoryOptionBuffer.add(sdkCategoryOption);
        }
    }

    private void fillChildCategories(Map<Long, List<SdkCategoryOption>> categories, SdkCategoryOption categoryOption, boolean shouldFilterByCashier, boolean shouldShowClothingCategory) {
        // Depth-first recursion: only categories with children get a map entry, each child is
        // linked to its parent option, and recursion stops at categories without children.
        List<SdkCategoryOption> childrenCategoryOptions = CategoryTable.getInstance().getChildCategoryOptions(categoryOption.getCategoryUid(), shouldFilterByCashier, shouldShowClothingCategory);
        if (childrenCategoryOptions.size() > 0) {
            categories.put(categoryOption.getCategoryUid(), childrenCategoryOptions);

            for (SdkCategoryOption childrenCategoryOption : childrenCategoryOptions) {
                childrenCategoryOption.setParentCategoryOption(categoryOption);
                fillChildCategories(categories, childrenCategoryOption, shouldFilterByCashier, shouldShowClothingCategory);
            }
        }
    }

    public boolean isRetailMode() {
        int showMode = AppSettings.showMode;
        boolean retailMode = false;
        // Show modes 0 and 2 are never retail, nor show mode 1 with this sale mode 3 when the
        // installed cart's retail sub-mode is on. Otherwise modes 7 and 3 are retail; show mode 1
        // stops there; other show modes also count 5, 9 and 4. Example: show mode 3, sale mode 9
        // is retail; show mode 1, sale mode 9 is not.
        if (showMode != 0 && AppSettings.showMode != 2
                && (AppSettings.showMode != 1 || this.saleMode != 3 || !RamStatic.shoppingCart.retailSubMode)) {
            if (saleMode != 7 && saleMode != 3) {
                if (AppSettings.showMode == 1) {
                    return retailMode;
                }
                if (saleMode != 5 && saleMode != 9 && saleMode != 4) {
                    return retailMode;
                }
            }
            retailMode = true;
        }
        return retailMode;
    }


    public static boolean isCashierMode() {
        // Reads the sale mode of the cart installed in RamStatic, not of any particular instance.
        return isSaleModeSupported(RamStatic.shoppingCart.saleMode);
    }

    public List<PromotionMatch> groupComboItems(List<BasketItem> basketItems) {
        List<PromotionMatch> matchedComboGp = new ArrayList<>();
        Map<Long, List<BasketItem>> batchMap = new HashMap<>();
        Iterator<BasketItem> iterator = basketItems.iterator();
        while (iterator.hasNext()) {
            BasketItem item = iterator.next();
            // Items without a positive combo group uid are skipped; the unboxing casts need Long
            // values stored under these keys.
            long promotionRuleUid = (long) item.getPropertyBag().getProperty("combo_group_uid");
            if (promotionRuleUid <= 0) {
                continue;
            }

            long batchUid = (long) item.getPropertyBag().getProperty("combo_group_batch_uid");
            if (!batchMap.containsKey(batchUid)) {
                List<BasketItem> itemsInBatch = new ArrayList<>();
                // With combined carts on, the stored batch uid is reset to 0 as each item is
                // bucketed, while bucketing still uses the value read beforehand.
                if (AppSettings.shoppingCarCombined) {
                    item.getPropertyBag().putProperty("combo_group_batch_uid", 0L);
                }
                itemsInBatch.add(item);
                batchMap.put(batchUid, itemsInBatch);
            } else {
                if (AppSettings.shoppingCarCombined) {
                    item.getPropertyBag().putProperty("combo_group_batch_uid", 0L);
                }
                List<BasketItem> oldItems = batchMap.get(batchUid);
                boolean exist = false;
                for (BasketItem oldItem : oldItems) {
                    // An item with the same match key as one already in the bucket is merged by
                    // adding its quantity to the kept item and is removed from the caller's list,
                    // so the input list and quantities change.
                    if (batchUid == (long) oldItem.getPropertyBag().getProperty("combo_group_batch_uid")
                            && oldItem.getMatchKey().equals(item.getMatchKey())) {
                        oldItem.setQuantity(oldItem.getQuantity()
                                .add(item.getQuantity()));
                        iterator.remove();
                        exist = true;
                        break;
                    }
                }

                if (!exist) {
                    oldItems.add(item);
                }
            }
        }


        Collection<List<BasketItem>> batchItems = batchMap.values();
        for (List<BasketItem> itemsInBatch : batchItems) {
            PromotionMatch match = new PromotionMatch();
            // Each bucket's match is described by the first item's combo package; buckets whose
            // first item has none are dropped, and the match count is the package quantity
            // truncated to int. HashMap ordering means matches do not follow input order.
            TicketItemPackage comboItem = (TicketItemPackage) itemsInBatch.get(0).getPropertyBag().getProperty("combo_group_package");
            if (comboItem != null) {
                BigDecimal useCount = comboItem.getQty();
                match.setPromotionRuleUid(comboItem.getGroupPromotionRuleUid());
                match.setBasketItems(itemsInBatch);
                match.setMatchCount(useCount.intValue());

                matchedComboGp.add(match);
            }
        }

        return matchedComboGp;
    }

    public static void applyCustomerDiscount(SdkCustomer customer) {
        // Acts on the installed cart: a customer category with a non-zero uid supplies the rate,
        // otherwise the customer's own discount; with no customer the rate is reset to
        // DecimalUtil.HUNDRED.
        RamStatic.shoppingCart.cartState.autoApplyDiscount = true;
        if (customer != null) {
            SdkCustomerCategory category = customer.getSdkCustomerCategory();
            if (category != null && category.getUid() != 0) {
                RamStatic.shoppingCart.cartState.entireDiscountRate = category.getDiscount();
            } else {
                RamStatic.shoppingCart.cartState.entireDiscountRate = customer.getDiscount();
            }
        } else {
            RamStatic.shoppingCart.cartState.entireDiscountRate = DecimalUtil.HUNDRED;
        }
    }

    public static BigDecimal scaleDecimal(int saleMode, BigDecimal qty) {
        // Null quantities become zero. Example for 1.257: mode 2 gives 1.3, mode 3 gives 1.2, mode
        // 4 gives 1.25, and other modes give 1.26.
        if (qty == null) {
            return BigDecimal.ZERO;
        }

        switch (saleMode) {
            case 2:
                return qty.setScale(1, RoundingMode.HALF_UP);
            case 3:
                return qty.setScale(1, RoundingMode.DOWN);
            case 4:
                return qty.setScale(2, RoundingMode.DOWN);
            default:
                return qty.setScale(2, RoundingMode.HALF_UP);
        }

    }

    public boolean isPosMode() {
        // Uses this instance's sale mode, unlike the static helpers that read
        // RamStatic.shoppingCart.
        return saleMode == 2 && IndustryChecks.isPosMode();
    }

    public static boolean isSaleModeSupported(int saleMode) {
        // The same set of sale modes is used by isCashierMode for category filtering and virtual
        // categories.
        return saleMode == 1
                || saleMode == 2
                || saleMode == 6
                || saleMode == 13;
    }

    /**
     * Not transient, so it is serialized with the rest of the cart state.
     */
    public String tradeNo;
}
