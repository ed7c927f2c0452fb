/*
 * Describes one child line of a takeaway combo, the element type of the orderItemTakeawaySubItems
 * list on ProductOrderItem. productOrderId and productOrderItemId tie it to its order and to its
 * parent line. The other fields record the child's own product, prices, totals, profit and
 * discount figures. Every method is a plain getter or setter, so no value here is derived; totals
 * and quantities are whatever the caller stored.
 */
package cn.valririo.www.vo.web_order;

import cn.garravan.valririo.sync.entity.Entity;

import java.math.BigDecimal;

/**
 * 外卖套餐子项
 */
public class ProductOrderItemTakeawaySubItem extends Entity {

    private static final long serialVersionUID = -4264081338192323521L;

    /**
     * All ids here are boxed Long, so each is null until set and can express that nothing was
     * assigned.
     */
    private Long id;

    private Long productOrderId;

    private Long productOrderItemId;//外卖父菜品；1对多的关系

    private String productName;

    private Long productUid;

    private String productBarcode;

    private String comment;

    /**
     * Kept apart from productEShopSellPrice below, and nothing copies one into the other. Its
     * accessors keep the lowercase e: geteShopSellPrice and seteShopSellPrice.
     */
    private BigDecimal eShopSellPrice;

    private BigDecimal productQuantity;//套餐的子项数量等于父项数量*子项份数

    private BigDecimal productEShopSellPrice;

    private BigDecimal productBuyPrice;

    private BigDecimal productSellPrice;

    private BigDecimal productTotalAmount;

    private BigDecimal productTotalProfit;

    private BigDecimal manualDiscount;

    /**
     * Stored as a raw String; no format is parsed or checked here.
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

    public BigDecimal geteShopSellPrice() {
        return eShopSellPrice;
    }

    public void seteShopSellPrice(BigDecimal eShopSellPrice) {
        this.eShopSellPrice = eShopSellPrice;
    }

    public BigDecimal getProductEShopSellPrice() {
        return productEShopSellPrice;
    }

    public void setProductEShopSellPrice(BigDecimal productEShopSellPrice) {
        this.productEShopSellPrice = productEShopSellPrice;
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

    public BigDecimal getProductQuantity() {
        return productQuantity;
    }

    /**
     * Nothing checks the quantity rule on the field. A parent quantity of 2 with 3 portions per
     * combo should be stored as 6, and passing the per-combo 3 would undercount.
     */
    public void setProductQuantity(BigDecimal productQuantity) {
        this.productQuantity = productQuantity;
    }

    public BigDecimal getManualDiscount() {
        return manualDiscount;
    }

    public void setManualDiscount(BigDecimal manualDiscount) {
        this.manualDiscount = manualDiscount;
    }

    public String getDiscountTypes() {
        return discountTypes;
    }

    public void setDiscountTypes(String discountTypes) {
        this.discountTypes = discountTypes;
    }
}
