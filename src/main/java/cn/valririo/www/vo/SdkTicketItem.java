/*
 * Models one line of a sales ticket: the product, prices, quantity, discounts, guiders,
 * attributes, productSns and many linked ids, serializable for Java and for Gson. Most members are
 * plain accessors, and the logic sits in clone, getTagsAmount, covertQty2Time and a group of
 * equality helpers. isHangMergeEquals chains sdkProduct.equals, isRemarksEquals, isTagEquals,
 * isDiscountsEquals, isGuidersEquals and isSnEquals, and stops at the first mismatch. Several
 * methods read fields without null checks, so quantity, totalAmount, totalProfit, sdkProduct,
 * discount and, in one branch, discountTypes must be set before those methods are called.
 */
package cn.valririo.www.vo;

import cn.garravan.valririo.checkout.vo.DiscountType;
import cn.garravan.valririo.sync.entity.SyncProductCommonAttribute;
import cn.valririo.www.mo.MatchSceneMarketingRule;
import cn.valririo.www.mo.ProductExtPrice;
import cn.valririo.www.mo.SdkDiscountDetail;
import cn.valririo.www.mo.SdkNextConsumptionReminder;
import cn.valririo.www.mo.SdkSaleGuider;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing Cloneable lets clone call super.clone without CloneNotSupportedException. Java
 * serialization writes every non-transient field, so any non-null object held here must itself be
 * Serializable, or writing throws NotSerializableException.
 */
public class SdkTicketItem implements Serializable, Cloneable {
    /**
     * The fixed serialVersionUID pins the stream version; changing it makes earlier serialized
     * items fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -6784890288361986226L;
    private long uid;
    private SdkTicket sdkTicket;
    private List<SdkGuider> sdkGuiders;
    private SdkProduct sdkProduct;
    private SdkPromotionRule sdkPromotionRule;
    private String name;
    private BigDecimal buyPrice;
    private BigDecimal sellPrice;
    private BigDecimal customerPrice;
    private BigDecimal quantity;
    private BigDecimal discount;
    private BigDecimal customerDiscount;
    private BigDecimal totalAmount;
    private BigDecimal totalProfit;
    private int isCustomerDiscount;
    private int isCustomerPoint;
    private String productAttribute1;
    private String productAttribute2;
    private List<SdkProductAttribute> sdkProductAttributes;
    private List<String> discountTypes;
    private SdkCustomerPassProductCost sdkCustomerPassProductCost;
    /**
     * oldQty starts at BigDecimal.ZERO instead of null, so getOldQty returns zero for an item
     * built by any constructor until setOldQty is called.
     */
    private BigDecimal oldQty = BigDecimal.ZERO;
    private long kitchenOrderItemUid;
    private String remarks;
    private String giveReason;
    /**
     * transient keeps hasRefund out of Java serialization, and Gson skips transient fields under
     * its default settings, so a deserialized copy reads false here until setHasRefund is called.
     */
    private transient boolean hasRefund;
    private BigDecimal taxFee;
    private BigDecimal serviceFee;
    private int disableMergeAndSplit;
    private List<SdkDiscountDetail> discountDetails;
    private long promotionPassProductUid;
    private String packageUid;
    private List<SdkSaleGuider> sdkSaleGuiders;

    private BigDecimal oldTotalAmount;

    private int shelfLife;

    private String productionDate;

    /**
     * This single reminder and the list in ticketItemNextConsumptionReminders are independent
     * fields; nothing in this class copies one into the other.
     */
    @Deprecated
    private SdkNextConsumptionReminder ticketItemNextConsumptionReminder;

    private List<SdkNextConsumptionReminder> ticketItemNextConsumptionReminders;

    private long productOrderItemId;

    /**
     * Gson writes and reads this field under the JSON key "cycleProduct" rather than under the
     * field name.
     */
    @SerializedName("cycleProduct")
    private SdkTicketCycleProduct sdkTicketCycleProduct;

    private List<String> productSns;

    private ProductExtPrice productExtPrice;

    /**
     * 被拆分的原始小票项
     */
    private long originalTicketItemUid;

    /**
     * 积存数量
     */
    private BigDecimal depositQuantity;

    private List<ProductBatchCost> batchCosts;

    private SdkProductPackageOption productPackageOption;

    /**
     * 是否新品
     */
    private int isNewlyProduct;

    private BigDecimal discountedSellPrice;

    private BigDecimal sellAmount;

    private long groupBatchUId;

    private TicketItemPackage ticketItemPackage;

    /**
     * 关联的上级Uid
     */
    private long groupUId;

    /**
     * cartItem id
     */
    private String cartId;

    //外卖数量
    private BigDecimal takeAwayNum;

    private int caseProductDiningMode;

    private List<String> productTraceAbilityCodes;

    //是否无码商品
    private int isNoCode;

    //标签秤称重记录的sn
    private List<String> tagWeighLogSns;

    private List<String> rfidCardEpcs;

    /**
     * Typed as ArrayList rather than List, so the setter accepts only ArrayList instances and a
     * caller holding another List type must copy it first.
     */
    private ArrayList<MatchSceneMarketingRule> matchSceneMarketingRuleList;

    public SdkTicketItem() {
    }

    public SdkTicketItem(long uid) {
        this.uid = uid;
    }

    /**
     * Sets 17 fields from the arguments; the rest keep their defaults (null references, zero
     * numbers, oldQty zero), including isCustomerPoint and discountTypes, which isDiscountsEquals
     * reads when both discounts equal the default.
     */
    public SdkTicketItem(long uid, SdkTicket sdkTicket, List<SdkGuider> sdkGuiders, SdkProduct sdkProduct, SdkPromotionRule sdkPromotionRule, String name, BigDecimal buyPrice, BigDecimal sellPrice, BigDecimal customerPrice, BigDecimal quantity, BigDecimal discount, BigDecimal customerDiscount, BigDecimal totalAmount, BigDecimal totalProfit, int isCustomerDiscount, String productAttribute1, String productAttribute2) {
        this.uid = uid;
        this.sdkTicket = sdkTicket;
        this.sdkGuiders = sdkGuiders;
        this.sdkProduct = sdkProduct;
        this.sdkPromotionRule = sdkPromotionRule;
        this.name = name;
        this.buyPrice = buyPrice;
        this.sellPrice = sellPrice;
        this.customerPrice = customerPrice;
        this.quantity = quantity;
        this.discount = discount;
        this.customerDiscount = customerDiscount;
        this.totalAmount = totalAmount;
        this.totalProfit = totalProfit;
        this.isCustomerDiscount = isCustomerDiscount;
        this.productAttribute1 = productAttribute1;
        this.productAttribute2 = productAttribute2;

    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public SdkTicket getSdkTicket() {
        return sdkTicket;
    }

    public void setSdkTicket(SdkTicket sdkTicket) {
        this.sdkTicket = sdkTicket;
    }

    public List<SdkGuider> getSdkGuiders() {
        return sdkGuiders;
    }

    public void setSdkGuiders(List<SdkGuider> sdkGuiders) {
        this.sdkGuiders = sdkGuiders;
    }

    public SdkProduct getSdkProduct() {
        return sdkProduct;
    }

    public void setSdkProduct(SdkProduct sdkProduct) {
        this.sdkProduct = sdkProduct;
    }

    public SdkPromotionRule getSdkPromotionRule() {
        return sdkPromotionRule;
    }

    public void setSdkPromotionRule(SdkPromotionRule sdkPromotionRule) {
        this.sdkPromotionRule = sdkPromotionRule;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(BigDecimal buyPrice) {
        this.buyPrice = buyPrice;
    }

    public BigDecimal getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(BigDecimal sellPrice) {
        this.sellPrice = sellPrice;
    }

    public BigDecimal getCustomerPrice() {
        return customerPrice;
    }

    public void setCustomerPrice(BigDecimal customerPrice) {
        this.customerPrice = customerPrice;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public BigDecimal getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(BigDecimal totalProfit) {
        this.totalProfit = totalProfit;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public BigDecimal getCustomerDiscount() {
        return customerDiscount;
    }

    public void setCustomerDiscount(BigDecimal customerDiscount) {
        this.customerDiscount = customerDiscount;
    }

    public int getIsCustomerDiscount() {
        return isCustomerDiscount;
    }

    public void setIsCustomerDiscount(int isCustomerDiscount) {
        this.isCustomerDiscount = isCustomerDiscount;
    }

    public int getIsCustomerPoint() {
        return isCustomerPoint;
    }

    public void setIsCustomerPoint(int isCustomerPoint) {
        this.isCustomerPoint = isCustomerPoint;
    }

    public String getProductAttribute1() {
        return productAttribute1;
    }

    public void setProductAttribute1(String productAttribute1) {
        this.productAttribute1 = productAttribute1;
    }

    public String getProductAttribute2() {
        return productAttribute2;
    }

    public void setProductAttribute2(String productAttribute2) {
        this.productAttribute2 = productAttribute2;
    }

    public List<SdkProductAttribute> getSdkProductAttributes() {
        return sdkProductAttributes;
    }

    public void setSdkProductAttributes(List<SdkProductAttribute> sdkProductAttributes) {
        this.sdkProductAttributes = sdkProductAttributes;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getGiveReason() {
        return giveReason;
    }

    public void setGiveReason(String giveReason) {
        this.giveReason = giveReason;
    }

    public List<String> getDiscountTypes() {
        return discountTypes;
    }

    public void setDiscountTypes(List<String> discountTypes) {
        this.discountTypes = discountTypes;
    }

    public SdkCustomerPassProductCost getSdkCustomerPassProductCost() {
        return sdkCustomerPassProductCost;
    }

    public void setSdkCustomerPassProductCost(SdkCustomerPassProductCost sdkCustomerPassProductCost) {
        this.sdkCustomerPassProductCost = sdkCustomerPassProductCost;
    }

    public boolean isHasRefund() {
        return hasRefund;
    }

    public void setHasRefund(boolean hasRefund) {
        this.hasRefund = hasRefund;
    }

    public long getKitchenOrderItemUid() {
        return kitchenOrderItemUid;
    }

    public void setKitchenOrderItemUid(long kitchenOrderItemUid) {
        this.kitchenOrderItemUid = kitchenOrderItemUid;
    }

    public BigDecimal getOldQty() {
        return oldQty;
    }

    public void setOldQty(BigDecimal oldQty) {
        this.oldQty = oldQty;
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

    public String getPackageUid() {
        return packageUid;
    }

    public void setPackageUid(String packageUid) {
        this.packageUid = packageUid;
    }

    public List<SdkSaleGuider> getSdkSaleGuiders() {
        return sdkSaleGuiders;
    }

    public void setSdkSaleGuiders(List<SdkSaleGuider> sdkSaleGuiders) {
        this.sdkSaleGuiders = sdkSaleGuiders;
    }

    public String getProductionDate() {
        return productionDate;
    }

    public void setProductionDate(String productionDate) {
        this.productionDate = productionDate;
    }

    public int getShelfLife() {
        return shelfLife;
    }

    public void setShelfLife(int shelfLife) {
        this.shelfLife = shelfLife;
    }

    public BigDecimal getOldTotalAmount() {
        return oldTotalAmount;
    }

    public void setOldTotalAmount(BigDecimal oldTotalAmount) {
        this.oldTotalAmount = oldTotalAmount;
    }

    public ArrayList<MatchSceneMarketingRule> getMatchSceneMarketingRuleList() {
        return matchSceneMarketingRuleList;
    }

    public void setMatchSceneMarketingRuleList(ArrayList<MatchSceneMarketingRule> matchSceneMarketingRuleList) {
        this.matchSceneMarketingRuleList = matchSceneMarketingRuleList;
    }

    @Deprecated
    public SdkNextConsumptionReminder getTicketItemNextConsumptionReminder() {
        return ticketItemNextConsumptionReminder;
    }

    @Deprecated
    public void setTicketItemNextConsumptionReminder(SdkNextConsumptionReminder ticketItemNextConsumptionReminder) {
        this.ticketItemNextConsumptionReminder = ticketItemNextConsumptionReminder;
    }

    public List<SdkNextConsumptionReminder> getTicketItemNextConsumptionReminders() {
        return ticketItemNextConsumptionReminders;
    }

    public void setTicketItemNextConsumptionReminders(List<SdkNextConsumptionReminder> ticketItemNextConsumptionReminders) {
        this.ticketItemNextConsumptionReminders = ticketItemNextConsumptionReminders;
    }

    public long getProductOrderItemId() {
        return productOrderItemId;
    }

    public void setProductOrderItemId(long productOrderItemId) {
        this.productOrderItemId = productOrderItemId;
    }

    public SdkTicketCycleProduct getSdkTicketCycleProduct() {
        return sdkTicketCycleProduct;
    }

    public void setSdkTicketCycleProduct(SdkTicketCycleProduct sdkTicketCycleProduct) {
        this.sdkTicketCycleProduct = sdkTicketCycleProduct;
    }

    public List<String> getProductSns() {
        return productSns;
    }

    public void setProductSns(List<String> productSns) {
        this.productSns = productSns;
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

    public BigDecimal getDepositQuantity() {
        return depositQuantity;
    }

    public void setDepositQuantity(BigDecimal depositQuantity) {
        this.depositQuantity = depositQuantity;
    }

    public List<ProductBatchCost> getBatchCosts() {
        return batchCosts;
    }

    public void setBatchCosts(List<ProductBatchCost> batchCosts) {
        this.batchCosts = batchCosts;
    }

    public SdkProductPackageOption getProductPackageOption() {
        return productPackageOption;
    }

    public void setProductPackageOption(SdkProductPackageOption productPackageOption) {
        this.productPackageOption = productPackageOption;
    }

    public int getIsNewlyProduct() {
        return isNewlyProduct;
    }

    public void setIsNewlyProduct(int isNewlyProduct) {
        this.isNewlyProduct = isNewlyProduct;
    }

    public BigDecimal getDiscountedSellPrice() {
        return discountedSellPrice;
    }

    public void setDiscountedSellPrice(BigDecimal discountedSellPrice) {
        this.discountedSellPrice = discountedSellPrice;
    }

    public BigDecimal getSellAmount() {
        return sellAmount;
    }

    public void setSellAmount(BigDecimal sellAmount) {
        this.sellAmount = sellAmount;
    }

    public long getGroupBatchUId() {
        return groupBatchUId;
    }

    public void setGroupBatchUId(long groupBatchUId) {
        this.groupBatchUId = groupBatchUId;
    }

    public TicketItemPackage getTicketItemPackage() {
        return ticketItemPackage;
    }

    public void setTicketItemPackage(TicketItemPackage ticketItemPackage) {
        this.ticketItemPackage = ticketItemPackage;
    }

    public long getGroupUId() {
        return groupUId;
    }

    public void setGroupUId(long groupUId) {
        this.groupUId = groupUId;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public BigDecimal getTakeAwayNum() {
        return takeAwayNum;
    }

    public void setTakeAwayNum(BigDecimal takeAwayNum) {
        this.takeAwayNum = takeAwayNum;
    }

    public int getCaseProductDiningMode() {
        return caseProductDiningMode;
    }

    public void setCaseProductDiningMode(int caseProductDiningMode) {
        this.caseProductDiningMode = caseProductDiningMode;
    }

    public List<String> getProductTraceAbilityCodes() {
        return productTraceAbilityCodes;
    }

    public void setProductTraceAbilityCodes(List<String> productTraceAbilityCodes) {
        this.productTraceAbilityCodes = productTraceAbilityCodes;
    }

    public int getIsNoCode() {
        return isNoCode;
    }

    public void setIsNoCode(int isNoCode) {
        this.isNoCode = isNoCode;
    }

    public List<String> getTagWeighLogSns() {
        return tagWeighLogSns;
    }

    public void setTagWeighLogSns(List<String> tagWeighLogSns) {
        this.tagWeighLogSns = tagWeighLogSns;
    }

    public List<String> getRfidCardEpcs() {
        return rfidCardEpcs;
    }

    public void setRfidCardEpcs(List<String> rfidCardEpcs) {
        this.rfidCardEpcs = rfidCardEpcs;
    }

    /**
     * Object.clone makes a shallow copy, so lists and referenced objects such as sdkProduct,
     * sdkGuiders and discountTypes are shared with the original, and adding to a shared list
     * through either item shows in both. The three add(BigDecimal.ZERO) calls need quantity,
     * totalAmount and totalProfit to be non-null, or a NullPointerException is thrown.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        SdkTicketItem result = (SdkTicketItem) super.clone();

        result.setQuantity(quantity.add(BigDecimal.ZERO));
        result.setTotalAmount(totalAmount.add(BigDecimal.ZERO));
        result.setTotalProfit(totalProfit.add(BigDecimal.ZERO));
        result.setDisableMergeAndSplit(disableMergeAndSplit);

        return result;
    }

    /**
     * Sums each attribute value parsed as a decimal and multiplied by quantity; a null or empty
     * attribute list gives ZERO. Example: values "2" and "1.5" with quantity 3 give 2×3 + 1.5×3 =
     * 10.5. Values that parse to zero add nothing and are skipped, and any exception while parsing
     * or multiplying is printed and that attribute left out, so one bad value does not stop the
     * sum.
     */
    public BigDecimal getTagsAmount() {
        BigDecimal amount = BigDecimal.ZERO;
        if (ListUtil.isNotEmpty(sdkProductAttributes)) {
            BigDecimal tagAmount;
            for (SdkProductAttribute attribute : sdkProductAttributes) {
                String s = attribute.getAttributeValue();
                if (StringUtil.isStringNotNull(s)) {
                    try {
                        tagAmount = DecimalUtil.parseDecimal(s);
                        if (tagAmount.compareTo(BigDecimal.ZERO) != 0) {
                            amount = amount.add(tagAmount.multiply(quantity));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return amount;
    }

    /**
     * Turns quantity into a duration label from the product's time attribute, or returns null when
     * the product has none; sdkProduct must be non-null. timeQuantity is the quantity that the
     * minimum amount buys at the product's sell price (not this item's sellPrice), and the surplus
     * over it is charged at minutesForSalePrice per unit on top of the minimum minutes. Example:
     * minimum amount 10, product price 5, quantity 3, 30 minutes per unit, minimum 60 minutes:
     * timeQuantity 2, surplus 1, totalMinutes 60 + 30 = 90.
     */
    public String covertQty2Time() {
        SyncProductCommonAttribute timeAttribute = sdkProduct.getTimeAttribute();
        if (timeAttribute != null) {
            BigDecimal timeMoney = timeAttribute.getAtLeastAmount();
            Integer timeMinutes = timeAttribute.getMinutesForSalePrice();
            // Scale 9 here carries into totalMinutes, so the last branch prints it with nine
            // decimals, such as "90.000000000" plus its suffix, while the two division branches
            // use scale 0 and print whole numbers. A zero product sell price throws
            // ArithmeticException.
            BigDecimal timeQuantity = timeMoney.divide(sdkProduct.getSellPrice(), 9, BigDecimal.ROUND_HALF_EVEN);
            // A quantity below timeQuantity gives a negative surplus, so totalMinutes drops below
            // the minimum minutes: quantity 1 in the example above yields 60 − 30 = 30.
            BigDecimal diffQuantity = quantity.subtract(timeQuantity);
            BigDecimal diffMinutes = diffQuantity.multiply(new BigDecimal(timeMinutes.intValue()));
            BigDecimal totalMinutes = new BigDecimal(timeAttribute.getAtLeastMinutes().intValue()).add(diffMinutes);
            // Picks the largest unit that divides totalMinutes exactly:
            // DecimalUtil.MINUTES_PER_DAY first, then DecimalUtil.MINUTES_PER_HOUR, otherwise the
            // raw minutes; each branch appends its own suffix literal to the number.
            BigDecimal remainder = totalMinutes.remainder(DecimalUtil.MINUTES_PER_DAY);
            if (remainder.compareTo(BigDecimal.ZERO) == 0) {
                return totalMinutes.divide(DecimalUtil.MINUTES_PER_DAY, 0, BigDecimal.ROUND_HALF_EVEN) + "\u5929";
            } else {
                remainder = totalMinutes.remainder(DecimalUtil.MINUTES_PER_HOUR);
                if (remainder.compareTo(BigDecimal.ZERO) == 0) {
                    return totalMinutes.divide(DecimalUtil.MINUTES_PER_HOUR, 0, BigDecimal.ROUND_HALF_EVEN) + "\u5c0f\u65f6";
                } else {
                    return totalMinutes + "\u5206\u949f";
                }
            }
        }

        return null;
    }

    /**
     * A null argument gives false, and this item's sdkProduct must be non-null. The product
     * comparison runs first, so the list scans in the later helpers run only for items with an
     * equal product.
     */
    public boolean isHangMergeEquals(SdkTicketItem ticketItem) {
        return ticketItem != null
                && sdkProduct.equals(ticketItem.sdkProduct)
                && isRemarksEquals(ticketItem.getRemarks())
                && isTagEquals(ticketItem.getSdkProductAttributes())
                && isDiscountsEquals(ticketItem)
                && isGuidersEquals(ticketItem)
                && isSnEquals(ticketItem);
    }

    /**
     * Two non-null remarks must match exactly; otherwise null and "" count as the same, so null
     * against "" is true and null against "x" is false.
     */
    public boolean isRemarksEquals(String remarks) {
        if (this.remarks != null && remarks != null) {
            return this.remarks.equals(remarks);
        } else {
            return (this.remarks == null || this.remarks.equals("")) && (remarks == null || remarks.equals(""));
        }
    }

    /**
     * With both lists non-empty, the sizes must match and each attribute here must equal some
     * attribute in the given list; counts are not matched, so [A, A] against [A, B] passes. If
     * either list is null or empty, the result is true only when both are.
     */
    public boolean isTagEquals(List<SdkProductAttribute> sdkProductAttributesGiven) {
        if (sdkProductAttributes != null && sdkProductAttributes.size() > 0 && sdkProductAttributesGiven != null && sdkProductAttributesGiven.size() > 0) {
            if (sdkProductAttributes.size() != sdkProductAttributesGiven.size()) {
                return false;
            }

            boolean found;
            for (SdkProductAttribute pa : sdkProductAttributes) {
                found = false;
                for (SdkProductAttribute pa2 : sdkProductAttributesGiven) {
                    if (pa.equals(pa2)) {
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    return false;
                }
            }

            return true;
        } else {
            return (this.sdkProductAttributes == null || this.sdkProductAttributes.size() == 0) && (sdkProductAttributesGiven == null || sdkProductAttributesGiven.size() == 0);
        }
    }

    /**
     * When both discounts compare equal to DecimalUtil.DEFAULT_DISCOUNT, the discount types
     * decide; otherwise only the two discounts are compared and the types are ignored. compareTo
     * ignores scale, so 9.5 and 9.50 match; both discount fields must be non-null.
     */
    public boolean isDiscountsEquals(SdkTicketItem ticketItem) {
        if (ticketItem == null) {
            return false;
        }

        if (discount.compareTo(DecimalUtil.DEFAULT_DISCOUNT) == 0 && ticketItem.discount.compareTo(DecimalUtil.DEFAULT_DISCOUNT) == 0) {
            boolean discountTypeEquals;
            // Only the first entry of each list is tested against DiscountType.NONE, so a list
            // such as [NONE, X] counts as having no type. If neither list starts with another
            // type, the items match; otherwise both lists must hold the same types, checked with
            // containsAll both ways, which ignores order and duplicates. Both discountTypes must
            // be non-null here. Example: ["NONE"] against [] is true, while [X] against [] is
            // false.
            if ((!this.discountTypes.isEmpty() && !this.discountTypes.get(0).equals(DiscountType.NONE.name())) || (!ticketItem.discountTypes.isEmpty() && !ticketItem.discountTypes.get(0).equals(DiscountType.NONE.name()))) {
                discountTypeEquals = this.discountTypes.containsAll(ticketItem.discountTypes) && ticketItem.discountTypes.containsAll(this.discountTypes);
                return discount.compareTo(ticketItem.discount) == 0 && discountTypeEquals;
            }

            return true;
        } else {
            return discount.compareTo(ticketItem.discount) == 0;
        }
    }

    /**
     * Guider lists match when ListUtil.isNotEmpty holds for neither, or when both hold the same
     * guiders by SdkGuider.equals, checked with containsAll both ways, so order and duplicates do
     * not matter: [g, g] against [g] passes. One empty and one non-empty list gives false.
     */
    public boolean isGuidersEquals(SdkTicketItem ticketItem) {
        if (ticketItem == null) {
            return false;
        }

        List<SdkGuider> guiders2 = ticketItem.getSdkGuiders();
        if (ListUtil.isNotEmpty(sdkGuiders) && ListUtil.isNotEmpty(guiders2)) {
            return this.sdkGuiders.containsAll(guiders2) && guiders2.containsAll(this.sdkGuiders);
        }

        return !ListUtil.isNotEmpty(sdkGuiders) && !ListUtil.isNotEmpty(guiders2);
    }

    /**
     * Applies the rule of isGuidersEquals to productSns with String equality: ["a", "b"] matches
     * ["b", "a"], while an item with no entries matches only another item with none.
     */
    public boolean isSnEquals(SdkTicketItem ticketItem) {
        if (ticketItem == null) {
            return false;
        }

        List<String> sns = ticketItem.productSns;
        if (ListUtil.isNotEmpty(productSns) && ListUtil.isNotEmpty(sns)) {
            return this.productSns.containsAll(sns) && sns.containsAll(this.productSns);
        }

        return !ListUtil.isNotEmpty(productSns) && !ListUtil.isNotEmpty(sns);
    }
}
