package cn.valririo.www.otto.data;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 客显屏上显示的商品
 */
public class CDProduct {
    /**
     * counting, scaleProduct, weighting and isDiscount default to false until their setters run.
     */
    private boolean counting;
    private BigDecimal discount;
    private BigDecimal discountedSellPrice;
    private String flavor;
    private long id;
    private String imgPath;
    private boolean isDiscount;
    private String miniImgPath;
    private String name;
    private BigDecimal price;
    private BigDecimal quantity;
    private boolean scaleProduct;
    /**
     * subtotal is stored as given; it is not derived here from price, quantity or discount.
     */
    private BigDecimal subtotal;
    private String unitName;
    private boolean weighting;
    private HashMap<String, BigDecimal> originalTags;

    public void setCounting(boolean counting) {
        this.counting = counting;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public void setDiscountedSellPrice(BigDecimal discountedSellPrice) {
        this.discountedSellPrice = discountedSellPrice;
    }

    public void setFlavor(String flavor) {
        this.flavor = flavor;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    /**
     * Named after the isDiscount field; it sets only the flag, not discount or
     * discountedSellPrice.
     */
    public void setIsDiscount(boolean isDiscount) {
        this.isDiscount = isDiscount;
    }

    public void setMiniImgPath(String miniImgPath) {
        this.miniImgPath = miniImgPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public void setScaleProduct(boolean scaleProduct) {
        this.scaleProduct = scaleProduct;
    }

    public void setSubtotal(BigDecimal subtotal) {
        this.subtotal = subtotal;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setWeighting(boolean weighting) {
        this.weighting = weighting;
    }

    /**
     * Keeps the given map itself, so later changes to it show in this product.
     */
    public void setOriginalTags(HashMap<String, BigDecimal> originalTags) {
        this.originalTags = originalTags;
    }
}
