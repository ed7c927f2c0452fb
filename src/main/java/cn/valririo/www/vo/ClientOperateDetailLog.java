/*
 * Carries one detail row of a client operation log. It links to its parent log, customer, product
 * and unit by uid and records quantity, color, size, flavor name and amount, total amount and
 * guider name. It has only getters and setters with no checks. The long uid fields read 0 and the
 * object fields read null until set.
 */
package cn.valririo.www.vo;

import java.math.BigDecimal;

public class ClientOperateDetailLog {

    private long uid;
    /**
     * Uid of the parent operation log row this detail belongs to.
     */
    private long clientOperateLogUid;
    private long customerUid;
    private long productUid;
    /**
     * A BigDecimal, so quantities can be fractional. Unlike the long fields, it reads null rather
     * than 0 when never set.
     */
    private BigDecimal quantity;
    private String color;
    private String size;
    private long unitUid;
    private String flavorName;
    /**
     * Stored as given. Nothing here works out flavorAmount or totalAmount from quantity, or checks
     * one against the other.
     */
    private BigDecimal flavorAmount;
    private BigDecimal totalAmount;
    private String guiderName;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getClientOperateLogUid() {
        return clientOperateLogUid;
    }

    public void setClientOperateLogUid(long clientOperateLogUid) {
        this.clientOperateLogUid = clientOperateLogUid;
    }

    public long getCustomerUid() {
        return customerUid;
    }

    public void setCustomerUid(long customerUid) {
        this.customerUid = customerUid;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public long getUnitUid() {
        return unitUid;
    }

    public void setUnitUid(long unitUid) {
        this.unitUid = unitUid;
    }

    public String getFlavorName() {
        return flavorName;
    }

    public void setFlavorName(String flavorName) {
        this.flavorName = flavorName;
    }

    public BigDecimal getFlavorAmount() {
        return flavorAmount;
    }

    public void setFlavorAmount(BigDecimal flavorAmount) {
        this.flavorAmount = flavorAmount;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getGuiderName() {
        return guiderName;
    }

    public void setGuiderName(String guiderName) {
        this.guiderName = guiderName;
    }
}
