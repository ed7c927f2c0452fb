package cn.valririo.www.mo;

import cn.valririo.www.vo.SdkProductAttribute;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class SdkSaleProduct implements Serializable {
    /**
     * amount is not derived from qty here; setting one leaves the other unchanged.
     */
    private BigDecimal amount;
    /**
     * attr is a plain String while tags holds structured attributes; the class keeps them apart
     * and does not keep them in step.
     */
    private String attr;
    private String barcode;
    private String categoryName;
    private String productName;
    private long productUid;
    private BigDecimal qty;
    /**
     * tags is stored by reference; setTags does not copy the list.
     */
    private List<SdkProductAttribute> tags;

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public BigDecimal getQty() {
        return qty;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    public List<SdkProductAttribute> getTags() {
        return tags;
    }

    public void setTags(List<SdkProductAttribute> tags) {
        this.tags = tags;
    }
}
