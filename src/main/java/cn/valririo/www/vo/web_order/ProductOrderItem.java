/*
 * Holds one line of a web order as a plain bean: product identity, quantity, several price and
 * discount figures, totals, attributes, takeaway combo children, package and group links, and a
 * refund state. No method computes anything. Every getter returns its field and every setter
 * replaces it, so totals and discounts are whatever the caller stored. Gson annotations let two
 * fields be read from more than one JSON key. Equality and hashing rest only on id and productUid,
 * which matters when items are kept in sets or used as map keys.
 */
package cn.valririo.www.vo.web_order;

import cn.valririo.www.vo.ItemAttribute;
import cn.valririo.www.vo.TicketItemPackage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

public class ProductOrderItem implements Serializable {
    /**
     * Values for the state field. NORMAL is 0, the default an int field takes, so a new item is
     * NORMAL until setState changes it.
     */
    public static final int NORMAL = 0;
    public static final int REFUND_ING = 1;
    public static final int REFUND_SUCCESS = 2;
    public static final int REFUND_FAIL = 3;
    /**
     * Fixed serialization version; changing it makes instances serialized earlier fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -1086453775811924294L;
    private Long id;
    private Long productUid;
    private String productName;
    private String productBarcode;
    /**
     * Gson writes this field as eshopSellPrice and on reading also accepts eShopSellPrice; if both
     * keys appear, the value read last wins.
     */
    @SerializedName(value = "eshopSellPrice", alternate = "eShopSellPrice")
    private BigDecimal eshopSellPrice;
    private String unit;
    private BigDecimal productQuantity;
    private BigDecimal productBuyPrice;
    private BigDecimal productSellPrice;
    /**
     * A separate field from eshopSellPrice, with no annotation and its own accessors; nothing here
     * keeps the two in step.
     */
    private BigDecimal productEShopSellPrice;
    /**
     * Primitive, so it reads false when never set. Its accessors are getIsCustomerDiscount and
     * setIsCustomerDiscount, while setCustomerDiscount takes a BigDecimal and writes
     * customerDiscount instead.
     */
    private boolean isCustomerDiscount;
    private BigDecimal customerDiscount;
    private BigDecimal customerPrice;
    private String cartId;

    //菜品套餐所属菜品Id
    private Long productPackageUid;

    private Long promotionRuleUid;
    /**
     * Boxed, so it is null until set; getCustomerPoint returns that null, and unboxing it in a
     * boolean test throws NullPointerException.
     */
    private Boolean isCustomerPoint;
    private String comment;

    private Integer boxNum;
    private BigDecimal boxPrice;

    private BigDecimal manualDiscount;

    private BigDecimal productDiscount;

    private BigDecimal productTotalAmount;

    private BigDecimal productTotalProfit;

    private String discountTypes;

    /**
     * Gson reads this list from attrs, productOrderItemAttributes or productOrderItemAttributeList
     * and always writes it as attrs. The accessors are named getAttributes and setAttributes,
     * which does not change the JSON key because Gson binds to fields.
     */
    @SerializedName(value = "attrs", alternate = {"productOrderItemAttributes", "productOrderItemAttributeList"})
    private List<ItemAttribute> attrs;

    //外卖套餐子项
    private List<ProductOrderItemTakeawaySubItem> orderItemTakeawaySubItems;

    private String packageNo;//电子标签码

    /**
     * Primitive long, so it reads 0 rather than null when never set.
     */
    private long appliedCustomerPassProductUid;//使用的会员通票Uid

    /**
     * Held as an int rather than a boolean, and the setter accepts any value.
     */
    private int isNeedPackage;//是否有包装费

    private String sceneMarketingRule;

    private int state; // 0：未被退货,   1：第三方退货处理中,  2：第三方退货成功,  3：第三方退货失败
    private TicketItemPackage ticketItemPackage;

    /**
     * Both group ids are primitive longs and default to 0 when unset.
     */
    private long groupBatchUId;

    private long groupUId;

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

    public boolean getIsCustomerDiscount() {
        return isCustomerDiscount;
    }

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

    public void setIsCustomerDiscount(boolean customerDiscount) {
        isCustomerDiscount = customerDiscount;
    }

    public String getDiscountTypes() {
        return discountTypes;
    }

    public void setDiscountTypes(String discountTypes) {
        this.discountTypes = discountTypes;
    }

    public BigDecimal getProductEShopSellPrice() {
        return productEShopSellPrice;
    }

    public void setProductEShopSellPrice(BigDecimal productEShopSellPrice) {
        this.productEShopSellPrice = productEShopSellPrice;
    }

    /**
     * These return and store the attrs list by reference, so changes made through the returned
     * list alter this item.
     */
    public List<ItemAttribute> getAttributes() {
        return attrs;
    }

    public void setAttributes(List<ItemAttribute> attributes) {
        this.attrs = attributes;
    }

    public String getPackageNo() {
        return packageNo;
    }

    public void setPackageNo(String packageNo) {
        this.packageNo = packageNo;
    }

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

    /**
     * Meant to hold one of NORMAL, REFUND_ING, REFUND_SUCCESS or REFUND_FAIL, but setState accepts
     * any int without checking.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<ProductOrderItemTakeawaySubItem> getOrderItemTakeawaySubItems() {
        return orderItemTakeawaySubItems;
    }

    public void setOrderItemTakeawaySubItems(List<ProductOrderItemTakeawaySubItem> orderItemTakeawaySubItems) {
        this.orderItemTakeawaySubItems = orderItemTakeawaySubItems;
    }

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

    /**
     * These fields sit among the accessors, which Java allows anywhere in the class body. The two
     * longs default to 0, while packageCount and takeAwayNum start as null.
     */
    private long packageComboGroupUid;
    private BigDecimal packageCount;

    private long packageUid;

    public long getPackageUid() {
        return packageUid;
    }

    public void setPackageUid(long packageUid) {
        this.packageUid = packageUid;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public Long getProductPackageUid() {
        return productPackageUid;
    }

    public void setProductPackageUid(Long productPackageUid) {
        this.productPackageUid = productPackageUid;
    }

    public BigDecimal getTakeAwayNum() {
        return takeAwayNum;
    }

    public void setTakeAwayNum(BigDecimal takeAwayNum) {
        this.takeAwayNum = takeAwayNum;
    }

    private BigDecimal takeAwayNum;

    /**
     * Two items match when id and productUid match, ignoring quantity, prices, state and every
     * other field. So two items that both have a null id and the same productUid compare equal,
     * and a HashSet would keep only one of them.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass rather than instanceof means a subclass instance never equals a plain
        // ProductOrderItem, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        ProductOrderItem that = (ProductOrderItem) o;
        // A null id or productUid equals only another null in the same field.
        return Objects.equals(id, that.id) && Objects.equals(productUid, that.productUid);
    }

    /**
     * Changing id or productUid after the item is placed in a HashSet, or used as a HashMap key,
     * changes its hash, so the collection can no longer find it.
     */
    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal items share a hash; Objects.hash tolerates
        // nulls, as equals does.
        return Objects.hash(id, productUid);
    }
}
