/*
 * Records one counted product within a stocktaking task. It combines scheme and task identifiers,
 * a counted quantity and the SdkProduct being counted. Identity through equals and hashCode rests
 * on the scheme uid, the task uid and the product. Sorting with compareTo rests on the product
 * alone. The result can be turned into a Product carrying the counted quantity. update refreshes
 * the wrapped product's stock from ProductTable, which changes the SdkProduct object this result
 * shares with any other holder.
 */
package cn.valririo.www.vo;

import cn.valririo.www.db.ProductTable;
import cn.valririo.www.mo.Product;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

public class StocktakingSchemeTaskResult implements Serializable, Comparable<StocktakingSchemeTaskResult> {

    // 本地ID
    private long id;

    // 方案用户本地ID
    private int schemeUserId;

    // 方案本地ID
    private long schemeUid;

    /**
     * schemeTaskUid, together with schemeUid and sdkProduct, makes up the equality key; changing
     * any of the three on an object already in a hash set breaks later lookups.
     */
    private long schemeTaskUid;

    private BigDecimal quantity;

    // 创建时间
    private Date createDatetime;

    // 更新时间
    private Date sysUpdateDatetime;

    private SdkProduct sdkProduct;

    /**
     * Sets only the three equality fields. quantity stays null and the dates stay null until their
     * setters run.
     */
    public StocktakingSchemeTaskResult(long schemeUid, long schemeTaskUid, SdkProduct sdkProduct) {
        this.schemeUid = schemeUid;
        this.schemeTaskUid = schemeTaskUid;
        this.sdkProduct = sdkProduct;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getSchemeUserId() {
        return schemeUserId;
    }

    public void setSchemeUserId(int schemeUserId) {
        this.schemeUserId = schemeUserId;
    }

    public long getSchemeUid() {
        return schemeUid;
    }

    public void setSchemeUid(long schemeUid) {
        this.schemeUid = schemeUid;
    }

    public long getSchemeTaskUid() {
        return schemeTaskUid;
    }

    public void setSchemeTaskUid(long schemeTaskUid) {
        this.schemeTaskUid = schemeTaskUid;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public Date getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(Date createDatetime) {
        this.createDatetime = createDatetime;
    }

    public Date getSysUpdateDatetime() {
        return sysUpdateDatetime;
    }

    public void setSysUpdateDatetime(Date sysUpdateDatetime) {
        this.sysUpdateDatetime = sysUpdateDatetime;
    }

    public SdkProduct getSdkProduct() {
        return sdkProduct;
    }

    public void setSdkProduct(SdkProduct sdkProduct) {
        this.sdkProduct = sdkProduct;
    }

    /**
     * The ordering comes only from SdkProduct.compareTo, so sdkProduct must be non-null on both
     * sides. Two results for different tasks holding equal-ordering products compare as 0 here,
     * even though equals tells them apart.
     */
    @Override
    public int compareTo(StocktakingSchemeTaskResult o) {
        return sdkProduct.compareTo(o.sdkProduct);
    }

    /**
     * Quantity, id and the dates are ignored, so two results for the same scheme, task and product
     * are equal even with different counted quantities.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StocktakingSchemeTaskResult that = (StocktakingSchemeTaskResult) o;
        return schemeUid == that.schemeUid && schemeTaskUid == that.schemeTaskUid && Objects.equals(sdkProduct, that.sdkProduct);
    }

    /**
     * Hashes the same three fields that equals compares, so equal objects get equal hash codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(schemeUid, schemeTaskUid, sdkProduct);
    }

    /**
     * Passes the current quantity, which is null if setQuantity was never called.
     */
    public Product convertToProduct() {
        return new Product(sdkProduct, quantity);
    }

    /**
     * Reads the latest stock for the product's uid from the ProductTable singleton and writes it
     * into the wrapped SdkProduct. Because the SdkProduct is held by reference, every holder of
     * that object sees the new stock.
     */
    public void update() {
        BigDecimal stock = ProductTable.getInstance().getStockByUid(sdkProduct.getUid());

        sdkProduct.setStock(stock);
        sdkProduct.getBaseUnitName();
    }
}
