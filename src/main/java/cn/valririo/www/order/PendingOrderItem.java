/*
 * Models one line of a pending, unpaid order as a plain bean: product identity, quantity, several
 * prices and discounts, tax, promotion combo grouping, descriptive text, and links to related
 * records. No method here computes anything from the stored numbers, so totals such as subTotal
 * and totalProfit hold whatever a caller last set. Items compare equal by uid alone. clone and
 * cloneItem both return a shallow Object.clone copy. The class is Java-serializable, and its two
 * transient fields are dropped from any serialized form.
 */
package cn.valririo.www.order;

import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.vo.SdkProductAttribute;
import cn.valririo.www.vo.SdkProductUnit;

import lombok.SneakyThrows;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 待付订单明细
 */
public class PendingOrderItem implements Serializable, Cloneable {

    /**
     * Fixing the stream version lets instances written earlier still deserialize after compatible
     * edits to the fields.
     */
    private static final long serialVersionUID = 3179160612483177775L;

    /**
     * Sets the money fields to zero and the three discounts to DecimalUtil.DEFAULT_DISCOUNT, the
     * same values the field initializers give. customerPrice, Quantity, sellPriceWithoutTax,
     * promotionComboGroupAmount, PromotionalPrice, discountAmount, couponDiscount and manualTax
     * get no default and stay null. Arithmetic on Quantity therefore needs a prior setQuantity
     * call.
     */
    public PendingOrderItem() {
        BuyPrice = BigDecimal.ZERO;
        systemPrice = BigDecimal.ZERO;
        sellPrice = BigDecimal.ZERO;
        customerDiscount = DecimalUtil.DEFAULT_DISCOUNT;
        ManualDiscount = DecimalUtil.DEFAULT_DISCOUNT;
        promotionDiscount = DecimalUtil.DEFAULT_DISCOUNT;
        taxFee = BigDecimal.ZERO;
        promotionComboGroupQuantity = BigDecimal.ZERO;
        discountPrice = BigDecimal.ZERO;
        originalPrice = BigDecimal.ZERO;
        totalProfit = BigDecimal.ZERO;
        subTotal = BigDecimal.ZERO;
    }

    /**
     * Widens Object.clone to public with no checked exception by delegating to cloneItem, so
     * callers need no try/catch.
     */
    @Override
    public Object clone() {
        return cloneItem();
    }

    private long Id;

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    /**
     * equals compares uid, not Id, so two items with the same uid are equal whatever their other
     * fields hold.
     */
    private long uid;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    private int UserId;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    private long pendingOrderUid;

    public long getPendingOrderUid() {
        return pendingOrderUid;
    }

    public void setPendingOrderUid(long pendingOrderUid) {
        this.pendingOrderUid = pendingOrderUid;
    }

    private long productUid;

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * BuyPrice, systemPrice and sellPrice start at zero, and nothing in this class derives one
     * from another.
     */
    private BigDecimal BuyPrice = BigDecimal.ZERO;

    public BigDecimal getBuyPrice() {
        return BuyPrice;
    }

    public void setBuyPrice(BigDecimal buyPrice) {
        BuyPrice = buyPrice;
    }

    private BigDecimal systemPrice = BigDecimal.ZERO;

    public BigDecimal getSystemPrice() {
        return systemPrice;
    }

    public void setSystemPrice(BigDecimal systemPrice) {
        this.systemPrice = systemPrice;
    }

    private BigDecimal sellPrice = BigDecimal.ZERO;

    public BigDecimal getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(BigDecimal sellPrice) {
        this.sellPrice = sellPrice;
    }

    private BigDecimal customerPrice;

    public BigDecimal getCustomerPrice() {
        return customerPrice;
    }

    public void setCustomerPrice(BigDecimal customerPrice) {
        this.customerPrice = customerPrice;
    }

    /**
     * Discounts start at DecimalUtil.DEFAULT_DISCOUNT rather than zero. The setters store any
     * value given, null included, which replaces that default.
     */
    private BigDecimal customerDiscount = DecimalUtil.DEFAULT_DISCOUNT;

    public BigDecimal getCustomerDiscount() {
        return customerDiscount;
    }

    public void setCustomerDiscount(BigDecimal customerDiscount) {
        this.customerDiscount = customerDiscount;
    }

    private BigDecimal ManualDiscount = DecimalUtil.DEFAULT_DISCOUNT;

    public BigDecimal getManualDiscount() {
        return ManualDiscount;
    }

    public void setManualDiscount(BigDecimal manualDiscount) {
        ManualDiscount = manualDiscount;
    }

    private BigDecimal promotionDiscount = DecimalUtil.DEFAULT_DISCOUNT;

    public BigDecimal getPromotionDiscount() {
        return promotionDiscount;
    }

    public void setPromotionDiscount(BigDecimal promotionDiscount) {
        this.promotionDiscount = promotionDiscount;
    }

    private BigDecimal Quantity;

    public BigDecimal getQuantity() {
        return Quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        Quantity = quantity;
    }

    private BigDecimal sellPriceWithoutTax;

    public BigDecimal getSellPriceWithoutTax() {
        return sellPriceWithoutTax;
    }

    public void setSellPriceWithoutTax(BigDecimal sellPriceWithoutTax) {
        this.sellPriceWithoutTax = sellPriceWithoutTax;
    }

    private BigDecimal taxFee = BigDecimal.ZERO;

    public BigDecimal getTaxFee() {
        return taxFee;
    }

    public void setTaxFee(BigDecimal taxFee) {
        this.taxFee = taxFee;
    }

    private String customerNote;

    public String getCustomerNote() {
        return customerNote;
    }

    public void setCustomerNote(String customerNote) {
        this.customerNote = customerNote;
    }

    private long promotionComboGroupUid;

    public long getPromotionComboGroupUid() {
        return promotionComboGroupUid;
    }

    public void setPromotionComboGroupUid(long promotionComboGroupUid) {
        this.promotionComboGroupUid = promotionComboGroupUid;
    }

    /**
     * Starts at zero while promotionComboGroupAmount starts at null, so only the quantity can be
     * read as a number before any setter runs.
     */
    private BigDecimal promotionComboGroupQuantity = BigDecimal.ZERO;

    public BigDecimal getPromotionComboGroupQuantity() {
        return promotionComboGroupQuantity;
    }

    public void setPromotionComboGroupQuantity(BigDecimal promotionComboGroupQuantity) {
        this.promotionComboGroupQuantity = promotionComboGroupQuantity;
    }

    private BigDecimal promotionComboGroupAmount;

    public BigDecimal getPromotionComboGroupAmount() {
        return promotionComboGroupAmount;
    }

    private String promotionComboGroupName;

    public String getPromotionComboGroupName() {
        return promotionComboGroupName;
    }

    public void setPromotionComboGroupName(String promotionComboGroupName) {
        this.promotionComboGroupName = promotionComboGroupName;
    }

    private BigDecimal discountPrice = BigDecimal.ZERO;

    public BigDecimal getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(BigDecimal discountPrice) {
        this.discountPrice = discountPrice;
    }

    private BigDecimal originalPrice = BigDecimal.ZERO;

    public BigDecimal getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(BigDecimal originalPrice) {
        this.originalPrice = originalPrice;
    }

    private long comboUid;

    public long getComboUid() {
        return comboUid;
    }

    public void setComboUid(long comboUid) {
        this.comboUid = comboUid;
    }

    private String productName;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    private String Barcode;

    public String getBarcode() {
        return Barcode;
    }

    public void setBarcode(String barcode) {
        Barcode = barcode;
    }

    private String unitName;

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    /**
     * Stored as given and never recomputed, so changing Quantity or a price leaves totalProfit and
     * subTotal as they were until a caller sets them again.
     */
    private BigDecimal totalProfit = BigDecimal.ZERO;

    public BigDecimal getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(BigDecimal totalProfit) {
        this.totalProfit = totalProfit;
    }

    private BigDecimal subTotal = BigDecimal.ZERO;

    public BigDecimal getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(BigDecimal subTotal) {
        this.subTotal = subTotal;
    }

    private String giveReason;

    public String getGiveReason() {
        return giveReason;
    }

    public void setGiveReason(String giveReason) {
        this.giveReason = giveReason;
    }

    private long orderBatchUid;

    public long getOrderBatchUid() {
        return orderBatchUid;
    }

    public void setOrderBatchUid(long orderBatchUid) {
        this.orderBatchUid = orderBatchUid;
    }

    private OrderRecord extraInfo;

    public OrderRecord getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(OrderRecord extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * The setter keeps the caller's list reference rather than copying it, and a clone shares it.
     * Adding attributes through a cloned item therefore also changes the original's list.
     */
    private List<SdkProductAttribute> attributes;

    public List<SdkProductAttribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<SdkProductAttribute> attributes) {
        this.attributes = attributes;
    }

    private String productMemo;

    public String getProductMemo() {
        return productMemo;
    }

    public void setProductMemo(String productMemo) {
        this.productMemo = productMemo;
    }

    private DishesStatus unitInfo;

    public DishesStatus getUnitInfo() {
        return unitInfo;
    }

    public void setUnitInfo(DishesStatus unitInfo) {
        this.unitInfo = unitInfo;
    }

    /**
     * Timestamps are kept as plain strings and are never parsed or checked here.
     */
    private String CreatedDateTime;

    public String getCreatedDateTime() {
        return CreatedDateTime;
    }

    public void setCreatedDateTime(String createdDateTime) {
        CreatedDateTime = createdDateTime;
    }

    private String updatedDateTime;

    public String getUpdatedDateTime() {
        return updatedDateTime;
    }

    public void setUpdatedDateTime(String updatedDateTime) {
        this.updatedDateTime = updatedDateTime;
    }

    private String discountDetails;

    public String getDiscountDetails() {
        return discountDetails;
    }

    public void setDiscountDetails(String discountDetails) {
        this.discountDetails = discountDetails;
    }

    private String Remark;

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    private BigDecimal PromotionalPrice;

    public BigDecimal getPromotionalPrice() {
        return PromotionalPrice;
    }

    public void setPromotionalPrice(BigDecimal promotionalPrice) {
        PromotionalPrice = promotionalPrice;
    }

    private BigDecimal discountAmount;

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
    }

    private BigDecimal couponDiscount;

    public BigDecimal getCouponDiscount() {
        return couponDiscount;
    }

    public void setCouponDiscount(BigDecimal couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    /**
     * Null until set. A clone points at the same flags object, so flag changes made through the
     * copy are seen by the original.
     */
    private PendingOrderItemFlags itemFlags;

    public PendingOrderItemFlags getItemFlags() {
        return itemFlags;
    }

    public void setItemFlags(PendingOrderItemFlags itemFlags) {
        this.itemFlags = itemFlags;
    }

    private int isWaitWeigh;

    public int getIsWaitWeigh() {
        return isWaitWeigh;
    }

    public void setIsWaitWeigh(int isWaitWeigh) {
        this.isWaitWeigh = isWaitWeigh;
    }

    /**
     * Transient, so Java serialization does not write it and a deserialized item reads null here.
     */
    private transient SdkProductUnit baseUnit = null;

    private BigDecimal manualTax;

    public BigDecimal getManualTax() {
        return manualTax;
    }

    public void setManualTax(BigDecimal manualTax) {
        this.manualTax = manualTax;
    }

    /**
     * Returns the stored list itself, so changes made through the result affect this item and any
     * clone sharing it.
     */
    public List<CombinedTableInfo> getComboItems() {
        return comboItems;
    }

    public void setComboItems(List<CombinedTableInfo> comboItems) {
        this.comboItems = comboItems;
    }

    /**
     * Transient, so after Java deserialization this is null even if the source item had combo
     * entries. Object.clone still copies the reference.
     */
    private transient List<CombinedTableInfo> comboItems;

    /**
     * Accepts only another PendingOrderItem with the same uid. Null and other types fail the
     * instanceof test and return false. For example, two items with uid 42 and different Quantity
     * are equal, so List.contains and List.remove find an item by uid alone.
     */
    @Override
    public boolean equals(Object object) {
        if (object instanceof PendingOrderItem) {
            PendingOrderItem orderItem = (PendingOrderItem) object;
            if (uid == orderItem.getUid()) {
                return true;
            }
        }
        return false;
    }

    @SneakyThrows
    public PendingOrderItem cloneItem() {
        return (PendingOrderItem) super.clone();
    }
}
