/*
 * Carries one line item of a sales ticket as a serializable data bean, read and written by Gson
 * and by Java serialization. Every accessor stores or returns the field reference as is, with no
 * copying or validation, so a list passed to a setter stays shared with the caller. Four fields
 * are bound by @SerializedName to JSON keys that differ from their Java names. Only two lists
 * start as empty ArrayLists; the other object fields start null and the primitives start at 0.
 * usePassProduct is the only method that derives a value, from the nested pass-product cost.
 */
package cn.valririo.www.vo;

import cn.valririo.www.mo.MatchSceneMarketingRule;
import cn.valririo.www.mo.SdkDiscountDetail;
import cn.valririo.www.mo.SdkNextConsumptionReminder;
import cn.valririo.www.mo.SdkSaleGuider;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 小票增加一条记录时的实体
 */

public class SdkTicketAddItem implements Serializable {

    /**
     * Fixed so that serialized instances stay readable; changing it makes Java deserialization of
     * earlier streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -779641075927603767L;
    /**
     * Starts empty, so the getter returns a non-null list unless a setter or Gson puts null here.
     */
    private List<SdkTicketAddItemAttribute> ticketItemAttributes = new ArrayList<>();
    /**
     * Boxed, so "no guider" can be null, unlike the primitive uid fields below, which default to
     * 0.
     */
    private Long guiderUid;
    private long productUid;
    private long promotionRuleUid;//优惠活动的uid
    private String name;
    private BigDecimal buyPrice;
    private BigDecimal sellPrice;
    private BigDecimal customerPrice;
    private BigDecimal quantity;
    private BigDecimal discount;
    private BigDecimal customerDiscount;
    private BigDecimal totalAmount;
    private BigDecimal totalProfit;
    /**
     * A plain int flag defaulting to 0; its accepted values are not checked here.
     */
    private int isCustomerDiscount;
    private String productAttribute1;
    private String productAttribute2;
    /**
     * Like ticketItemAttributes, starts empty rather than null; discountDetails below has no
     * initializer and stays null until set.
     */
    private List<String> discountTypes = new ArrayList<>();

    private List<SdkDiscountDetail> discountDetails;

    /**
     * An array, not a list, kept separately from guiderUid and sdkSaleGuiders; none of the
     * accessors keeps these three in step.
     */
    private Long[] guiderUidList;

    private BigDecimal sellAmount;
    private int isNewlyProduct;

    private int diningMode;
    //商品批次详情
    private List<ProductBatchCost> batchCosts;

    private long promotionPassProductUid;
    /**
     * Gson reads and writes this under the key "PackageUid" with a capital P, so renaming the
     * field does not change the JSON but renaming the annotation does.
     */
    @SerializedName("PackageUid")
    private String packageUid;
    /**
     * Bound to the JSON key "saleGuiderList", not to the field name.
     */
    @SerializedName("saleGuiderList")
    private List<SdkSaleGuider> sdkSaleGuiders;

    /**
     * Declared as the concrete ArrayList, so the setter accepts only an ArrayList and not any
     * List.
     */
    private ArrayList<MatchSceneMarketingRule> matchSceneMarketingRuleList;

    private TicketItemRemark remark;

    /**
     * @see SdkTicketAddItem#ticketItemNextConsumptionReminders
     */
    @Deprecated
    private SdkNextConsumptionReminder ticketItemNextConsumptionReminder;

    /**
     * 扩展字段
     */
    private List<SdkNextConsumptionReminder> ticketItemNextConsumptionReminders;

    /**
     * 商品订单项id
     */
    private long productOrderItemId;

    /**
     * Bound to the JSON key "cycleProduct"; the object behind it is SdkTicketCycleProduct.
     */
    @SerializedName("cycleProduct")
    private SdkTicketCycleProduct sdkTicketCycleProduct;

    /**
     * 商品的sn码，可多个
     */
    private List<String> productSns;

    /**
     * 使用的次卡信息
     */
    @SerializedName("customerPassProductCost")
    private SdkCustomerPassProductCost sdkcustomerPassProductCost;

    /**
     * 前台厨房订单商品映射uid
     */
    private long kitchenOrderItemUid;

    /**
     * 原单商品的uid
     */
    private long originalTicketItemUid;

    /**
     * 标签商品追溯码，可为多个号码串
     */
    private List<String> productTraceAbilityCodes;

    /**
     * Like the other string lists in this class, it has no initializer and is null until set.
     */
    private List<String> tagWeighLogSns;

    /**
     * 记录的RFID号
     */
    private List<String> rfidCardEpcs;

    /**
     * Returns the live list, so adding to the result changes this item directly.
     */
    public List<SdkTicketAddItemAttribute> getTicketItemAttributes() {
        return ticketItemAttributes;
    }

    public void setTicketItemAttributes(List<SdkTicketAddItemAttribute> ticketItemAttributes) {
        this.ticketItemAttributes = ticketItemAttributes;
    }

    public Long getGuiderUid() {
        return guiderUid;
    }

    public void setGuiderUid(Long guiderUid) {
        this.guiderUid = guiderUid;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public long getPromotionRuleUid() {
        return promotionRuleUid;
    }

    public void setPromotionRuleUid(long promotionRuleUid) {
        this.promotionRuleUid = promotionRuleUid;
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

    public int getIsCustomerDiscount() {
        return isCustomerDiscount;
    }

    public void setIsCustomerDiscount(int isCustomerDiscount) {
        this.isCustomerDiscount = isCustomerDiscount;
    }

    /**
     * The lower-case c in the method name follows the field name; the JSON key
     * "customerPassProductCost" comes from the field annotation, not from this name.
     */
    public SdkCustomerPassProductCost getSdkcustomerPassProductCost() {
        return sdkcustomerPassProductCost;
    }

    public void setSdkcustomerPassProductCost(SdkCustomerPassProductCost sdkcustomerPassProductCost) {
        this.sdkcustomerPassProductCost = sdkcustomerPassProductCost;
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

    public List<String> getDiscountTypes() {
        return discountTypes;
    }

    public void setDiscountTypes(List<String> discountTypes) {
        this.discountTypes = discountTypes;
    }

    public Long[] getGuiderUidList() {
        return guiderUidList;
    }

    public void setGuiderUidList(Long[] guiderUidList) {
        this.guiderUidList = guiderUidList;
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

    /**
     * Returns the same ArrayList instance that was set, or null if none was set.
     */
    public ArrayList<MatchSceneMarketingRule> getMatchSceneMarketingRuleList() {
        return matchSceneMarketingRuleList;
    }

    public void setMatchSceneMarketingRuleList(ArrayList<MatchSceneMarketingRule> matchSceneMarketingRuleList) {
        this.matchSceneMarketingRuleList = matchSceneMarketingRuleList;
    }


    public TicketItemRemark getRemark() {
        return remark;
    }

    public void setRemark(TicketItemRemark remark) {
        this.remark = remark;
    }

    /**
     * Returns the single deprecated reminder, which is a separate field; it is not derived from
     * ticketItemNextConsumptionReminders.
     */
    @Deprecated
    public SdkNextConsumptionReminder getTicketItemNextConsumptionReminder() {
        return ticketItemNextConsumptionReminder;
    }

    /**
     * Setting this does not add anything to ticketItemNextConsumptionReminders, so code that reads
     * only the list will not see the value.
     */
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

    public List<ProductBatchCost> getBatchCosts() {
        return batchCosts;
    }

    public void setBatchCosts(List<ProductBatchCost> batchCosts) {
        this.batchCosts = batchCosts;
    }

    public int getIsNewlyProduct() {
        return isNewlyProduct;
    }

    public void setIsNewlyProduct(int isNewlyProduct) {
        this.isNewlyProduct = isNewlyProduct;
    }

    public BigDecimal getSellAmount() {
        return sellAmount;
    }

    public void setSellAmount(BigDecimal sellAmount) {
        this.sellAmount = sellAmount;
    }

    public int getDiningMode() {
        return diningMode;
    }

    public void setDiningMode(int diningMode) {
        this.diningMode = diningMode;
    }

    public List<String> getProductTraceAbilityCodes() {
        return productTraceAbilityCodes;
    }

    public void setProductTraceAbilityCodes(List<String> productTraceAbilityCodes) {
        this.productTraceAbilityCodes = productTraceAbilityCodes;
    }

    public List<String> getTagWeighLogSns() {
        return tagWeighLogSns;
    }

    public void setTagWeighLogSns(List<String> tagWeighLogSns) {
        this.tagWeighLogSns = tagWeighLogSns;
    }

    public long getKitchenOrderItemUid() {
        return kitchenOrderItemUid;
    }

    public void setKitchenOrderItemUid(long kitchenOrderItemUid) {
        this.kitchenOrderItemUid = kitchenOrderItemUid;
    }

    public long getOriginalTicketItemUid() {
        return originalTicketItemUid;
    }

    public void setOriginalTicketItemUid(long originalTicketItemUid) {
        this.originalTicketItemUid = originalTicketItemUid;
    }

    public List<String> getRfidCardEpcs() {
        return rfidCardEpcs;
    }

    public void setRfidCardEpcs(List<String> rfidCardEpcs) {
        this.rfidCardEpcs = rfidCardEpcs;
    }

    /**
     * True only when the pass-product cost is present and both its uid and useTime are above 0.
     * For example, uid 7 with useTime 0 gives false, and uid 0 with useTime 2 also gives false.
     * The null test comes first, so the getters are never called on a missing object.
     */
    public boolean usePassProduct() {
        return sdkcustomerPassProductCost != null && sdkcustomerPassProductCost.getUid() > 0 && sdkcustomerPassProductCost.getUseTime() > 0;
    }
}
