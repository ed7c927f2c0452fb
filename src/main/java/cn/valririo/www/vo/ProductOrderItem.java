/*
 * Holds one order line as a serializable bean: product identity and barcode, quantities, several
 * price and discount amounts, promotion and scene rule text, box and package data, an applied pass
 * uid, a state code and takeaway sub-items. Accessors only read and write fields, with no
 * validation or derived values, so every computed amount such as the member price must be set by
 * callers. Primitive fields default to 0 or false when absent, while boxed fields stay null.
 */
package cn.valririo.www.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ProductOrderItem implements Serializable {

    /**
     * State codes 0 to 3; nothing in this class compares state against them, so setState accepts
     * any int.
     */
    public static final int NORMAL = 0;
    public static final int REFUND_ING = 1;
    public static final int REFUND_SUCCESS = 2;
    public static final int REFUND_FAIL = 3;

    private static final long serialVersionUID = -1086453775811924294L;
    /**
     * 订单明细id
     */
    private Long id;
    /**
     * 商品名称
     */
    private String productName;

    /**
     * 商品uid
     */
    private Long productUid;

    /**
     * 商品条码
     */
    private String productBarcode;

    /**
     * 网络销售价
     */
    private BigDecimal eshopSellPrice;

    /**
     * 商品购买数量
     */
    private BigDecimal productQuantity;
    /**
     * 商品买入价
     */
    private BigDecimal productBuyPrice;
    /**
     * 商品销售价
     */
    private BigDecimal productSellPrice;
    /**
     * 会员等级折扣率
     */
    private BigDecimal customerDiscount;

    /**
     * 是否会员等级折扣(1:是，0：否)
     */
    private boolean isCustomerDiscount;

    /**
     * 会员单价（实收价格） = 商品原价 * 会员折扣 - 商品折扣
     */
    private BigDecimal customerPrice;

    /**
     * 应用的促销功能id
     */
    private Long promotionRuleUid;

    /**
     * 应用促销功能名称 格式：1,2,3,4,5
     */
    private String discountTypes;

    /**
     * 是否给会员积分
     */
    private Boolean isCustomerPoint;
    /**
     * 商品折扣（单价）=商品原价 - 参与会员折扣后的价格 - 参与促销活动后的价格
     */
    private BigDecimal productDiscount;

    /**
     * 商品的总销售利润
     */
    private BigDecimal productTotalProfit;
    /**
     * 商品的总销售额（应付金额）
     */
    private BigDecimal productTotalAmount;
    /**
     * 手动折扣（单价） =本次手动折扣(应付金额) /（1-手动折扣） - 参与会员折扣后的价格 - 参与促销后的价格
     */
    private BigDecimal manualDiscount;
    /**
     * 订单明细备注
     */
    private String comment;
    /**
     * 线上被拆箱数量
     */
    private Integer boxNum;
    /**
     * 整箱的价格
     */
    private BigDecimal boxPrice;
    /**
     * 商品单位
     */
    private String unit;

    /**
     * 商品属性
     */
    @SerializedName(value = "attrs",
            alternate = {"productOrderItemAttributes", "productOrderItemAttributeList"}
    )
    private List<ItemAttribute> attrs;

    /**
     * Package number text; packageUid and packageComboGroupUid below are separate long ids with no
     * link kept between them.
     */
    private String packageNo;

    /**
     * 订单明细应用的会员次卡的uid
     */
    private long appliedCustomerPassProductUid;

    /**
     * Int flag, 0 when unset; the accessors pass any value through.
     */
    private int isNeedPackage;

    private String sceneMarketingRule;

    /**
     * Defaults to 0, the value of NORMAL, until setState is called.
     */
    private int state;

    private int cartId;

    /**
     * Takeaway sub-items attached to this line; null until set, not an empty list.
     */
    private List<ProductOrderItemTakeawaySubItem> orderItemTakeawaySubItems;

    private TicketItemPackage ticketItemPackage;

    private long groupBatchUId;
    private long groupUId;

    private long packageComboGroupUid;
    /**
     * Package count is a BigDecimal and may be null, unlike the long package uids which default to
     * 0.
     */
    private BigDecimal packageCount;

    private long packageUid;

    /**
     * The id is boxed and returns null until set.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Long getProductUid() {
        return productUid;
    }

    public void setProductUid(Long productUid) {
        this.productUid = productUid;
    }

    public String getProductBarcode() {
        return productBarcode;
    }

    public void setProductBarcode(String productBarcode) {
        this.productBarcode = productBarcode;
    }

    public BigDecimal getEshopSellPrice() {
        return eshopSellPrice;
    }

    public void setEshopSellPrice(BigDecimal eshopSellPrice) {
        this.eshopSellPrice = eshopSellPrice;
    }

    /**
     * Quantity is a BigDecimal, so fractional amounts can be held; compare such values with
     * compareTo, since equals also checks scale.
     */
    public BigDecimal getProductQuantity() {
        return productQuantity;
    }

    public void setProductQuantity(BigDecimal productQuantity) {
        this.productQuantity = productQuantity;
    }

    public BigDecimal getProductBuyPrice() {
        return productBuyPrice;
    }

    public void setProductBuyPrice(BigDecimal productBuyPrice) {
        this.productBuyPrice = productBuyPrice;
    }

    public BigDecimal getProductSellPrice() {
        return productSellPrice;
    }

    public void setProductSellPrice(BigDecimal productSellPrice) {
        this.productSellPrice = productSellPrice;
    }

    /**
     * Reads the boolean flag, not the customerDiscount rate; a missing value reads as false.
     */
    public boolean getIsCustomerDiscount() {
        return isCustomerDiscount;
    }

    /**
     * Despite the similar name, this sets the BigDecimal discount rate; the boolean flag is set
     * only through setIsCustomerDiscount.
     */
    public void setCustomerDiscount(BigDecimal customerDiscount) {
        this.customerDiscount = customerDiscount;
    }

    public BigDecimal getCustomerDiscount() {
        return customerDiscount;
    }

    public BigDecimal getCustomerPrice() {
        return customerPrice;
    }

    public void setCustomerPrice(BigDecimal customerPrice) {
        this.customerPrice = customerPrice;
    }

    public Long getPromotionRuleUid() {
        return promotionRuleUid;
    }

    public void setPromotionRuleUid(Long promotionRuleUid) {
        this.promotionRuleUid = promotionRuleUid;
    }

    /**
     * Returns the boxed isCustomerPoint field, which is null when never set, so unboxing it
     * directly can throw.
     */
    public Boolean getCustomerPoint() {
        return isCustomerPoint;
    }

    public void setCustomerPoint(Boolean customerPoint) {
        isCustomerPoint = customerPoint;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Boxed, so null means no box count was given, distinct from 0.
     */
    public Integer getBoxNum() {
        return boxNum;
    }

    public void setBoxNum(Integer boxNum) {
        this.boxNum = boxNum;
    }

    public BigDecimal getBoxPrice() {
        return boxPrice;
    }

    public void setBoxPrice(BigDecimal boxPrice) {
        this.boxPrice = boxPrice;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Per-unit manual discount as stored; the formula in the field comment is applied by callers,
     * not here.
     */
    public BigDecimal getManualDiscount() {
        return manualDiscount;
    }

    public void setManualDiscount(BigDecimal manualDiscount) {
        this.manualDiscount = manualDiscount;
    }

    public BigDecimal getProductTotalProfit() {
        return productTotalProfit;
    }

    public void setProductTotalProfit(BigDecimal productTotalProfit) {
        this.productTotalProfit = productTotalProfit;
    }

    /**
     * Returns the stored total; it is not recomputed from quantity and prices, so callers changing
     * those must also update it.
     */
    public BigDecimal getProductTotalAmount() {
        return productTotalAmount;
    }

    public void setProductTotalAmount(BigDecimal productTotalAmount) {
        this.productTotalAmount = productTotalAmount;
    }

    public BigDecimal getProductDiscount() {
        return productDiscount;
    }

    public void setProductDiscount(BigDecimal productDiscount) {
        this.productDiscount = productDiscount;
    }

    /**
     * Sets the boolean flag read by getIsCustomerDiscount.
     */
    public void setIsCustomerDiscount(boolean customerDiscount) {
        isCustomerDiscount = customerDiscount;
    }

    public String getDiscountTypes() {
        return discountTypes;
    }

    public void setDiscountTypes(String discountTypes) {
        this.discountTypes = discountTypes;
    }

    /**
     * The list lives in attrs; Gson reads and writes it through the field name and its
     * SerializedName keys, not through these accessor names.
     */
    public List<ItemAttribute> getAttributes() {
        return attrs;
    }

    public void setAttributes(List<ItemAttribute> attrs) {
        this.attrs = attrs;
    }

    /**
     * Reads productEShopSellPrice, a field separate from eshopSellPrice; this class never syncs
     * the two.
     */
    public BigDecimal getProductEShopSellPrice() {
        return productEShopSellPrice;
    }

    private BigDecimal productEShopSellPrice;

    public void setProductEShopSellPrice(BigDecimal productEShopSellPrice) {
        this.productEShopSellPrice = productEShopSellPrice;
    }

    public String getPackageNo() {
        return packageNo;
    }

    public void setPackageNo(String packageNo) {
        this.packageNo = packageNo;
    }

    /**
     * Returns 0, not null, when no uid was set, because the field is a primitive long.
     */
    public long getAppliedCustomerPassProductUid() {
        return appliedCustomerPassProductUid;
    }

    public void setAppliedCustomerPassProductUid(long appliedCustomerPassProductUid) {
        this.appliedCustomerPassProductUid = appliedCustomerPassProductUid;
    }

    public int getIsNeedPackage() {
        return isNeedPackage;
    }

    public void setIsNeedPackage(int isNeedPackage) {
        this.isNeedPackage = isNeedPackage;
    }

    public String getSceneMarketingRule() {
        return sceneMarketingRule;
    }

    public void setSceneMarketingRule(String sceneMarketingRule) {
        this.sceneMarketingRule = sceneMarketingRule;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Returns the stored list itself, so changes to it also change this item.
     */
    public List<ProductOrderItemTakeawaySubItem> getOrderItemTakeawaySubItems() {
        return orderItemTakeawaySubItems;
    }

    public void setOrderItemTakeawaySubItems(List<ProductOrderItemTakeawaySubItem> orderItemTakeawaySubItems) {
        this.orderItemTakeawaySubItems = orderItemTakeawaySubItems;
    }

    /**
     * The ticket package may be null; it is stored and returned as the same reference, not copied.
     */
    public TicketItemPackage getTicketItemPackage() {
        return ticketItemPackage;
    }

    public void setTicketItemPackage(TicketItemPackage ticketItemPackage) {
        this.ticketItemPackage = ticketItemPackage;
    }

    public long getGroupBatchUId() {
        return groupBatchUId;
    }

    public void setGroupBatchUId(long groupBatchUId) {
        this.groupBatchUId = groupBatchUId;
    }

    public long getGroupUId() {
        return groupUId;
    }

    public void setGroupUId(long groupUId) {
        this.groupUId = groupUId;
    }

    public long getPackageComboGroupUid() {
        return packageComboGroupUid;
    }

    public void setPackageComboGroupUid(long packageComboGroupUid) {
        this.packageComboGroupUid = packageComboGroupUid;
    }

    public BigDecimal getPackageCount() {
        return packageCount;
    }

    public void setPackageCount(BigDecimal packageCount) {
        this.packageCount = packageCount;
    }

    public long getPackageUid() {
        return packageUid;
    }

    public void setPackageUid(long packageUid) {
        this.packageUid = packageUid;
    }

    public int getCartId() {
        return cartId;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }
}
