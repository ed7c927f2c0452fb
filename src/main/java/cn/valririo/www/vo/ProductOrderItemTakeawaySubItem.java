/*
 * Represents a takeaway sub-item of an order line as a bean extending Entity, linked back by order
 * id and order item id. It repeats a subset of the order line's fields: identity, barcode,
 * comment, two sell price fields, buy and sell prices, totals, quantity, manual discount and
 * discount types. Accessors only store and return values, so totals and profit are whatever the
 * caller sets.
 */
package cn.valririo.www.vo;

import cn.garravan.valririo.sync.entity.Entity;

import java.math.BigDecimal;

public class ProductOrderItemTakeawaySubItem extends Entity {

    private static final long serialVersionUID = -4264081338192323521L;

    /**
     * The id and both parent ids are boxed Longs, null until set.
     */
    private Long id;

    private Long productOrderId;

    private Long productOrderItemId;

    private String productName;
    /**
     * 商品uid
     */
    private Long productUid;

    /**
     * 商品条码
     */
    private String productBarcode;

    private String comment;

    /**
     * 网络销售价
     */
    private BigDecimal eShopSellPrice;

    /**
     * Reads productEShopSellPrice, declared below; it is independent of eShopSellPrice and neither
     * is copied into the other.
     */
    public BigDecimal getProductEShopSellPrice() {
        return productEShopSellPrice;
    }

    public void setProductEShopSellPrice(BigDecimal productEShopSellPrice) {
        this.productEShopSellPrice = productEShopSellPrice;
    }

    private BigDecimal productEShopSellPrice;

    /**
     * 商品买入价
     */
    private BigDecimal productBuyPrice;
    /**
     * 商品销售价
     */
    private BigDecimal productSellPrice;
    /**
     * 商品的总销售额（应付金额）
     */
    private BigDecimal productTotalAmount;

    /**
     * 商品的总销售利润
     */
    private BigDecimal productTotalProfit;

    /**
     * 商品购买数量
     */
    private BigDecimal productQuantity;
    /**
     * 手动折扣（单价） =本次手动折扣(应付金额) /（1-手动折扣） - 参与会员折扣后的价格 - 参与促销后的价格
     */
    private BigDecimal manualDiscount;

    /**
     * 应用促销功能名称 格式：1,2,3,4,5
     */
    private String discountTypes;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProductOrderId() {
        return productOrderId;
    }

    public void setProductOrderId(Long productOrderId) {
        this.productOrderId = productOrderId;
    }

    public Long getProductOrderItemId() {
        return productOrderItemId;
    }

    /**
     * Sets the parent order item id; no check ties it to productOrderId.
     */
    public void setProductOrderItemId(Long productOrderItemId) {
        this.productOrderItemId = productOrderItemId;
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

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Accessor names keep the field's lower-case e, giving geteShopSellPrice and seteShopSellPrice
     * rather than getEShopSellPrice.
     */
    public BigDecimal geteShopSellPrice() {
        return eShopSellPrice;
    }

    public void seteShopSellPrice(BigDecimal eShopSellPrice) {
        this.eShopSellPrice = eShopSellPrice;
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
     * The stored total is not derived from quantity and prices here; callers keep it consistent.
     */
    public BigDecimal getProductTotalAmount() {
        return productTotalAmount;
    }

    public void setProductTotalAmount(BigDecimal productTotalAmount) {
        this.productTotalAmount = productTotalAmount;
    }

    public BigDecimal getProductTotalProfit() {
        return productTotalProfit;
    }

    public void setProductTotalProfit(BigDecimal productTotalProfit) {
        this.productTotalProfit = productTotalProfit;
    }

    /**
     * Quantity is a BigDecimal; compare it with compareTo, as equals treats 1 and 1.0 as
     * different.
     */
    public BigDecimal getProductQuantity() {
        return productQuantity;
    }

    public void setProductQuantity(BigDecimal productQuantity) {
        this.productQuantity = productQuantity;
    }

    /**
     * Manual discount is stored as given; the formula in its field comment is not applied here.
     */
    public BigDecimal getManualDiscount() {
        return manualDiscount;
    }

    public void setManualDiscount(BigDecimal manualDiscount) {
        this.manualDiscount = manualDiscount;
    }

    /**
     * Discount types are kept as one string; this class does not split or check it.
     */
    public String getDiscountTypes() {
        return discountTypes;
    }

    public void setDiscountTypes(String discountTypes) {
        this.discountTypes = discountTypes;
    }
}
