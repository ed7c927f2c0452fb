/*
 * Describes one unit of a product: its exchange quantity, base, enable and request flags, its name
 * and a case-item quantity. Besides plain accessors, getBaseProductUnitDtoList fills this object
 * as a product's base unit and returns it inside a new one-element list.
 */
package cn.valririo.www.vo;

import cn.garravan.valririo.sync.entity.SyncProductUnit;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class ProductUnitDto implements Serializable {

    private long productUid;

    private long productUnitUid;

    /**
     * For the base unit built by getBaseProductUnitDtoList this is set to BigDecimal.ONE.
     */
    private BigDecimal exchangeQuantity;

    /**
     * isBase, enable and isRequest are int flags; getBaseProductUnitDtoList writes 1, 1 and 0 to
     * them.
     */
    private int isBase;

    private int enable;

    private int isRequest;

    private String unitName;

    private BigDecimal caseItemProductQuantity;


    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public long getProductUnitUid() {
        return productUnitUid;
    }

    public void setProductUnitUid(long productUnitUid) {
        this.productUnitUid = productUnitUid;
    }

    public BigDecimal getExchangeQuantity() {
        return exchangeQuantity;
    }

    public void setExchangeQuantity(BigDecimal exchangeQuantity) {
        this.exchangeQuantity = exchangeQuantity;
    }

    public int getIsBase() {
        return isBase;
    }

    public void setIsBase(int isBase) {
        this.isBase = isBase;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getIsRequest() {
        return isRequest;
    }

    public void setIsRequest(int isRequest) {
        this.isRequest = isRequest;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public BigDecimal getCaseItemProductQuantity() {
        return caseItemProductQuantity;
    }

    public void setCaseItemProductQuantity(BigDecimal caseItemProductQuantity) {
        this.caseItemProductQuantity = caseItemProductQuantity;
    }

    /**
     * Changes this instance rather than making a new one: it overwrites enable, exchangeQuantity,
     * isBase, isRequest, productUid, productUnitUid and unitName, leaves caseItemProductQuantity
     * as it was, and adds this very object to the list, so later changes to it show through the
     * list. A null sdkProduct or productUnit throws NullPointerException at its first getter call,
     * after the earlier fields have already been overwritten.
     */
    public ArrayList<ProductUnitDto> getBaseProductUnitDtoList(SdkProduct sdkProduct, SyncProductUnit productUnit) {
        ArrayList<ProductUnitDto> baseProductUnitDtoList = new ArrayList<>(1);
        this.enable = 1;
        this.exchangeQuantity = BigDecimal.ONE;
        this.isBase = 1;
        this.isRequest = 0;
        this.productUid = sdkProduct.getUid();
        this.productUnitUid = productUnit.getUid();
        this.unitName = productUnit.getName();

        baseProductUnitDtoList.add(this);

        return baseProductUnitDtoList;
    }
}
