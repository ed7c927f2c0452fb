/*
 * Holds one surcharge line of an order: key, quantity, unit price and total, plus discounted and
 * after-tax figures that discount steps overwrite in turn. initDiscounted sets the quantity,
 * derives the total with the thread's rounding rule and resets the discounted figures to the
 * undiscounted ones, so price must be set before it runs. getMatchKey builds and caches a string
 * from key, price, enjoyDiscount and packageUid for grouping equal lines. The setters leave that
 * cache untouched, so clearMatchKey must be called after any of those fields changes.
 */
package cn.garravan.valririo.checkout.vo;

import cn.garravan.valririo.checkout.promotion.PromotionRule2;
import cn.garravan.valririo.checkout.util.DecimalUtils;

import java.io.Serializable;
import java.math.BigDecimal;

public class AdditionalPriceItem implements Serializable, Cloneable {


    /**
     *  附加费的key值
     */
    private String key;
    /**
     * 数量
     */
    private BigDecimal quantity;

    /**
     * 单价，就是商品的原始售价
     */
    private BigDecimal price;
    /**
     * 总金额
     */
    private BigDecimal money;
    /**
     * 商品折扣后的单价，依次随着优惠算法而改变
     */
    private BigDecimal discountedPrice;

    /**
     * 商品折扣后的总金额， 依次随着优惠算法而改变
     */
    private BigDecimal discountedMoney;
    /**
     * 是否享受折扣
     */
    private boolean enjoyDiscount = false;

    /**
     * 套餐标识
     */
    private long packageUid;

    /**
     * Filled lazily by getMatchKey; null means the key has not been built yet.
     */
    private String matchKey;

    /**
     * 附加费的属性
     */
    private PropertyBag propertyBag = new PropertyBag();

    /**
     * Promotion rule attached to this line; this class only stores and returns it.
     */
    private PromotionRule2 partRule;

    /**
     * 折扣后的税后单价
     */
    private BigDecimal discountedTaxPrice = BigDecimal.ZERO;
    /**
     * 折扣后的税后金额
     */
    private BigDecimal discountedTaxMoney = BigDecimal.ZERO;

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public boolean isEnjoyDiscount() {
        return enjoyDiscount;
    }

    public void setEnjoyDiscount(boolean enjoyDiscount) {
        this.enjoyDiscount = enjoyDiscount;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getDiscountedPrice() {
        return discountedPrice;
    }

    public void setDiscountedPrice(BigDecimal discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public BigDecimal getDiscountedMoney() {
        return discountedMoney;
    }

    public void setDiscountedMoney(BigDecimal discountedMoney) {
        this.discountedMoney = discountedMoney;
    }

    public PropertyBag getPropertyBag() {
        return propertyBag;
    }

    public void setPropertyBag(PropertyBag propertyBag) {
        this.propertyBag = propertyBag;
    }

    public long getPackageUid() {
        return packageUid;
    }

    public void setPackageUid(long packageUid) {
        this.packageUid = packageUid;
    }

    public PromotionRule2 getPartRule() {
        return partRule;
    }

    public void setPartRule(PromotionRule2 partRule) {
        this.partRule = partRule;
    }

    public BigDecimal getDiscountedTaxPrice() {
        return discountedTaxPrice;
    }

    public void setDiscountedTaxPrice(BigDecimal discountedTaxPrice) {
        this.discountedTaxPrice = discountedTaxPrice;
    }

    public BigDecimal getDiscountedTaxMoney() {
        return discountedTaxMoney;
    }

    public void setDiscountedTaxMoney(BigDecimal discountedTaxMoney) {
        this.discountedTaxMoney = discountedTaxMoney;
    }

    /**
     * super.clone is shallow, so the copy shares propertyBag, partRule and the cached matchKey
     * with the original. The class implements Cloneable, so the catch branch is not reached.
     */
    @Override
    public AdditionalPriceItem clone() {
        AdditionalPriceItem clone = null;
        try {
            clone = (AdditionalPriceItem) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }

    /**
     * Example: price 2.50 and quantity 3 give money 7.50 and discountedMoney 7.50. Under
     * WIPE_ZERO_LI a product of 3.335 becomes 3.33 rather than 3.34. A null price or quantity
     * throws NullPointerException.
     */
    public void initDiscounted(BigDecimal quantity) {
        this.quantity = quantity;
        this.money = DecimalUtils.roundMoneyByRule(price.multiply(quantity));
        this.discountedPrice = price;
        this.discountedMoney = money;
    }

    /**
     * 清除匹配标识
     */
    public void clearMatchKey() {
        // The next getMatchKey call rebuilds the key from the current field values.
        this.matchKey = null;
    }

    /**
     * Example: key "box", price 1.50, enjoyDiscount false and packageUid 0 give
     * "box;1.50;false;0;". The price keeps its scale, so 1.5 and 1.50 produce different keys.
     */
    public String getMatchKey() {
        if (null == matchKey) {
            matchKey = new StringBuilder().append(key).append(";").append(price).append(";").append(enjoyDiscount).append(";").append(packageUid).append(";").toString();
        }
        return matchKey;
    }

}
