/*
 * Models one product line in a cart, order or stock workflow by wrapping an SdkProduct with its
 * quantity, unit, discounts, tags, remarks, gift, hang, batch and timing state. A set of merge
 * checks (isAllSameProduct, isHangMergeEquals and the smaller is...Equals helpers) decides whether
 * two lines may be combined. equals delegates to isAllSameProduct, while compareTo orders lines by
 * the wrapped SdkProduct alone. Amounts are derived on demand: getOriginalAmount caches its first
 * result, the tag methods sum attribute prices times quantity, and the time methods turn elapsed
 * minutes into quantity or display text. deepCopy clones a line but shares most referenced objects
 * with it. A few methods reach the database or singletons, for images, the traceability flag and
 * promotion lookups.
 */
package cn.valririo.www.mo;

import android.util.Pair;

import cn.garravan.valririo.checkout.vo.DiscountType;
import cn.garravan.valririo.checkout.vo.PropertyMergeData;
import cn.garravan.valririo.sync.entity.SyncDiscardReason;
import cn.garravan.valririo.sync.entity.SyncProductAttributePackage;
import cn.garravan.valririo.sync.entity.SyncProductCommonAttribute;
import cn.garravan.valririo.sync.entity.SyncProductSN;
import cn.garravan.valririo.sync.entity.SyncStockTakingPlanProductBatchStockItem;
import cn.valririo.www.db.ProductCommonAttributeDao;
import cn.valririo.www.db.ProductImageDao;
import cn.valririo.www.order.CombinedTableInfo;
import cn.valririo.www.otto.data.CDProduct;
import cn.valririo.www.cart.discount.PromotionDiscountCalculator;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.IndustryChecks;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.WeightUtil;
import cn.valririo.www.vo.AppointmentProductImage;
import cn.valririo.www.vo.KdsBakeResult;
import cn.valririo.www.vo.ProductPromotionRule;
import cn.valririo.www.vo.SdkCustomerPassProductCost;
import cn.valririo.www.vo.SdkGuider;
import cn.valririo.www.vo.SdkProduct;
import cn.valririo.www.vo.SdkProductAttribute;
import cn.valririo.www.vo.SdkProductBatch;
import cn.valririo.www.vo.SdkProductImage;
import cn.valririo.www.vo.SdkProductPackageOption;
import cn.valririo.www.vo.SdkProductUnit;
import cn.valririo.www.vo.TicketItemPackage;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.http.ApiUrls;

import cn.valririo.www.vo.ai.AiDetectResult;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class Product implements Serializable, Comparable<Product> {
    public static final int MODE_SELLING = 0;
    public static final int MODE_PURCHASE = 1;
    public static final int MANUAL_DISCOUNT_TYPE_DIS = 0;
    public static final int MANUAL_DISCOUNT_TYPE_MIN = 1;

    /**
     * Instances serialized under one value of this id fail to deserialize if the value is changed.
     */
    private static final long serialVersionUID = 823945L;
    public static final int FLAG_STOCK_RESET = -993684;
    public static final int FLAG_AUTO_SELL_OFF = -993685;

    private long uid;
    /**
     * 标记该cart中特定的product
     */
    private long sellingUid;
    /**
     * Catalog product this line wraps. It must be non-null for equality, ordering, pricing, unit
     * conversion and the time methods, all of which read it directly.
     */
    private SdkProduct sdkProduct;
    /**
     * Quantity in the line's chosen unit (productUnitUid), not the base unit; getBaseUnitQty
     * converts it. It may be negative, and isAllSameProduct refuses to merge lines whose
     * quantities have opposite signs.
     */
    private BigDecimal qty;
    /**
     * Line amount, set from outside. convert2CDProduct rounds it to two places for the subtotal,
     * so it must be set before that call.
     */
    private BigDecimal amount;
    /**
     * The constructor seeds this list with a single NONE. isDiscountsEquals treats an empty list,
     * or one whose first entry is NONE, as no promotion. getPriceAfterDiscount applies
     * promotionDiscount only when this list is non-empty.
     */
    private List<DiscountType> discountTypes;
    /**
     * Rate on a 100 scale; the constructor sets 100. isDiscountsEquals treats 100 as no manual
     * discount, and any other value makes the manual rate alone decide discount equality.
     */
    private BigDecimal manualDiscount;
    private int manualDiacountType = Product.MANUAL_DISCOUNT_TYPE_DIS;
    private String remarks;
    private List<SdkProductAttribute> tags;
    private boolean hasMore;
    private BigDecimal showMinPrice;
    private BigDecimal showMaxPrice;
    private String showBarcode;
    private long promotionUid;
    private SdkNextConsumptionReminder nextConsumptionReminder;

    private List<SdkNextConsumptionReminder> nextConsumptionReminders;
    /**
     * 厨显订单菜品uid
     */
    private long kitchenOrderItemUid;
    private BigDecimal sellAmount;
    private BigDecimal outboundPrice;
    private List<SyncProductSN> productSnList;
    /**
     * ai识别菜品匹配方式
     */
    private int aiMarkType;
    /**
     * 用于记录识别结果下的2选1列表
     */
    private List<AiDetectResult> aiFreshTwoResults;
    /**
     * 商品的标签列表
     */
    private List<Long> productTagUids;
    private String aiFreshRecommend;

    /**
     * Compared by both isAllSameProduct and isHangMergeEquals, so a temporary line and a regular
     * line of the same product are not merged.
     */
    private boolean isTemp = false;
    private BigDecimal discountedSellPrice;
    /**
     * 第一次加入时的原始库存
     */
    private BigDecimal oldStock = BigDecimal.ZERO;
    /**
     * Defaults to 0. productConvert2Ck hands it to stock taking as the stock-reset value.
     */
    private Integer flag = 0;
    private BigDecimal oldQty = BigDecimal.ZERO;
    private String servingTime;
    /**
     * Both hang uids must match in isAllSameProduct, and isHangEquals compares exactly these two.
     * isHangMergeEquals ignores them.
     */
    private long hangItemUid;
    private long hangReceiptUid;
    private SdkCustomerPassProductCost sdkCustomerPassProductCost;
    private List<SdkGuider> sdkGuiders;
    /**
     * In getBaseUnitQty and getExchangeQuantity, null and 0 both mean the base unit.
     * isSameUnitProduct only treats null against null as a match, so 0 and null differ there, and
     * getDiscardAmount converts the price for any non-null value, including 0.
     */
    private Long productUnitUid;
    private String productUnitName;
    private SyncDiscardReason syncDiscardReason;
    private BigDecimal productUnitPrice;

    private long order;//商品在cart中的排序
    private boolean isNoCode;

    private BigDecimal taxFee;
    private BigDecimal serviceFee;

    private int disableMergeAndSplit;
    private List<SdkDiscountDetail> discountDetails;
    private BigDecimal tickeItemDiscount;
    /**
     * 商品通过促销传递的金额
     */
    private BigDecimal passProductAmount = BigDecimal.ZERO;
    private BigDecimal productWeight = BigDecimal.ZERO;
    private String discardPhoto = "";
    private Integer discardPhotoId = null;
    //赠品的数量
    private BigDecimal giftUnitQuantity = BigDecimal.ZERO;
    /**
     * 赠送商品uid
     */
    private long giftProductUid;
    /**
     * 赠送商品的父商品uid
     */
    private long giftParentProductUid;
    private String giftReason;
    /**
     * 手动赠品标志
     */
    protected Boolean manualGift;

    /**
     * 促销活动赠送的商品
     */
    private long promotionPassProductUid;

    private BigDecimal lastBuyPrice;
    private SupplierColor supplierColor;
    //打印份数
    private int printCnt = 1;
    private SdkProductPackageOption packageOption;
    /**
     * Among the merge checks, only isWholesaleAllSameProduct compares it.
     */
    private long batchId;
    private String batchGeneralDate;

    //是否是称重商品
    private boolean isScaleWeighing = false;

    //套餐选择标签
    private String packageUid;
    private BigDecimal showSellPrice;
    /**
     * Cache for getOriginalAmount; null means not yet computed. Once set, it is returned as is, so
     * later changes to qty or tags are not reflected until setOriginalAmount(null) clears it.
     */
    private BigDecimal originalAmount;
    private int mode;
    private boolean hasBatches;
    private ArrayList<SyncStockTakingPlanProductBatchStockItem> batchStockItems;

    private Integer adjustType;

    private boolean useCustomerPrice = true;

    private ArrayList<String> photos;
    private ArrayList<Integer> photoIds;
    private List<SdkProductBatch> productBatches;
    private ArrayList<MatchSceneMarketingRule> matchSceneMarketingRuleList;
    private ArrayList<Product> extProducts;

    private int isWaitWeigh;
    private BigDecimal takeAwayNum;
    private String scaleBarCode;

    private Long batchAddUid;
    private long orderBatchUid;
    private BigDecimal subTotal;
    private BigDecimal originalSellPrice;
    private ProductPromotionRule productPromotionRule;
    private ProductExtPrice productExtPrice;

    private long originalTicketItemUid;

    /**
     * Null until isEnableTraceabilityCode first queries the database. deepCopy does not carry it
     * over, so a copy queries again.
     */
    private Boolean enableTraceabilityCode;
    private List<String> traceCodeList;
    /**
     * Null unless the total was edited. For self-weighing companies, getOriginalAmount takes it as
     * the original amount.
     */
    private BigDecimal modifiedTotalAmount = null;
    private String cartId;
    private KdsBakeResult bakeKds;
    private List<String> aiMatchKeys;
    private List<AppointmentProductImage> images;

    private String imgUrl;
    private long ticketItemUid;

    private int groupIndex;
    private int groupPosition;
    private long groupUid;
    private long groupBatchUId;
    private boolean isGetWeightInDetail;
    private boolean hasEditOutboundPrice = false;
    private boolean isUnStandard;
    private long flowItemUid;
    /**
     * Starts as an empty list rather than null. deepCopy does not copy it, so a copy begins with
     * the field's initial value.
     */
    protected List<Long> mergeBatchUids = new ArrayList<>();
    private TicketItemPackage ticketItemPackage;
    private String pendingOrderItemAdditionalInfo;
    private PropertyMergeData<CombinedTableInfo> pendingOrderItemCombinedTableInfo;

    /**
     * Starts a line with no tags, empty remarks, a single NONE discount marker and a manual rate
     * of 100. Every other field keeps its declared default until a setter or deepCopy changes it.
     */
    public Product(SdkProduct sdkProduct, BigDecimal qty) {
        this.sdkProduct = sdkProduct;
        this.qty = qty;

        // A fresh id is taken on each construction, so two lines of the same product stay
        // distinguishable. deepCopy overwrites it with the source's id.
        sellingUid = DecimalUtil.nextUid();
        remarks = "";
        tags = new ArrayList<>();
        discountTypes = new ArrayList<>();
        discountTypes.add(DiscountType.NONE);
        manualDiscount = DecimalUtil.HUNDRED;
        manualDiacountType = Product.MANUAL_DISCOUNT_TYPE_DIS;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getSellingUid() {
        return sellingUid;
    }

    public void setSellingUid(long sellingUid) {
        this.sellingUid = sellingUid;
    }

    public SdkProduct getSdkProduct() {
        return sdkProduct;
    }

    public void setSdkProduct(SdkProduct sdkProduct) {
        this.sdkProduct = sdkProduct;
    }

    public BigDecimal getQty() {
        return qty;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    public BigDecimal getProductWeight() {
        return productWeight;
    }

    public void setProductWeight(BigDecimal productWeight) {
        this.productWeight = productWeight;
    }

    public ProductPromotionRule getProductPromotionRule() {
        return productPromotionRule;
    }

    public void setProductPromotionRule(ProductPromotionRule productPromotionRule) {
        this.productPromotionRule = productPromotionRule;
    }

    /**
     * Builds a new line through the constructor, then copies selected fields. Quantity, the manual
     * and promotion rates and oldStock get new BigDecimal instances (adding zero), and tags and
     * discountDetails get new lists. discountTypes, guiders, batches, extProducts, traceCodeList
     * and other objects are shared with the source, so changing them in place affects both lines.
     * Fields with no setter call here, such as isTemp, originalSellPrice, subTotal, productTagUids
     * and photos, keep constructor defaults.
     */
    public Product deepCopy() {
        Product newProduct = new Product(sdkProduct, qty.add(new BigDecimal(0)));
        newProduct.setUid(uid);
        newProduct.setSellingUid(sellingUid);
        newProduct.setAmount(amount);
        newProduct.setDiscountTypes(discountTypes);
        newProduct.setManualDiscount(manualDiscount.add(BigDecimal.ZERO));
        newProduct.setManualDiacountType(manualDiacountType);
        newProduct.setPromotionDiscount(promotionDiscount.add(BigDecimal.ZERO));
        newProduct.setPromotionUid(promotionUid);
        newProduct.setRemarks(remarks);
        newProduct.setOldStock(oldStock.add(BigDecimal.ZERO));
        newProduct.setFlag(flag);
        newProduct.setServingTime(servingTime);
        newProduct.setHangItemUid(hangItemUid);
        // A new list holding the same attribute objects, so adding or removing tags on the copy
        // leaves the source list intact. A null source list becomes an empty list.
        ArrayList<SdkProductAttribute> tags = new ArrayList<>();

        if (this.tags != null) {
            for (SdkProductAttribute spa : this.tags) {
                tags.add(spa);
            }
        }

        newProduct.setTags(tags);
        newProduct.setSdkCustomerPassProductCost(sdkCustomerPassProductCost);
        newProduct.setSdkGuiders(sdkGuiders);
        newProduct.setHangReceiptUid(hangReceiptUid);
        newProduct.setProductUnitUid(productUnitUid);
        newProduct.setProductUnitName(productUnitName);
        newProduct.setSyncDiscardReason(syncDiscardReason);
        newProduct.setIsNoCode(isNoCode);
        newProduct.setTaxFee(taxFee);
        newProduct.setServiceFee(serviceFee);
        newProduct.setDisableMergeAndSplit(disableMergeAndSplit);
        // A null list stays null. Otherwise the copy gets its own list of the same detail objects.
        if (discountDetails == null) {
            newProduct.setDiscountDetails(null);
        } else {
            newProduct.setDiscountDetails(new ArrayList<>(discountDetails));
        }
        newProduct.setPromotionPassProductUid(promotionPassProductUid);
        newProduct.setLastBuyPrice(lastBuyPrice);
        newProduct.setSupplierColor(supplierColor);
        newProduct.setPackageUid(packageUid);
        newProduct.setScaleWeighing(isScaleWeighing);
        newProduct.setGroupIndex(groupIndex);
        newProduct.setGroupPosition(groupPosition);
        newProduct.setGroupUid(groupUid);
        newProduct.setGroupBatchUId(groupBatchUId);
        newProduct.setTicketItemPackage(ticketItemPackage);
        newProduct.setPrintCnt(printCnt);
        newProduct.setNextConsumptionReminder(nextConsumptionReminder);
        newProduct.setNextConsumptionReminders(nextConsumptionReminders);
        newProduct.setBatchId(batchId);
        newProduct.setShowSellPrice(showSellPrice);
        newProduct.setMode(mode);
        newProduct.setMatchSceneMarketingRuleList(matchSceneMarketingRuleList);
        newProduct.setEnableSn(enableSn);
        newProduct.setProductSn(productSn);
        newProduct.setGiftProductUid(giftProductUid);
        newProduct.setGiftParentProductUid(giftParentProductUid);
        newProduct.setManualGift(manualGift);
        newProduct.setProductExtPrice(productExtPrice);
        newProduct.setDiscountedSellPrice(discountedSellPrice);
        newProduct.setProductBatches(productBatches);
        newProduct.setAiMatchKeys(aiMatchKeys);
        newProduct.setOutboundPrice(outboundPrice);
        newProduct.setAiMarkType(aiMarkType);
        newProduct.setAiFreshTwoResults(aiFreshTwoResults);
        newProduct.setAiFreshRecommend(aiFreshRecommend);
        newProduct.setTickeItemDiscount(tickeItemDiscount);
        newProduct.setPackageOption(packageOption);
        newProduct.setGiftReason(giftReason);
        newProduct.setSellAmount(sellAmount);
        newProduct.setCartId(cartId);
        newProduct.setBakeKds(bakeKds);
        newProduct.setModifiedTotalAmount(modifiedTotalAmount);
        newProduct.setTraceCodeList(traceCodeList);
        newProduct.setBatchAddUid(batchAddUid);
        newProduct.setTicketItemUid(ticketItemUid);
        newProduct.setProductWeight(productWeight);
        newProduct.setOldQty(oldQty);
        newProduct.setExtProducts(extProducts);
        newProduct.setPendingOrderItemAdditionalInfo(pendingOrderItemAdditionalInfo);
        newProduct.setPendingOrderItemCombinedTableInfo(pendingOrderItemCombinedTableInfo);
        newProduct.setTakeAwayNum(takeAwayNum);
        newProduct.setScaleBarCode(scaleBarCode);
        newProduct.setOriginalAmount(originalAmount);
        newProduct.setIsWaitWeigh(isWaitWeigh);
        return newProduct;
    }

    public List<Long> getProductTagUids() {
        return productTagUids;
    }

    public void setProductTagUids(List<Long> productTagUids) {
        this.productTagUids = productTagUids;
    }


    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getManualDiscount() {
        return manualDiscount;
    }

    public void setManualDiscount(BigDecimal discount) {
        this.manualDiscount = discount;
    }

    public List<DiscountType> getDiscountTypes() {
        return discountTypes;
    }

    public void setDiscountTypes(List<DiscountType> types) {
        this.discountTypes = types;
    }

    public int getManualDiacountType() {
        return manualDiacountType;
    }

    public void setManualDiacountType(int manualDiacountType) {
        this.manualDiacountType = manualDiacountType;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public List<SdkProductAttribute> getTags() {
        return tags;
    }

    public void setTags(List<SdkProductAttribute> tags) {
        this.tags = tags;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public BigDecimal getShowMinPrice() {
        return showMinPrice;
    }

    public void setShowMinPrice(BigDecimal showMinPrice) {
        this.showMinPrice = showMinPrice;
    }

    public BigDecimal getShowMaxPrice() {
        return showMaxPrice;
    }

    public void setShowMaxPrice(BigDecimal showMaxPrice) {
        this.showMaxPrice = showMaxPrice;
    }

    public String getShowBarcode() {
        return showBarcode;
    }

    public void setShowBarcode(String showBarcode) {
        this.showBarcode = showBarcode;
    }

    public long getPromotionUid() {
        return promotionUid;
    }

    public void setPromotionUid(long promotionUid) {
        this.promotionUid = promotionUid;
    }

    public SdkNextConsumptionReminder getNextConsumptionReminder() {
        return nextConsumptionReminder;
    }

    public void setNextConsumptionReminder(SdkNextConsumptionReminder nextConsumptionReminder) {
        this.nextConsumptionReminder = nextConsumptionReminder;
    }

    public List<SdkNextConsumptionReminder> getNextConsumptionReminders() {
        return nextConsumptionReminders;
    }

    public void setNextConsumptionReminders(List<SdkNextConsumptionReminder> nextConsumptionReminders) {
        this.nextConsumptionReminders = nextConsumptionReminders;
    }

    public BigDecimal getOutboundPrice() {
        return outboundPrice;
    }

    public void setOutboundPrice(BigDecimal outboundPrice) {
        this.outboundPrice = outboundPrice;
    }

    public List<SyncProductSN> getProductSnList() {
        return productSnList;
    }

    public void setProductSnList(List<SyncProductSN> productSnList) {
        this.productSnList = productSnList;
    }

    /*判断备注是否相同*/
    public boolean isRemarksEquals(String comRemarks) {
        // Null and empty remarks count as equal: null against "" and "" against null both fall
        // through to true. Two non-null strings compare exactly, so "a" against "a " is false.
        if (remarks != null && comRemarks != null) {
            return remarks.equals(comRemarks);
        } else if (remarks != null && !remarks.equals("")) {
            return false;
        } else if (comRemarks != null && !comRemarks.equals("")) {
            return false;
        }
        return true;
    }

    /*判断标签是否相同*/
    public boolean isTagEquals(List<SdkProductAttribute> comTags) {
        // Null and empty lists count as equal. When both are non-empty, the sizes must match and
        // each tag here must equal some tag in comTags. Order does not matter and occurrences are
        // not counted, so [A, A] matches [A, B].
        if (tags != null && tags.size() > 0 && comTags != null && comTags.size() > 0) {
            if (tags.size() != comTags.size()) {
                return false;
            }

            for (SdkProductAttribute tag : tags) {
                boolean equaled = false;
                for (SdkProductAttribute comTag : comTags) {
                    if (tag.equals(comTag)) {
                        equaled = true;
                        break;
                    }
                }

                if (!equaled) {
                    return false;
                }
            }

            return true;
        } else if (tags != null && tags.size() != 0) {
            return false;
        } else if (comTags != null && comTags.size() != 0) {
            return false;
        }

        return true;
    }

    /*判断是否匹配到相同的ai菜品*/
    public boolean isAiMatchKeyEquals(List<String> comAiMatchKeys) {
        // Same rule as isTagEquals, applied to AI match keys with String.equals. Null and empty
        // match each other, the sizes must agree, and each key here must appear somewhere in
        // comAiMatchKeys.
        if (aiMatchKeys != null && aiMatchKeys.size() > 0 && comAiMatchKeys != null && comAiMatchKeys.size() > 0) {
            if (aiMatchKeys.size() != comAiMatchKeys.size()) {
                return false;
            }

            for (String aiMatchKey : aiMatchKeys) {
                boolean equaled = false;
                for (String comAiMatchKey : comAiMatchKeys) {
                    if (aiMatchKey.equals(comAiMatchKey)) {
                        equaled = true;
                        break;
                    }
                }

                if (!equaled) {
                    return false;
                }
            }

            return true;
        } else if (aiMatchKeys != null && aiMatchKeys.size() != 0) {
            return false;
        } else if (comAiMatchKeys != null && comAiMatchKeys.size() != 0) {
            return false;
        }

        return true;
    }

    public boolean isDiscountsEquals(Product comProduct) {
        // Decision order: if both manual rates are 100, promotion state decides; otherwise only
        // the manual rates are compared. For example, manual 90 on both lines returns true even
        // when their promotion types differ, while 90 against 100 returns false in either
        // direction.
        if (comProduct == null) {
            return false;
        }
//判断comProduct中是否存在自己的所有折扣
        if (manualDiscount.compareTo(DecimalUtil.HUNDRED) == 0 && comProduct.manualDiscount.compareTo(DecimalUtil.HUNDRED) == 0) {
            // Two lines without a promotion (empty list, or NONE first) match. Otherwise each type
            // list must contain the other, which ignores order and duplicates, and the promotion
            // rates must be numerically equal. compareTo ignores scale, so 85 and 85.00 match.
            if ((discountTypes.isEmpty() || (!discountTypes.isEmpty() && discountTypes.get(0) == DiscountType.NONE))
                    &&
                    (comProduct.discountTypes.isEmpty() || (!comProduct.discountTypes.isEmpty() && comProduct.discountTypes.get(0) == DiscountType.NONE))) {
                return true;
            } else {
                boolean discountTypeEquals = discountTypes.containsAll(comProduct.discountTypes) && comProduct.discountTypes.containsAll(discountTypes);
                return promotionDiscount.compareTo(comProduct.promotionDiscount) == 0 && discountTypeEquals;
            }
        } else {
            return manualDiscount.compareTo(comProduct.manualDiscount) == 0;
        }
    }

    /*判断营业员是否相同，true, 则全相同*/
    public boolean isGuidersEquals(Product comProduct) {
        if (comProduct == null) {
            return false;
        }
        List<SdkGuider> comSdkGuiders = comProduct.getSdkGuiders();
        // If both guider lists are non-empty, each must contain the other, so order and duplicates
        // are ignored. Otherwise the result is true only when both are null or empty, so a line
        // with guiders does not merge with one without.
        if (ListUtil.isNotEmpty(sdkGuiders) && ListUtil.isNotEmpty(comSdkGuiders)) {
            return !ListUtil.isNotEmpty(sdkGuiders) && !ListUtil.isNotEmpty(comSdkGuiders)
                    || sdkGuiders.containsAll(comSdkGuiders) && comSdkGuiders.containsAll(sdkGuiders);
        } else {
            return !ListUtil.isNotEmpty(sdkGuiders) && !ListUtil.isNotEmpty(comSdkGuiders);
        }
    }

    public boolean isSelectOneBatchEquals(Product comProduct) {
        if (comProduct == null) {
            return false;
        }
        // Only the first batch of each list is compared, by its batch uid; later entries are not
        // looked at. Two lines without batches match, and one with batches does not match one
        // without.
        List<SdkProductBatch> comProductBatches = comProduct.getProductBatches();
        if (ListUtil.isNotEmpty(productBatches) && ListUtil.isNotEmpty(comProductBatches)) {
            return productBatches.get(0).getProductBatch().getUid() == comProductBatches.get(0).getProductBatch().getUid();
        } else {
            return !ListUtil.isNotEmpty(productBatches) && !ListUtil.isNotEmpty(comProductBatches);
        }
    }

    public boolean isSameProduct(Product comProduct) {
        if (comProduct == null) {
            return false;
        }
        // Compares only the catalog product through SdkProduct.equals; quantity, unit, tags and
        // discounts are not considered.
        return sdkProduct.equals(comProduct.sdkProduct);
    }

    public boolean isAttr5Equals(Product comProduct) {
        if (comProduct == null) {
            return false;
        }
        // Two missing values do not count as equal here. Both must pass StringUtil.isStringNotNull
        // before the exact string comparison, unlike isRemarksEquals, where null and empty match.
        String attr5 = sdkProduct.getAttribute5();
        String comAttr5 = comProduct.sdkProduct.getAttribute5();
        return StringUtil.isStringNotNull(attr5) && StringUtil.isStringNotNull(comAttr5) && attr5.equals(comAttr5);
    }

    /**
     * 判断Product中的所有属性是否相同,(除了sellingUid)
     */
    public boolean isAllSameProduct(Product comProduct) {
        // Each check returns false on the first mismatch. Not compared are sellingUid, the size of
        // the quantity, amount, unit, batches, AI match keys and discard reason. equals relies on
        // this method, so those fields do not affect Product equality either.
        if (comProduct == null) {
            return false;
        }
        // 判断商品是不是一样
        if (!sdkProduct.equals(comProduct.sdkProduct)) {
            return false;
        }
        // 判断备注是不是一样
        if (!isRemarksEquals(comProduct.getRemarks())) {
            return false;
        }
        // 判断标签是不是一样
        if (!isTagEquals(comProduct.getTags())) {
            return false;
        }
        // 判断折扣是不是一样
        if (!isDiscountsEquals(comProduct)) {
            return false;
        }
        // 判断营业员是不是一样
        if (!isGuidersEquals(comProduct)) {
            return false;
        }
        // 判断是不是临时的一样
        if (isTemp != comProduct.isTemp) {
            return false;
        }

        // 判断挂单是不是一样
        if (hangReceiptUid != comProduct.hangReceiptUid || hangItemUid != comProduct.hangItemUid) {
            return false;
        }

        if (!isSnEquals(comProduct)) {
            return false;
        }

        // Gift lines match only when both the gift product and its parent are the same. Zero on
        // both sides counts as the same, so two non-gift lines pass.
        if (giftParentProductUid != comProduct.giftParentProductUid ||
                giftProductUid != comProduct.giftProductUid) {
            return false;
        }

        // After the unstandard flag, the quantity signs are checked: a zero quantity matches
        // either sign, so 0 against -1 passes while 2 against -1 fails.
        if (isUnStandard != comProduct.isUnStandard) {
            return false;
        }

        //判断正负数量
        if (qty.signum() != 0 && comProduct.qty.signum() != 0 && qty.signum() != comProduct.qty.signum())
            return false;

        // Objects.equals treats null and null as equal but null and false as different, so an
        // unset manualGift does not merge with an explicit false.
        if (!Objects.equals(manualGift, comProduct.manualGift)) {
            return false;
        }
        return true;
    }

    /**
     * 判断添加到购物车的商品是否时相同商品的同一批次
     */
    public boolean isWholesaleAllSameProduct(Product comProduct) {
        // batchId 0 on both sides counts as the same batch, so two lines without a batch id still
        // merge when the rest matches.
        return this.isAllSameProduct(comProduct) && batchId == comProduct.batchId;
    }

    /**
     * 判断批次是否相同
     */
    public boolean isBatchEquals(Product comProduct) {
        // Side effect: a null productBatches on this line is replaced with an empty list, so a
        // later getProductBatches returns an empty list. The other line's null is treated as empty
        // only locally. The comparison is List.equals: same size, same order and element-wise
        // equals.
        if (productBatches == null) {
            productBatches = new ArrayList<>();
        }
        List<SdkProductBatch> comProductBatches = comProduct.productBatches;
        if (comProductBatches == null) {
            comProductBatches = new ArrayList<>();
        }
        return comProductBatches.equals(productBatches);
    }

    /*判断sn是否相同*/
    public boolean isSnEquals(Product comProduct) {
        // Two null serial numbers match, and null against a value does not. Values compare
        // exactly, so an empty string differs from null here.
        if (comProduct == null) {
            return false;
        }
        if (productSn != null && comProduct.productSn != null) {
            return productSn.equals(comProduct.productSn);
        }
        return productSn == null && comProduct.productSn == null;
    }

    /**
     * 判断商品的单位是否相同
     */
    public boolean isSameUnitProduct(Product comProduct) {
        if (comProduct == null) {
            return false;
        }
        // 判断商品的单位是否相同
        boolean uidSame = (productUnitUid != null && comProduct.getProductUnitUid() != null && productUnitUid.equals(comProduct.getProductUnitUid())) || (productUnitUid == null && comProduct.getProductUnitUid() == null);
        // Requires the same catalog product and the same unit uid, where null matches only null. A
        // line with unit uid 0 therefore does not match one with null.
        if (sdkProduct.equals(comProduct.sdkProduct) && uidSame) {
            return true;
        }
        return false;
    }

    /**
     * 判断Product中的挂单数据是否相同
     */
    public boolean isHangEquals(Product product) {
        // 判断挂单是不是一样
        return hangReceiptUid == product.hangReceiptUid && hangItemUid == product.hangItemUid;
    }

    /**
     * 判断Product中能合并挂单的数据是否相同
     */
    public boolean isHangMergeEquals(Product comProduct) {
        // Looser than isAllSameProduct: it skips hang uids, gift uids, the unstandard flag,
        // quantity sign and manualGift. It keeps the checks on product, remarks, tags, discounts,
        // guiders, the temp flag and serial number.
        if (comProduct == null) {
            return false;
        }
        // 判断商品是不是一样
        if (!sdkProduct.equals(comProduct.sdkProduct)) {
            return false;
        }
        // 判断备注是不是一样
        if (!isRemarksEquals(comProduct.getRemarks())) {
            return false;
        }
        // 判断标签是不是一样
        if (!isTagEquals(comProduct.getTags())) {
            return false;
        }
        // 判断折扣是不是一样
        if (!isDiscountsEquals(comProduct)) {
            return false;
        }
        // 判断营业员是不是一样
        if (!isGuidersEquals(comProduct)) {
            return false;
        }
        // 判断是不是临时的一样
        if (isTemp != comProduct.isTemp) {
            return false;
        }

        if (!isSnEquals(comProduct)) {
            return false;
        }

        return true;
    }

    public boolean isDiscardReasonEquals(Product comProduct) {
        if (comProduct == null) {
            return false;
        }
        // Both reasons are logged before comparing. Null on both sides matches, null on one side
        // does not, and otherwise only the reason uids are compared.
        AppLog.printLong("syncDiscardReason = " + syncDiscardReason + ", csyncDiscardReason = " + comProduct.syncDiscardReason);
        if (syncDiscardReason == null && comProduct.syncDiscardReason == null) {
            return true;
        }

        if (syncDiscardReason == null || comProduct.syncDiscardReason == null) {
            return false;
        }
        AppLog.printLong("syncDiscardReason.uid = " + syncDiscardReason.getUid() + ", csyncDiscardReason.uid = " + comProduct.syncDiscardReason.getUid());
        return syncDiscardReason.getUid() == comProduct.getSyncDiscardReason().getUid();
    }

    @Override
    public boolean equals(Object object) {
        // Equality is the merge test from isAllSameProduct, not field-by-field identity. Lookups
        // that use equals, such as List.contains or indexOf, therefore find any line that would
        // merge with the argument.
        if (this == object) {
            return true;
        } else if (object == null || !(object instanceof Product)) {
            return false;
        }
        Product comProduct = (Product) object;
        return this.isAllSameProduct(comProduct);
    }

    @Override
    public int compareTo(Product product) {
        // Orders lines by the wrapped SdkProduct's natural order only, so it can return 0 for two
        // lines that equals treats as different.
        return sdkProduct.compareTo(product.sdkProduct);
    }

    public BigDecimal getBaseUnitQty() {
        // A zero quantity, or a unit uid that is null or 0, returns qty unchanged. Otherwise the
        // matching SdkProductUnit's exchange quantity scales it: 3 in a unit with exchange
        // quantity 12 gives 36 base units. A unit uid not listed on the product falls back to qty
        // unscaled.
        if (qty.compareTo(BigDecimal.ZERO) == 0 || productUnitUid == null || productUnitUid == 0) {
            return qty;
        } else {
            for (SdkProductUnit spu : sdkProduct.getSdkProductUnits()) {
                if (spu.getSyncProductUnit().getUid() == productUnitUid) {
                    return qty.multiply(spu.getExchangeQuantity());
                }
            }
            return qty;
        }
    }

    public static BigDecimal getBaseUnitQty(SdkProduct sdkProduct, BigDecimal qty, Long productUnitUid) {
        // Same rules as the instance version, with product, quantity and unit passed in.
        // sdkProduct is only read after the early return, so it may be null when that return
        // applies.
        if (qty.compareTo(BigDecimal.ZERO) == 0 || productUnitUid == null || productUnitUid == 0) {
            return qty;
        } else {
            for (SdkProductUnit spu : sdkProduct.getSdkProductUnits()) {
                if (spu.getSyncProductUnit().getUid() == productUnitUid) {
                    return qty.multiply(spu.getExchangeQuantity());
                }
            }
            return qty;
        }
    }

    public BigDecimal getExchangeQuantity() {
        // Factor from the line's unit to the base unit. It is 1 for the base unit (null or 0) and
        // for a unit uid not listed on the product, so callers that multiply by it get the
        // quantity back unchanged.
        if (productUnitUid == null || productUnitUid == 0) {
            return BigDecimal.ONE;
        } else {
            for (SdkProductUnit spu : sdkProduct.getSdkProductUnits()) {
                if (spu.getSyncProductUnit().getUid() == productUnitUid) {
                    return spu.getExchangeQuantity();
                }
            }
            return BigDecimal.ONE;
        }
    }

    public BigDecimal getOriginalAmount() {
        // Computed once and cached in originalAmount. The cached value is returned even after qty
        // or tags change.
        if (originalAmount != null) {
            return originalAmount;
        } else {
            //修改过总额时以修改后的总额为原价
            if(IndustryChecks.isSelfWeighingCompany() && modifiedTotalAmount != null){
                originalAmount = modifiedTotalAmount;
                return modifiedTotalAmount;
            }else {
                // The sell price times qty, plus each tag's original attribute value times qty.
                // Example: sell price 10, qty 3 and tags worth 2 and 0.5 give 30 + 6 + 1.5 = 37.5.
                // A null sell price counts as 0, so then only the tags contribute.
                BigDecimal price = sdkProduct.getSellPrice();
                if (price == null) {
                    price = BigDecimal.ZERO;
                }
                originalAmount = price.multiply(qty);
                //加上属性的价格
                if (ListUtil.isNotEmpty(tags)) {
                    for (SdkProductAttribute spa : tags) {
                        BigDecimal attrPrice = DecimalUtil.parseDecimal(spa.getOriginalAttributeValue());
                        originalAmount = originalAmount.add(attrPrice.multiply(qty));
                    }
                }

            }
        }
        return originalAmount;
    }

    public void setOriginalAmount(BigDecimal originalAmount) {
        this.originalAmount = originalAmount;
    }

    public boolean tagHas2Select() {
        // Returns true as soon as an attribute package with packageType above 2 has no chosen tag
        // whose packageUid matches that package's uid. Returns false when every such package is
        // covered or the product lists none.
        for (SyncProductAttributePackage spap : sdkProduct.getAttributePackages()) {
            if (spap.getPackageType() > 2) {
                boolean selected = false;

                if (ListUtil.isNotEmpty(tags)) {
                    for (SdkProductAttribute spa : tags) {
                        if (spa.getPackageUid() == spap.getUid()) {
                            selected = true;
                            break;
                        }
                    }
                }

                if (!selected) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean tagContain() {
        // True when the catalog product defines any attributes, regardless of which ones this line
        // has selected.
        if (sdkProduct.getAttributes() != null && sdkProduct.getAttributes().size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    //参加促销的折扣
    private BigDecimal promotionDiscount = DecimalUtil.HUNDRED;

    /**
     * Promotion rate on a 100 scale; the default of 100 means no promotion. getPriceAfterDiscount
     * divides it by 100, and convert2CDProduct marks a discount only when it differs from 100.
     * deepCopy calls add on it, so it must stay non-null.
     */
    public BigDecimal getPromotionDiscount() {
        return promotionDiscount;
    }

    public void setPromotionDiscount(BigDecimal promotionDiscount) {
        this.promotionDiscount = promotionDiscount;
    }

    public boolean getIsTemp() {
        return isTemp;
    }

    public void setIsTemp(boolean isTemp) {
        this.isTemp = isTemp;
    }

    public BigDecimal getOldStock() {
        return oldStock;
    }

    public void setOldStock(BigDecimal oldStock) {
        this.oldStock = oldStock;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public String getServingTime() {
        return servingTime;
    }

    public void setServingTime(String servingTime) {
        this.servingTime = servingTime;
    }

    public long getHangItemUid() {
        return hangItemUid;
    }

    public void setHangItemUid(long hangItemUid) {
        this.hangItemUid = hangItemUid;
    }

    public SdkCustomerPassProductCost getSdkCustomerPassProductCost() {
        return sdkCustomerPassProductCost;
    }

    public void setSdkCustomerPassProductCost(SdkCustomerPassProductCost sdkCustomerPassProductCost) {
        this.sdkCustomerPassProductCost = sdkCustomerPassProductCost;
    }

    public List<SdkGuider> getSdkGuiders() {
        return sdkGuiders;
    }

    public void setSdkGuiders(List<SdkGuider> sdkGuiders) {
        this.sdkGuiders = sdkGuiders;
    }

    public long getHangReceiptUid() {
        return hangReceiptUid;
    }

    public void setHangReceiptUid(long hangReceiptUid) {
        this.hangReceiptUid = hangReceiptUid;
    }

    public Long getProductUnitUid() {
        return productUnitUid;
    }

    public void setProductUnitUid(Long productUnitUid) {
        this.productUnitUid = productUnitUid;
    }

    public String getProductUnitName() {
        return productUnitName;
    }

    public void setProductUnitName(String productUnitName) {
        this.productUnitName = productUnitName;
    }

    public SyncDiscardReason getSyncDiscardReason() {
        return syncDiscardReason;
    }

    public void setSyncDiscardReason(SyncDiscardReason syncDiscardReason) {
        this.syncDiscardReason = syncDiscardReason;
    }

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public BigDecimal getOldQty() {
        return oldQty;
    }

    public void setOldQty(BigDecimal oldQty) {
        this.oldQty = oldQty;
    }

    public BigDecimal getPassProductAmount() {
        return passProductAmount;
    }

    public void setPassProductAmount(BigDecimal passProductAmount) {
        this.passProductAmount = passProductAmount;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public boolean getIsNoCode() {
        return isNoCode;
    }

    public void setIsNoCode(boolean noCode) {
        isNoCode = noCode;
    }

    public BigDecimal getTaxFee() {
        return taxFee;
    }

    public void setTaxFee(BigDecimal taxFee) {
        this.taxFee = taxFee;
    }

    public BigDecimal getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(BigDecimal serviceFee) {
        this.serviceFee = serviceFee;
    }

    public int getDisableMergeAndSplit() {
        return disableMergeAndSplit;
    }

    public void setDisableMergeAndSplit(int disableMergeAndSplit) {
        this.disableMergeAndSplit = disableMergeAndSplit;
    }

    public List<SdkDiscountDetail> getDiscountDetails() {
        return discountDetails;
    }

    public void setDiscountDetails(List<SdkDiscountDetail> discountDetails) {
        this.discountDetails = discountDetails;
    }

    public long getPromotionPassProductUid() {
        return promotionPassProductUid;
    }

    public void setPromotionPassProductUid(long promotionPassProductUid) {
        this.promotionPassProductUid = promotionPassProductUid;
    }

    public BigDecimal getLastBuyPrice() {
        return lastBuyPrice;
    }

    public void setLastBuyPrice(BigDecimal lastBuyPrice) {
        this.lastBuyPrice = lastBuyPrice;
    }

    public SupplierColor getSupplierColor() {
        return supplierColor;
    }

    public void setSupplierColor(SupplierColor supplierColor) {
        this.supplierColor = supplierColor;
    }

    public String getPackageUid() {
        return packageUid;
    }

    public void setPackageUid(String packageUid) {
        this.packageUid = packageUid;
    }

    public boolean isScaleWeighing() {
        return isScaleWeighing;
    }

    public void setScaleWeighing(boolean scaleWeighing) {
        isScaleWeighing = scaleWeighing;
    }

    public boolean getUseCustomerPrice() {
        return useCustomerPrice;
    }

    public void setUseCustomerPrice(boolean useCustomerPrice) {
        this.useCustomerPrice = useCustomerPrice;
    }

    public BigDecimal getProductUnitPrice() {
        return productUnitPrice;
    }

    public void setProductUnitPrice(BigDecimal productUnitPrice) {
        this.productUnitPrice = productUnitPrice;
    }

    public Integer getEnableSn() {
        return enableSn;
    }

    public void setEnableSn(Integer enableSn) {
        this.enableSn = enableSn;
    }

    public String getProductSn() {
        return productSn;
    }

    public void setProductSn(String productSn) {
        this.productSn = productSn;
    }

    private Integer enableSn;

    /**
     * Serial number compared by isSnEquals, where null matches only null.
     */
    private String productSn;

    public CDProduct convert2CDProduct() {
        // Builds the display-side CDProduct. Id, name and catalog price come from sdkProduct, and
        // quantity comes from the line. The subtotal is amount rounded to two places half-up, so
        // amount must be non-null. The two image lookups query ProductImageDao on the calling
        // thread.
        CDProduct cdProduct = new CDProduct();
        cdProduct.setId(sdkProduct.getUid());
        cdProduct.setName(sdkProduct.getName());
        cdProduct.setQuantity(qty);
        cdProduct.setPrice(sdkProduct.getSellPrice());
        cdProduct.setDiscountedSellPrice(discountedSellPrice);

        // The flavor text and the map from tag name to original price both come from a single pass
        // over the tags in getTagInfo.
        Pair<String, HashMap<String, BigDecimal>> tagInfo = getTagInfo();
        String flavor = tagInfo.first;
        HashMap<String, BigDecimal> tags = tagInfo.second;
        cdProduct.setFlavor(flavor);
        cdProduct.setOriginalTags(tags);

        // A null rate or a rate of 100 means no promotion, so no discount is shown. A rate such as
        // 85 is passed through with isDiscount set to true.
        if (promotionDiscount != null && promotionDiscount.compareTo(DecimalUtil.HUNDRED) != 0) {
            cdProduct.setDiscount(promotionDiscount);
            cdProduct.setIsDiscount(true);
        } else {
            cdProduct.setDiscount(null);
            cdProduct.setIsDiscount(false);
        }
        cdProduct.setSubtotal(amount.setScale(2, BigDecimal.ROUND_HALF_UP));

        String imgPath = null;
        // The first image row for the barcode with a non-blank path wins. If every path is blank,
        // the last one read is kept and left unprefixed. A non-blank path is joined to the store
        // image base URL.
        List<SdkProductImage> productImages = ProductImageDao.getInstance().queryImages("barcode=?", new String[]{sdkProduct.getBarcode()});
        if (productImages.size() > 0) {
            for (SdkProductImage pi : productImages) {
                imgPath = pi.getPath();
                if (!StringUtil.isBlank(imgPath)) {
                    break;
                }
            }
        }

        if (!StringUtil.isBlank(imgPath)) {
            imgPath = ApiUrls.getStoreImageUrl() + imgPath;
            AppLog.printLong("imgPath = " + imgPath);
        }

        cdProduct.setImgPath(imgPath);

        String miniImagePath = null;
        // Same lookup, restricted to cover images (isCover = 1), for the small image. A product
        // without a cover image leaves the mini path null or blank even when the general image
        // query found one.
        List<SdkProductImage> miniPis = ProductImageDao.getInstance().queryImages("barcode=? AND isCover=?", new String[]{sdkProduct.getBarcode(), "1"});
        if (miniPis.size() > 0) {
            for (SdkProductImage pi : miniPis) {
                miniImagePath = pi.getPath();
                if (!StringUtil.isBlank(miniImagePath)) {
                    break;
                }
            }
        }

        if (!StringUtil.isBlank(miniImagePath)) {
            miniImagePath = ApiUrls.getStoreImageUrl() + miniImagePath;
            AppLog.printLong("miniImagePath = " + miniImagePath);
        }

        cdProduct.setMiniImgPath(miniImagePath);

        // The unit name is always the base unit's, even when the line uses another unit and its
        // quantity is in that unit.
        cdProduct.setUnitName(sdkProduct.getBaseUnitName());
        cdProduct.setScaleProduct(isScaleWeighing());
        cdProduct.setWeighting(sdkProduct.isWeighting());
        cdProduct.setCounting(sdkProduct.isCounting());

        return cdProduct;
    }

    /**
     * 获取商品属性值
     *
     * @return first: 可读属性值字符串; second: 原来的属性项值 key: 属性项名称
     */
    public Pair<String, HashMap<String, BigDecimal>> getTagInfo() {
        // tags is read for its size to pre-size the map, so it must be non-null here. Each tag
        // appends its name, then its current price in parentheses if that price is non-zero, then
        // a comma. The map stores name to original value, so when two tags share a name the last
        // one is kept.
        HashMap<String, BigDecimal> tagHashMap = new HashMap<>(tags.size());
        StringBuilder tagSb = new StringBuilder(16);
        BigDecimal amount = BigDecimal.ZERO;
        if (ListUtil.isNotEmpty(tags)) {
            for (SdkProductAttribute a : tags) {
                tagSb.append(a.getAttributeName());
                BigDecimal tagPrice = DecimalUtil.parseDecimal(a.getAttributeValue());
                amount = amount.add(tagPrice);
                if (tagPrice.compareTo(BigDecimal.ZERO) != 0) {
                    tagSb.append('(');
                    tagSb.append(DecimalUtil.formatDecimal(tagPrice));
                    tagSb.append(')');
                }
                tagSb.append(',');
                // 放入原来的属性项值
                tagHashMap.put(a.getAttributeName(), DecimalUtil.parseDecimal(a.getOriginalAttributeValue()));
            }
        }

        String flavor = "";

        // Without remarks, the trailing comma is dropped; with remarks, they are appended after
        // it. Example: Spicy at 2 and Large at 0 give "Spicy(2),Large", or "Spicy(2),Large,no ice"
        // with the remark "no ice". The number's text comes from DecimalUtil.formatDecimal.
        if (tagSb.length() > 0) {
            if (StringUtil.isBlank(remarks)) {
                tagSb.deleteCharAt(tagSb.length() - 1);
            } else {
                tagSb.append(remarks);
            }

            flavor = tagSb.toString();
        } else if (!StringUtil.isBlank(remarks)) {
            flavor = remarks;
        }

        return new Pair<>(flavor, tagHashMap);
    }

    public BigDecimal getTagsAmount() {
        BigDecimal amout = BigDecimal.ZERO;
        // Sums each tag's current attribute value times qty. Values that fail
        // StringUtil.isStringNotNull are skipped, and so are values whose parsing throws; those
        // print a stack trace instead of failing the call. Example: values 2 and 0.5 with qty 4
        // give 10.
        if (ListUtil.isNotEmpty(tags)) {
            for (SdkProductAttribute a : tags) {
                String v = a.getAttributeValue();
                if (StringUtil.isStringNotNull(v)) {
                    try {
                        BigDecimal tagPrice = DecimalUtil.parseDecimal(v);
                        if (tagPrice.compareTo(BigDecimal.ZERO) != 0) {
                            amout = amout.add(tagPrice.multiply(qty));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return amout;
    }

    //获取添加原价的标签值amout
    public BigDecimal getOriginalTagsAmount() {
        // Same as getTagsAmount, but using each tag's original attribute value. This matches the
        // per-tag part of getOriginalAmount.
        BigDecimal amout = BigDecimal.ZERO;
        if (ListUtil.isNotEmpty(tags)) {
            for (SdkProductAttribute a : tags) {
                String v = a.getOriginalAttributeValue();
                if (StringUtil.isStringNotNull(v)) {
                    try {
                        BigDecimal tagPrice = DecimalUtil.parseDecimal(v);
                        if (tagPrice.compareTo(BigDecimal.ZERO) != 0) {
                            amout = amout.add(tagPrice.multiply(qty));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return amout;
    }

    //获取折扣后的价格
    public BigDecimal getPriceAfterDiscount() {
        // Returns the unit sell price only, without tags or quantity. The rate applies only when
        // discountTypes is non-empty and the rate is not 100: price 20 at rate 85 gives 20 × 85 /
        // 100 = 17. Dividing by 100 without a scale cannot raise a non-terminating-decimal error,
        // because any quotient by 100 terminates.
        BigDecimal price = sdkProduct.getSellPrice();
        //有折扣
        if (ListUtil.isNotEmpty(discountTypes)
                && promotionDiscount.compareTo(DecimalUtil.HUNDRED) != 0) {
            price = price.multiply(promotionDiscount).divide(DecimalUtil.HUNDRED);
        }
        return price;
    }


    //获取盘点专用的Product
    public SdkProductCK productConvert2Ck(Long planUid, Long participantUid) {
        // The line quantity becomes the update stock, the line's unit is used as both the product
        // unit and the update unit, and flag is passed as the stock-reset value. A product without
        // a category gets category 0.
        long category = 0;
        if (sdkProduct.getSdkCategory() != null) {
            category = sdkProduct.getSdkCategory().getUid();
        }

        SdkProductCK productCK = new SdkProductCK(sdkProduct, category);
        productCK.setUpdateStock(qty);
        productCK.setProductUnitUid(productUnitUid);
        productCK.setProductUnitName(productUnitName);
        productCK.setUpdateUnitName(productUnitName);
        productCK.setPlanUid(planUid);
        productCK.setParticipantUid(participantUid);
        productCK.setAdjustType(adjustType);
        productCK.setStockReset(flag);
        return productCK;
    }

    /**
     * 根据数量计算计时商品的总分钟数
     * @return
     */
    public BigDecimal getTimeQty(){
        // Minutes billed: the minimum period plus minutesForSalePrice for each unit above the
        // product's minimum quantity. Example: at least 60 minutes, 30 minutes per unit, minimum
        // quantity 1 and qty 3 give 60 + (3 − 1) × 30 = 120. It needs a time attribute, unlike
        // covertQty2Time, which returns null without one.
        SyncProductCommonAttribute attr = sdkProduct.getTimeAttribute();
        Integer minutesForSalePrice = attr.getMinutesForSalePrice();
        BigDecimal qty = sdkProduct.getMiniQty();
        BigDecimal mins = this.qty.subtract(qty).multiply(new BigDecimal(minutesForSalePrice));
        return new BigDecimal(attr.getAtLeastMinutes()).add(mins);
    }

    public String covertQty2Time() {
        SyncProductCommonAttribute attr = sdkProduct.getTimeAttribute();
        // Total minutes are computed as in getTimeQty. The display unit is then chosen from the
        // billing step: a step divisible by 1440 shows days, one divisible by 60 shows hours, and
        // anything else shows minutes.
        if (attr != null) {
            Integer minutesForSalePrice = attr.getMinutesForSalePrice();
            BigDecimal qty = sdkProduct.getMiniQty();
            BigDecimal mins = this.qty.subtract(qty).multiply(new BigDecimal(minutesForSalePrice));
            BigDecimal totalMins = new BigDecimal(attr.getAtLeastMinutes()).add(mins);

            // Day and hour counts round half-even to whole numbers. With a 60-minute step, 120
            // minutes shows 2, 90 minutes shows 2 (1.5 goes to the even 2), and 150 minutes also
            // shows 2 (2.5 goes to 2).
            if (minutesForSalePrice % 1440 == 0) {
                return totalMins.divide(DecimalUtil.MINUTES_PER_DAY, 0, BigDecimal.ROUND_HALF_EVEN) + "天";//显示成天
            } else if (minutesForSalePrice % 60 == 0) {
                return totalMins.divide(DecimalUtil.MINUTES_PER_HOUR, 0, BigDecimal.ROUND_HALF_EVEN) + "小时";//显示成小时
            } else {
                return DecimalUtil.formatDecimal(totalMins) + "分钟";
            }
        } else {
            return null;
        }
    }

    public String getHangItemPassTime(String time) {
        SyncProductCommonAttribute attr = sdkProduct.getTimeAttribute();
        if (attr != null) {
            // Elapsed minutes come from DateUtil.getMinutesSince. Within the minimum period, the
            // minimum itself is shown, in the unit picked from the billing step as in
            // covertQty2Time.
            int passed = DateUtil.getMinutesSince(time);
            Integer minutesForSalePrice = attr.getMinutesForSalePrice();
            BigDecimal minimumQty = new BigDecimal(attr.getAtLeastMinutes());
            if (passed <= minimumQty.intValue()) {   //未过最小计时周期
                if (minutesForSalePrice % 1440 == 0) {
                    return minimumQty.divide(DecimalUtil.MINUTES_PER_DAY, 0, BigDecimal.ROUND_HALF_EVEN) + "天";//显示成天
                } else if (minutesForSalePrice % 60 == 0) {
                    return minimumQty.divide(DecimalUtil.MINUTES_PER_HOUR, 0, BigDecimal.ROUND_HALF_EVEN) + "小时";//显示成小时
                } else {
                    return DecimalUtil.formatDecimal(minimumQty) + "分钟";
                }
            } else {    //非最小计时周期
                // Past the minimum, the elapsed minutes are shown using integer division, which
                // truncates: 150 minutes with a 60-minute step shows 2 hours, not 3.
                StringBuffer passTime = new StringBuffer(16);
                if (minutesForSalePrice % 1440 == 0) {
                    passTime.append(passed / 1440).append("天");   //已过分钟数 除以每天的分钟数得到天
                } else if (minutesForSalePrice % 60 == 0) {
                    passTime.append(passed / 60).append("小时");   //已过分钟数 除以每小时的分钟数得到小时
                } else {
                    passTime.append(passed).append("分钟");
                }
                return passTime.toString();
            }

        } else {
            return null;
        }
    }

    public BigDecimal getHangItemTimeQty(String time) {
        SyncProductCommonAttribute attr = sdkProduct.getTimeAttribute();
        if (attr != null) {
            // Returns the elapsed minutes, raised to the minimum period if fewer: 40 elapsed with
            // a 60-minute minimum gives 60, and 75 gives 75. Returns null when the product has no
            // time attribute.
            BigDecimal passed = new BigDecimal(DateUtil.getMinutesSince(time));
            BigDecimal minimumQty = new BigDecimal(attr.getAtLeastMinutes());
            if (passed.subtract(minimumQty).signum() <= 0) {//未过最小计时周期//返回最小计时周期的费用时长
                return minimumQty;
            }
            return passed;//非最小计时周期
        } else {
            return null;
        }
    }

    public void updateTimeQty(String time) {
        SyncProductCommonAttribute attr = sdkProduct.getTimeAttribute();
        if (attr != null) {
            // Raises qty to the billed count for the time elapsed since the given time. It never
            // lowers qty, so repeated calls as time passes only move the count up.
            int passed = 0;
            passed = DateUtil.getMinutesSince(time);
            // Zero elapsed minutes are billed as one.
            if(passed == 0){
                passed = 1;
            }

            BigDecimal minutesForSalePrice = new BigDecimal(attr.getMinutesForSalePrice());
            BigDecimal minutesForFree = new BigDecimal(attr.getMinutesForFree());

            BigDecimal qty = sdkProduct.getMiniQty();

            BigDecimal minimumQty = new BigDecimal(attr.getAtLeastMinutes());
            // Minutes beyond the minimum period. They are billed in steps of minutesForSalePrice,
            // added on top of the product's minimum quantity.
            BigDecimal costQty = new BigDecimal(passed).subtract(minimumQty);

            BigDecimal[] different = costQty.divideAndRemainder(minutesForSalePrice);
            // A partial step shorter than the free minutes is not charged; otherwise a partial
            // step counts as a whole one. Example: 100 minutes elapsed, minimum 60, step 30, free
            // 10 gives 40 = 1 step with remainder 10. That remainder is not below 10, so rounding
            // up adds 2; with 15 free minutes it adds 1. At 45 elapsed the remainder is −15, below
            // the free time, so 0 is added.
            if (different[1].signum() != 0 && different[1].subtract(minutesForFree).signum() < 0) {
                //余数部分不为0, 并且小于免费时长, 此时余数部分不算做时间
                qty = qty.add(costQty.divide(minutesForSalePrice, 0, BigDecimal.ROUND_DOWN));
            } else {
                qty = qty.add(costQty.divide(minutesForSalePrice, 0, BigDecimal.ROUND_UP));
            }
            if (qty.subtract(this.qty).signum() > 0) {
                this.qty = qty;
            }
        }
    }

    public BigDecimal getSpecialPrice() {
        return getSpecialPrice(false);
    }

    /**
     * 获取当前商品的特价
     */
    public BigDecimal getSpecialPrice(boolean isRandomMixedPackage) {
        BigDecimal result = null;
        // Looks up the promotion calculator's first line for this product's uid and returns its
        // amount scaled by WeightUtil.scaleByUnit for the base unit name. Returns null when there
        // is no such line or amount, or when the lookup throws a RuntimeException, which is
        // printed instead of propagated.
        try {
            Product info = PromotionDiscountCalculator.getInstance().findFirstProduct(sdkProduct.getUid(), true);

            if (info != null && info.getAmount() != null) {
                result = WeightUtil.scaleByUnit(sdkProduct.getBaseUnitName(), info.getAmount());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return result;
    }

    public BigDecimal getDiscardAmount() {
        BigDecimal buyPrice;
        // A discardPriceType of 1 values discards at the sell price; any other value uses the buy
        // price.
        if (sdkProduct.getDiscardPriceType() == 1) {
            buyPrice = sdkProduct.getSellPrice();
        } else {
            buyPrice = sdkProduct.getBuyPrice();
        }

        // For any non-null unit uid, including 0, the price first goes through
        // sdkProduct.getConvertUnitBuyPrice with the base unit uid and the line's unit uid. In
        // both paths the result is that price times qty.
        if (productUnitUid != null) {
            long baseProductUnitUid = sdkProduct.getBaseUnit().getSyncProductUnit().getUid();
            Long sourceProductUnitUid = productUnitUid;
            buyPrice = sdkProduct.getConvertUnitBuyPrice(baseProductUnitUid, sourceProductUnitUid, buyPrice);
            return buyPrice.multiply(qty);
        }

        return buyPrice.multiply(qty);
    }

    /**
     * 设置为一个group的item
     */
    public void setGroupBatchUId(long uid) {
        groupBatchUId = uid;
    }

    public long getGroupBatchUId() {
        return groupBatchUId;
    }

    public void setGroupUid(long uid) {
        groupUid = uid;
    }

    public long getGroupUid() {
        return groupUid;
    }

    public TicketItemPackage getTicketItemPackage() {
        return ticketItemPackage;
    }

    public void setTicketItemPackage(TicketItemPackage ticketItemPackage) {
        this.ticketItemPackage = ticketItemPackage;
    }

    public int getPrintCnt() {
        return printCnt;
    }

    public void setPrintCnt(int printCnt) {
        this.printCnt = printCnt;
    }

    public BigDecimal getGiftUnitQuantity() {
        return giftUnitQuantity;
    }

    public void setGiftUnitQuantity(BigDecimal giftUnitQuantity) {
        this.giftUnitQuantity = giftUnitQuantity;
    }

    public long getProductOrderItemId() {
        return productOrderItemId;
    }

    public void setProductOrderItemId(long productOrderItemId) {
        this.productOrderItemId = productOrderItemId;
    }

    private long productOrderItemId;

    public long getBatchId() {
        return batchId;
    }

    public void setBatchId(long batchId) {
        this.batchId = batchId;
    }

    public BigDecimal getShowSellPrice() {
        return showSellPrice;
    }

    public void setShowSellPrice(BigDecimal showSellPrice) {
        this.showSellPrice = showSellPrice;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean getHasBatches() {
        return hasBatches;
    }

    public void setHasBatches(boolean hasBatches) {
        this.hasBatches = hasBatches;
    }

    public ArrayList<SyncStockTakingPlanProductBatchStockItem> getBatchStockItems() {
        return batchStockItems;
    }

    public void setBatchStockItems(ArrayList<SyncStockTakingPlanProductBatchStockItem> batchStockItems) {
        this.batchStockItems = batchStockItems;
    }

    public Integer getAdjustType() {
        return adjustType;
    }

    public void setAdjustType(Integer adjustType) {
        this.adjustType = adjustType;
    }

    public ArrayList<MatchSceneMarketingRule> getMatchSceneMarketingRuleList() {
        return matchSceneMarketingRuleList;
    }

    public void setMatchSceneMarketingRuleList(ArrayList<MatchSceneMarketingRule> matchSceneMarketingRuleList) {
        this.matchSceneMarketingRuleList = matchSceneMarketingRuleList;
    }

    public Long getBatchAddUid() {
        return batchAddUid;
    }

    public void setBatchAddUid(Long batchAddUid) {
        this.batchAddUid = batchAddUid;
    }

    public long getOrderBatchUid() {
        return orderBatchUid;
    }

    public void setOrderBatchUid(long orderBatchUid) {
        this.orderBatchUid = orderBatchUid;
    }

    public BigDecimal getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(BigDecimal subTotal) {
        this.subTotal = subTotal;
    }

    public long getGiftProductUid() {
        return giftProductUid;
    }

    public void setGiftProductUid(long giftProductUid) {
        this.giftProductUid = giftProductUid;
    }

    public long getGiftParentProductUid() {
        return giftParentProductUid;
    }

    public void setGiftParentProductUid(long giftParentProductUid) {
        this.giftParentProductUid = giftParentProductUid;
    }

    public ProductExtPrice getProductExtPrice() {
        return productExtPrice;
    }

    public void setProductExtPrice(ProductExtPrice productExtPrice) {
        this.productExtPrice = productExtPrice;
    }

    public long getOriginalTicketItemUid() {
        return originalTicketItemUid;
    }

    public void setOriginalTicketItemUid(long originalTicketItemUid) {
        this.originalTicketItemUid = originalTicketItemUid;
    }

    public BigDecimal getDiscountedSellPrice() {
        return discountedSellPrice;
    }

    public void setDiscountedSellPrice(BigDecimal discountedSellPrice) {
        this.discountedSellPrice = discountedSellPrice;
    }

    public Integer getIsCounting() {
        return isCounting;
    }

    public void setIsCounting(Integer isCounting) {
        this.isCounting = isCounting;
    }

    private Integer isCounting;
    private String pluCode;
    private int hotKey;
    private boolean isTransfer;

    public String getPluCode() {
        return pluCode;
    }

    public void setPluCode(String pluCode) {
        this.pluCode = pluCode;
    }

    public int getHotKey() {
        return hotKey;
    }

    public void setHotKey(int hotKey) {
        this.hotKey = hotKey;
    }

    public boolean isTransfer() {
        return isTransfer;
    }

    public void setTransfer(boolean transfer) {
        isTransfer = transfer;
    }

    public List<SdkProductBatch> getProductBatches() {
        return productBatches;
    }

    public void setProductBatches(List<SdkProductBatch> productBatches) {
        this.productBatches = productBatches;
    }

    public List<Long> getMergeBatchUids() {
        return mergeBatchUids;
    }

    public void setMergeBatchUids(List<Long> mergeBatchUids) {
        this.mergeBatchUids = mergeBatchUids;
    }

    public BigDecimal getOriginalSellPrice() {
        return originalSellPrice;
    }

    public void setOriginalSellPrice(BigDecimal originalSellPrice) {
        this.originalSellPrice = originalSellPrice;
    }

    public BigDecimal getSellAmount() {
        return sellAmount;
    }

    public void setSellAmount(BigDecimal sellAmount) {
        this.sellAmount = sellAmount;
    }

    public int getAiMarkType() {
        return aiMarkType;
    }

    public void setAiMarkType(int aiMarkType) {
        this.aiMarkType = aiMarkType;
    }

    public List<AiDetectResult> getAiFreshTwoResults() {
        return aiFreshTwoResults;
    }

    public void setAiFreshTwoResults(List<AiDetectResult> aiFreshTwoResults) {
        this.aiFreshTwoResults = aiFreshTwoResults;
    }

    public String getAiFreshRecommend() {
        return aiFreshRecommend;
    }

    public void setAiFreshRecommend(String aiFreshRecommend) {
        this.aiFreshRecommend = aiFreshRecommend;
    }

    public List<String> getAiMatchKeys() {
        return aiMatchKeys;
    }

    public void setAiMatchKeys(List<String> aiMatchKeys) {
        this.aiMatchKeys = aiMatchKeys;
    }

    public boolean isGetWeightInDetail() {
        return isGetWeightInDetail;
    }

    public void setGetWeightInDetail(boolean getWeightInDetail) {
        isGetWeightInDetail = getWeightInDetail;
    }

    public boolean hasEditOutboundPrice() {
        return hasEditOutboundPrice;
    }

    public void setHasEditOutboundPrice(boolean hasEditOutboundPrice) {
        this.hasEditOutboundPrice = hasEditOutboundPrice;
    }

    public BigDecimal getTickeItemDiscount() {
        return tickeItemDiscount;
    }

    public void setTickeItemDiscount(BigDecimal tickeItemDiscount) {
        this.tickeItemDiscount = tickeItemDiscount;
    }

    public SdkProductPackageOption getPackageOption() {
        return packageOption;
    }

    /**
     * Returns false for plain lines; being public and non-final, it can be overridden by
     * subclasses.
     */
    public boolean isPromotionProduct() {
        return false;
    }

    public void setPackageOption(SdkProductPackageOption packageOption) {
        this.packageOption = packageOption;
    }

    public long getFlowItemUid() {
        return flowItemUid;
    }

    public void setFlowItemUid(long flowItemUid) {
        this.flowItemUid = flowItemUid;
    }

    public String getGiftReason() {
        return giftReason;
    }

    public void setGiftReason(String giftReason) {
        this.giftReason = giftReason;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public KdsBakeResult getBakeKds() {
        return bakeKds;
    }

    public void setBakeKds(KdsBakeResult bakeKds) {
        this.bakeKds = bakeKds;
    }

    public List<String> getTraceCodeList() {
        return traceCodeList;
    }

    public void setTraceCodeList(List<String> traceCodeList) {
        this.traceCodeList = traceCodeList;
    }

    public BigDecimal getModifiedTotalAmount() {
        return modifiedTotalAmount;
    }

    public void setModifiedTotalAmount(BigDecimal modifiedTotalAmount) {
        this.modifiedTotalAmount = modifiedTotalAmount;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public long getTicketItemUid() {
        return ticketItemUid;
    }

    public void setTicketItemUid(long ticketItemUid) {
        this.ticketItemUid = ticketItemUid;
    }

    /**
     * 是否启用追溯码，首次调用时查询并缓存
     * @return
     */
    public boolean isEnableTraceabilityCode() {
        // Once cached, later changes to the product's attribute in the database are not seen by
        // this line.
        if (enableTraceabilityCode == null) {
            enableTraceabilityCode = ProductCommonAttributeDao.getInstance().isTraceabilityCodeEnabled(sdkProduct.getUid());
        }
        return enableTraceabilityCode;
    }

    public List<AppointmentProductImage> getImages() {
        return images;
    }

    public void setImages(List<AppointmentProductImage> images) {
        this.images = images;
    }

    public ArrayList<String> getPhotos() {
        // The list is created on first access and stored on the line, so callers can add to it
        // directly. After setPhotos(null), the next call creates a new empty list.
        if(photos == null){
            photos = new ArrayList<>();
        }
        return photos;
    }

    public void setPhotos(ArrayList<String> photos) {
        this.photos = photos;
    }

    public ArrayList<Integer> getPhotoIds() {
        // Same lazy creation as getPhotos, for the photo ids.
        if(photoIds == null){
            photoIds = new ArrayList<>();
        }
        return photoIds;
    }

    public void setPhotoIds(ArrayList<Integer> photoIds) {
        this.photoIds = photoIds;
    }

    public String getDiscardPhoto() {
        return discardPhoto;
    }

    public void setDiscardPhoto(String discardPhoto) {
        this.discardPhoto = discardPhoto;
    }

    public Integer getDiscardPhotoId() {
        return discardPhotoId;
    }

    public void setDiscardPhotoId(Integer discardPhotoId) {
        this.discardPhotoId = discardPhotoId;
    }

    public ArrayList<Product> getExtProducts() {
        return extProducts;
    }

    public void setExtProducts(ArrayList<Product> extProducts) {
        this.extProducts = extProducts;
    }

    public String getPendingOrderItemAdditionalInfo() {
        return pendingOrderItemAdditionalInfo;
    }

    public void setPendingOrderItemAdditionalInfo(String pendingOrderItemAdditionalInfo) {
        this.pendingOrderItemAdditionalInfo = pendingOrderItemAdditionalInfo;
    }

    public PropertyMergeData<CombinedTableInfo> getPendingOrderItemCombinedTableInfo() {
        return pendingOrderItemCombinedTableInfo;
    }

    public void setPendingOrderItemCombinedTableInfo(PropertyMergeData<CombinedTableInfo> pendingOrderItemCombinedTableInfo) {
        this.pendingOrderItemCombinedTableInfo = pendingOrderItemCombinedTableInfo;
    }

    public String getScaleBarCode() {
        return scaleBarCode;
    }

    public void setScaleBarCode(String scaleBarCode) {
        this.scaleBarCode = scaleBarCode;
    }

    public BigDecimal getTakeAwayNum() {
        return takeAwayNum;
    }

    public void setTakeAwayNum(BigDecimal takeAwayNum) {
        this.takeAwayNum = takeAwayNum;
    }

    public int getIsWaitWeigh() {
        return isWaitWeigh;
    }

    public void setIsWaitWeigh(int isWaitWeigh) {
        this.isWaitWeigh = isWaitWeigh;
    }

    public String getBatchGeneralDate() {
        return batchGeneralDate;
    }

    public void setBatchGeneralDate(String batchGeneralDate) {
        this.batchGeneralDate = batchGeneralDate;
    }

    public boolean isUnStandard() {
        return isUnStandard;
    }

    public void setUnStandard(boolean unStandard) {
        isUnStandard = unStandard;
    }

    public Boolean getManualGift() {
        return manualGift;
    }

    public void setManualGift(Boolean manualGift) {
        this.manualGift = manualGift;
    }
}
