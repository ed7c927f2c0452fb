package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * One printed product line. num, price and every amount are strings, so no arithmetic happens
 * here.
 */
public class H5PrintProductItem implements Serializable {
    private String attributeName;
    private String barcode;
    private String colorSizes;
    private String discount;
    /**
     * A separate price field beside price and priceWithoutTax. Nothing here relates them.
     */
    private String dstPrice;
    private String guider;
    private String num;
    private String originalItemAmount;
    private String price;
    private String priceWithoutTax;
    private String productName;
    private String productUnit;
    private String taxFee;
    private String totalAmount;

    public String getAttributeName() {
        return attributeName;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getColorSizes() {
        return colorSizes;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDstPrice() {
        return dstPrice;
    }

    public String getGuider() {
        return guider;
    }

    public String getNum() {
        return num;
    }

    public String getOriginalItemAmount() {
        return originalItemAmount;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Nothing here checks that price, priceWithoutTax and taxFee agree with each other.
     */
    public String getPriceWithoutTax() {
        return priceWithoutTax;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public String getTaxFee() {
        return taxFee;
    }

    public String getTotalAmount() {
        return totalAmount;
    }
}
