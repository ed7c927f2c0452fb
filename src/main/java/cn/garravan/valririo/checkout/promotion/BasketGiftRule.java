/*
 * Describes a promotion bundle that pairs a basket condition with a gift. Each side is carried
 * both as a SelectionRule and as raw strings that are parsed on first read. Setters store only the
 * raw product-and-count and selection-and-count strings. The matching getters parse those strings
 * once, through BasketCalculator.parseQuantityMap or the private parse methods, and cache the
 * result in the derived fields. getMinBasketValue reads getBasketProducts, so calling it also
 * triggers basket parsing. getKind reports the use limit, or Integer.MAX_VALUE when none is set.
 */
package cn.garravan.valririo.checkout.promotion;

import cn.garravan.valririo.checkout.util.BasketCalculator;

import java.math.BigDecimal;
import java.util.Map;

public class BasketGiftRule extends PromotionBundle {
    private SelectionRule basketRule;
    private SelectionRule giftRule;
    private BigDecimal requireItemsQuorumQuantity;
    private BigDecimal minBasketValue;
    /**
     * Cache for getBasketProducts; it stays null until the first call and
     * setBasketProductsAndCount never resets it.
     */
    private Map<Long, BigDecimal> basketProductQuantities;
    private Long basketSelectionUid;
    private BigDecimal basketSelectionCount;
    private String basketProductsAndCount;
    private String basketSelectionAndCount;
    private Map<Long, BigDecimal> giftProductQuantities;
    private String giftProductsAndCount;
    private String giftSelectionAndCount;
    private BigDecimal giftItemsQuorumQuantity;
    private Long giftSelectionUid;
    private BigDecimal giftSelectionCount;
    private Integer limitTimes;
    private int mode;

    public SelectionRule getBasketRule() {
        return basketRule;
    }

    public void setBasketRule(SelectionRule basketRule) {
        this.basketRule = basketRule;
    }

    public SelectionRule getGiftRule() {
        return giftRule;
    }

    public void setGiftRule(SelectionRule giftRule) {
        this.giftRule = giftRule;
    }

    /**
     * Parses lazily: a null uid triggers parseGiftSelection. A failed or incomplete parse leaves
     * the field null, so every later call retries the parse.
     */
    public Long getGiftSelectionUid() {
        if (giftSelectionUid == null) {
            parseGiftSelection();
        }
        return giftSelectionUid;
    }

    public BigDecimal getGiftSelectionCount() {
        if (giftSelectionCount == null) {
            parseGiftSelection();
        }
        return giftSelectionCount;
    }

    public Long getBasketSelectionUid() {
        if (basketSelectionUid == null) {
            parseBasketSelection();
        }
        return basketSelectionUid;
    }

    public BigDecimal getBasketSelectionCount() {
        if (basketSelectionCount == null) {
            parseBasketSelection();
        }
        return basketSelectionCount;
    }

    /**
     * Takes only the first '|'-separated entry and splits it on ':' into uid and count; for
     * "101:2|205:1" it stores uid 101 and count 2 and ignores 205. A null source, a string made
     * only of separators (split then returns an empty array) or an entry without ':' leaves both
     * fields null. Non-numeric parts throw NumberFormatException, and a bad count throws after the
     * uid has already been stored.
     */
    private void parseGiftSelection() {
        if (giftSelectionAndCount == null) return;
        // The pipe is escaped because String.split takes a regular expression, where a bare '|'
        // would match the empty string.
        String[] giftProductArray = giftSelectionAndCount.split("\\|");
        if (giftProductArray.length <= 0) {
            return;
        }
        String giftProductCountArray[] = giftProductArray[0].split(":"); //uid:数量，只取第一项
        if (giftProductCountArray.length <= 1) {
            return;
        }
        this.giftSelectionUid = Long.parseLong(giftProductCountArray[0]);
        this.giftSelectionCount = new BigDecimal(giftProductCountArray[1]);
    }

    /**
     * Same format and rules as parseGiftSelection, applied to basketSelectionAndCount and filling
     * the basket uid and count.
     */
    private void parseBasketSelection() {
        if (basketSelectionAndCount == null) return;
        String[] basketProductArray = basketSelectionAndCount.split("\\|");
        if (basketProductArray.length <= 0) {
            return;
        }
        String productCountArray[] = basketProductArray[0].split(":"); //uid:数量，只取第一项
        if (productCountArray.length <= 1) {
            return;
        }
        this.basketSelectionUid = Long.parseLong(productCountArray[0]);
        this.basketSelectionCount = new BigDecimal(productCountArray[1]);
    }


    /**
     * Parses basketProductsAndCount once and caches the map, so a later setBasketProductsAndCount
     * does not replace a map already built.
     */
    public Map<Long, BigDecimal> getBasketProducts() {
        if (this.basketProductQuantities == null) {
            this.basketProductQuantities = BasketCalculator.parseQuantityMap(basketProductsAndCount);
        }
        return this.basketProductQuantities;
    }

    public Map<Long, BigDecimal> getGiftProducts() {
        if (this.giftProductQuantities == null) {
            this.giftProductQuantities = BasketCalculator.parseQuantityMap(giftProductsAndCount);
        }
        return this.giftProductQuantities;
    }

    /**
     * Returns the smallest value in the basket product map; for {1: 3, 2: 1} the loop keeps 3,
     * then replaces it with 1. A non-null result is cached. An empty map yields null, which is not
     * cached, so the scan reruns on each call.
     */
    public BigDecimal getMinBasketValue() {
        if (this.minBasketValue != null) {
            return this.minBasketValue;
        }
        BigDecimal min = null;
        for (BigDecimal value : getBasketProducts().values()) {
            if (min == null || value.compareTo(min) < 0) {
                min = value;
            }
        }
        this.minBasketValue = min;
        return min;
    }

    public void setBasketProductsAndCount(String basketProductsAndCount) {
        this.basketProductsAndCount = basketProductsAndCount;
    }

    public void setGiftProductsAndCount(String giftProductsAndCount) {
        this.giftProductsAndCount = giftProductsAndCount;
    }

    public BigDecimal getRequireItemsQuorumQuantity() {
        return requireItemsQuorumQuantity;
    }

    public void setRequireItemsQuorumQuantity(BigDecimal requireItemsQuorumQuantity) {
        this.requireItemsQuorumQuantity = requireItemsQuorumQuantity;
    }

    public BigDecimal getGiftItemsQuorumQuantity() {
        return giftItemsQuorumQuantity;
    }

    public void setGiftItemsQuorumQuantity(BigDecimal giftItemsQuorumQuantity) {
        this.giftItemsQuorumQuantity = giftItemsQuorumQuantity;
    }

    public String getBasketSelectionAndCount() {
        return basketSelectionAndCount;
    }

    public void setBasketSelectionAndCount(String basketSelectionAndCount) {
        this.basketSelectionAndCount = basketSelectionAndCount;
    }

    public String getGiftSelectionAndCount() {
        return giftSelectionAndCount;
    }

    public void setGiftSelectionAndCount(String giftSelectionAndCount) {
        this.giftSelectionAndCount = giftSelectionAndCount;
    }

    public Integer getLimitTimes() {
        return limitTimes;
    }

    public void setLimitTimes(Integer limitTimes) {
        this.limitTimes = limitTimes;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Returns limitTimes when set; otherwise returns Integer.MAX_VALUE, so a rule without a limit
     * reports the largest int.
     */
    @Override
    public int getKind() {
        return limitTimes == null ? Integer.MAX_VALUE : limitTimes;
    }
}
