/*
 * Serializable purchase line holding ordered, gift and received quantities plus product display
 * text. Each quantity getter replaces a null field with zero on read and keeps that zero, so the
 * difference methods built on these getters never meet null. getDiffQty and getDiffGifQty each
 * subtract the recorded stock flow and the current inbound amount from the ordered figure, and
 * getSumDiff adds the two to give the total still to receive.
 */
package cn.valririo.www.mo.warehose;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;

public class PurchaseOrderItem implements Serializable {
    private String barcode;
    private String attribute4;
    private String attribute6;
    private String productName;
    private String categoryName;
    private String baseUnitName;
    /**
     * The zero defaults cover omitted keys; a setter can still store null, which the matching
     * getter then resets to zero.
     */
    private BigDecimal giftQuantity=BigDecimal.ZERO;
    private String remark;
    private BigDecimal quantity =BigDecimal.ZERO;
    private BigDecimal stockFlowGiftQuantity =BigDecimal.ZERO;
    private BigDecimal stockFlowQuantity =BigDecimal.ZERO;
    private BigDecimal currentFlowInQty =BigDecimal.ZERO;
    private BigDecimal currentFlowInGifQty =BigDecimal.ZERO;

    public String getAttribute4() {
        return attribute4;
    }

    public void setAttribute4(String attribute4) {
        this.attribute4 = attribute4;
    }

    public String getAttribute6() {
        return attribute6;
    }

    public void setAttribute6(String attribute6) {
        this.attribute6 = attribute6;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getBaseUnitName() {
        return baseUnitName;
    }

    public void setBaseUnitName(String baseUnitName) {
        this.baseUnitName = baseUnitName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public BigDecimal getGiftQuantity() {
        // Writes zero back into the field, so calling a getter changes the object's state and
        // later reads see zero instead of null.
        if (giftQuantity == null){
            giftQuantity =BigDecimal.ZERO;
        }
        return giftQuantity;
    }

    public void setGiftQuantity(BigDecimal giftQuantity) {
        this.giftQuantity = giftQuantity;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public BigDecimal getQuantity() {
        if (quantity == null){
            quantity =BigDecimal.ZERO;
        }
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getStockFlowGiftQuantity() {
        if (stockFlowGiftQuantity == null){
            stockFlowGiftQuantity =BigDecimal.ZERO;
        }
        return stockFlowGiftQuantity;
    }

    public void setStockFlowGiftQuantity(BigDecimal stockFlowGiftQuantity) {
        this.stockFlowGiftQuantity = stockFlowGiftQuantity;
    }

    public BigDecimal getStockFlowQuantity() {
        if (stockFlowQuantity == null){
            stockFlowQuantity =BigDecimal.ZERO;
        }
        return stockFlowQuantity;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStockFlowQuantity(BigDecimal stockFlowQuantity) {
        this.stockFlowQuantity = stockFlowQuantity;
    }

    /**
     * Returns the placeholder "无" for a null or empty unit name so the display text is never
     * blank.
     */
    public String getShowUnitName() {
        if (TextUtils.isEmpty(baseUnitName)){
            return "无";
        }
        return baseUnitName;
    }

    public BigDecimal getCurrentFlowInQty() {
        if (currentFlowInQty == null){
            currentFlowInQty =BigDecimal.ZERO;
        }
        return currentFlowInQty;
    }

    public void setCurrentFlowInQty(BigDecimal currentFlowInQty) {
        this.currentFlowInQty = currentFlowInQty;
    }

    public BigDecimal getCurrentFlowInGifQty() {
        if (currentFlowInGifQty == null){
            currentFlowInGifQty =BigDecimal.ZERO;
        }
        return currentFlowInGifQty;
    }

    public void setCurrentFlowInGifQty(BigDecimal currentFlowInGifQty) {
        this.currentFlowInGifQty = currentFlowInGifQty;
    }

    /**
     * Ordered minus recorded stock flow minus current inbound: quantity 10, stockFlowQuantity 4
     * and currentFlowInQty 3 give 3. The result goes negative when more came in than was ordered.
     */
    public BigDecimal getDiffQty(){
        return getQuantity().subtract(getStockFlowQuantity()).subtract(getCurrentFlowInQty());
    }

    /**
     * Same formula on the gift quantities, for example 2 - 1 - 0 = 1.
     */
    public BigDecimal getDiffGifQty(){
        return getGiftQuantity().subtract(getStockFlowGiftQuantity()).subtract(getCurrentFlowInGifQty());
    }

    /**
     * Total remaining across ordered and gift units; with the figures above, 3 + 1 = 4.
     */
    public BigDecimal getSumDiff(){
        return getDiffQty().add(getDiffGifQty());
    }

}
