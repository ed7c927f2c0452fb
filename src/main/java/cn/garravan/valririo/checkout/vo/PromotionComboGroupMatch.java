/*
 * Records how one combo rule was matched against the basket: a count of combo sets, the packages
 * matched within it, and how much each expected bind item asked for. Item usage and money queries
 * walk every package and add up their results. getComboDict indexes all combo matches by combo
 * product. That index is built once and cached, so packages should be in place before it is first
 * read.
 */
package cn.garravan.valririo.checkout.vo;

import cn.garravan.valririo.checkout.promotion.ComboProduct;
import cn.garravan.valririo.checkout.promotion.ComboRule;
import cn.garravan.valririo.checkout.promotion.PassProduct;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromotionComboGroupMatch {
    private String modelKey;
    private PassProduct passProduct;
    /**
     * Public as well as exposed by a getter and setter, so it can be changed without going through
     * them.
     */
    public CustomerPrivilegeCardItem privilegeCardItem;

    private ComboRule promotion;
    /**
     * Counts sets of the combo and is kept apart from the per-bind-item quantities in
     * expectedItemDict; addQuantity changes only this field.
     */
    private int quantity = 0;
    private List<PromotionComboPackageMatch> packageMatchs = new ArrayList<PromotionComboPackageMatch>();

    private Map<ExpectedMatchingBindItem, Integer> expectedItemDict = new HashMap<ExpectedMatchingBindItem, Integer>();
    private Map<ComboProduct, PromotionComboMatch> comboDict;

    public PromotionComboGroupMatch(ComboRule promotion, int quantity, ExpectedMatchingBindItem expectBindItem) {
        this.promotion = promotion;
        this.quantity = quantity;

        // A null bind item leaves the map empty, so getExpectQuantity returns 0 even though
        // quantity is set.
        if (expectBindItem != null) {
            expectedItemDict.put(expectBindItem, quantity);
        }
    }

    /**
     * Adds to the item's existing quantity, starting from 0 when absent; for example adding 2 and
     * then 3 leaves 5.
     */
    public void addExpectBindItem(ExpectedMatchingBindItem expectBindItem, int quantity) {
        Integer expectQuantity = expectedItemDict.get(expectBindItem);
        if (expectQuantity == null) {
            expectQuantity = 0;
        }

        expectedItemDict.put(expectBindItem, expectQuantity + quantity);
    }

    public int getExpectQuantity() {
        int expectQuantity = 0;
        for (int quantity : expectedItemDict.values()) {
            expectQuantity += quantity;
        }

        return expectQuantity;
    }

    /**
     * Built on first call and then returned as is; packages or matches added afterwards, or a new
     * list from setPackageMatchs, are not reflected. If two matches share a combo product, the
     * later one replaces the earlier.
     */
    public Map<ComboProduct, PromotionComboMatch> getComboDict() {
        if (comboDict != null) {
            return comboDict;
        }

        comboDict = new HashMap<ComboProduct, PromotionComboMatch>();
        for (PromotionComboPackageMatch packageMatch : packageMatchs) {
            for (PromotionComboMatch comboMatch : packageMatch.getComboMatchs()) {
                comboDict.put(comboMatch.getCombo(), comboMatch);
            }
        }

        return comboDict;
    }

    /**
     * Sums the quantity of this basket item used by each package.
     */
    public BigDecimal getUseQuantity(BasketItem other) {
        BigDecimal quantity = BigDecimal.ZERO;

        for (PromotionComboPackageMatch packageMatch : packageMatchs) {
            quantity = quantity.add(packageMatch.getUseQuantity(other));
        }

        return quantity;
    }

    /**
     * Sums, over all packages, the quantity used by basket items of this batch.
     */
    public BigDecimal getUseQuantity(long batchUid) {
        BigDecimal quantity = BigDecimal.ZERO;

        for (PromotionComboPackageMatch packageMatch : packageMatchs) {
            quantity = quantity.add(packageMatch.getUseQuantity(batchUid));
        }

        return quantity;
    }

    /**
     * Money is rounded per match inside PromotionComboMatch; this sum and the one below add those
     * rounded values without rounding again.
     */
    public BigDecimal getTotalOriginalMoney(DiscountModel discountModel, DiscountMode optimalMatchMode, SubjectType subjectType) {
        BigDecimal totalMoney = BigDecimal.ZERO;

        for (PromotionComboPackageMatch packageMatch : packageMatchs) {
            totalMoney = totalMoney.add(packageMatch.getTotalOriginalMoney(discountModel, optimalMatchMode, subjectType));
        }

        return totalMoney;
    }

    public BigDecimal getTotalMoney(DiscountModel discountModel, DiscountMode optimalMatchMode, SubjectType subjectType) {
        BigDecimal totalMoney = BigDecimal.ZERO;

        for (PromotionComboPackageMatch packageMatch : packageMatchs) {
            totalMoney = totalMoney.add(packageMatch.getTotalMoney(discountModel, optimalMatchMode, subjectType));
        }

        return totalMoney;
    }

    public void addQuantity(int quantity) {
        this.quantity += quantity;
    }

    public String getModelKey() {
        return modelKey;
    }

    public void setModelKey(String modelKey) {
        this.modelKey = modelKey;
    }

    public PassProduct getPassProduct() {
        return passProduct;
    }

    public void setPassProduct(PassProduct passProduct) {
        this.passProduct = passProduct;
    }

    public CustomerPrivilegeCardItem getPrivilegeCardItem() {
        return privilegeCardItem;
    }

    public void setPrivilegeCardItem(CustomerPrivilegeCardItem privilegeCardItem) {
        this.privilegeCardItem = privilegeCardItem;
    }

    public ComboRule getPromotion() {
        return promotion;
    }

    public void setPromotion(ComboRule promotion) {
        this.promotion = promotion;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public List<PromotionComboPackageMatch> getPackageMatchs() {
        return packageMatchs;
    }

    public void setPackageMatchs(List<PromotionComboPackageMatch> packageMatchs) {
        this.packageMatchs = packageMatchs;
    }

    public Map<ExpectedMatchingBindItem, Integer> getExpectedItemDict() {
        return expectedItemDict;
    }

    public void setExpectedItemDict(Map<ExpectedMatchingBindItem, Integer> expectedItemDict) {
        this.expectedItemDict = expectedItemDict;
    }
}
