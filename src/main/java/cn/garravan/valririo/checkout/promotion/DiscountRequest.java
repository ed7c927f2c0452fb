/*
 * Carries the inputs for a discount calculation: the user, the discount date, basket items,
 * payment method names and objects, and discount configurations. The lists start empty, so their
 * getters return non-null until a setter passes null.
 */
package cn.garravan.valririo.checkout.promotion;

import cn.garravan.valririo.checkout.util.DateFormats;
import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.DiscountConfiguration;
import cn.garravan.valririo.checkout.vo.Paymethod;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DiscountRequest {
    private Integer userId;

    private Date discountDate;

    /**
     * The getters return these live lists, not copies, so callers that add to them change the
     * request itself.
     */
    private List<BasketItem> basketItems = new ArrayList<>();
    private List<String> paymethodNames = new ArrayList<>();

    private List<Paymethod> paymethods = new ArrayList<>();
    private List<DiscountConfiguration> discountConfigurations = new ArrayList<>();

    // 将折扣日期格式化后再解析，解析失败时返回null
    public Date getDiscountDate2() {
        String dateStr = DateFormats.formatDate(discountDate);
        Date date = null;
        try {
            date = DateFormats.parseDate(dateStr);
        } catch (ParseException e) {

        }
        return date;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Date getDiscountDate() {
        return discountDate;
    }

    public void setDiscountDate(Date discountDate) {
        this.discountDate = discountDate;
    }

    public List<BasketItem> getBasketItems() {
        return basketItems;
    }

    /**
     * The request adopts the passed list itself, so later changes to that list are seen here.
     */
    public void setBasketItems(List<BasketItem> basketItems) {
        this.basketItems = basketItems;
    }

    public List<String> getPaymethodNames() {
        return paymethodNames;
    }

    public void setPaymethodNames(List<String> paymethodNames) {
        this.paymethodNames = paymethodNames;
    }

    public void setPaymethods(List<Paymethod> paymethods) {
        this.paymethods = paymethods;
    }

    public List<DiscountConfiguration> getDiscountConfigurations() {
        return discountConfigurations;
    }

    public void setDiscountConfigurations(List<DiscountConfiguration> discountConfigurations) {
        this.discountConfigurations = discountConfigurations;
    }
}
