/*
 * Collects the outcome of matching a rule set: the matched rule items, the money per selected
 * item, and per-batch sums derived from that money on first request.
 */
package cn.garravan.valririo.checkout.discount.chain;

import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.ExpectedMatchedRuleItem;
import cn.garravan.valririo.checkout.vo.ExpectedMatchingRuleItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscountTally {
    //按批次汇总的单品金额（延迟计算）
    private Map<Long, BigDecimal> batchTotals;
    //规则集 实际匹配结果
    private Map<ExpectedMatchingRuleItem, ExpectedMatchedRuleItem> matchedRules = new HashMap<>();
    //单品 实际金额
    private Map<BasketItem, BigDecimal> itemMoney = new HashMap<>();
    //规则集 选中的项
    private List<BasketItem> selectedItems = new ArrayList<>();
    //总额
    private BigDecimal totalMoney = BigDecimal.ZERO;
    //折后的总额（包含加价购额度）
    private BigDecimal totalAmountAfterDiscountAppliedWithAdditionalPrice = BigDecimal.ZERO;

    /**
     * Sums itemMoney by batch id on the first call and caches the map; later changes to itemMoney,
     * including setItemMoney, do not refresh it, so call this after item money is final. Example:
     * two items in batch 7 with 10 and 5.5 give {7: 15.5}.
     */
    public Map<Long, BigDecimal> getBatchTotals() {
        if (batchTotals != null) {
            return batchTotals;
        }
        batchTotals = new HashMap<>();
        for (BasketItem basketItem : itemMoney.keySet()) {
            BigDecimal decimal = itemMoney.get(basketItem);
            BigDecimal batchBigDecimal = batchTotals.get(basketItem.getBatchUid());
            // The first item of a batch starts from zero; a null batch id becomes its own HashMap
            // key.
            if (batchBigDecimal == null) {
                batchBigDecimal = BigDecimal.ZERO;
            }
            batchTotals.put(basketItem.getBatchUid(), batchBigDecimal.add(decimal));
        }
        return batchTotals;
    }

    public Map<ExpectedMatchingRuleItem, ExpectedMatchedRuleItem> getMatchedRules() {
        return matchedRules;
    }

    public void setMatchedRules(Map<ExpectedMatchingRuleItem, ExpectedMatchedRuleItem> matchedRules) {
        this.matchedRules = matchedRules;
    }

    public Map<BasketItem, BigDecimal> getItemMoney() {
        return itemMoney;
    }

    public void setItemMoney(Map<BasketItem, BigDecimal> itemMoney) {
        this.itemMoney = itemMoney;
    }

    public List<BasketItem> getSelectedItems() {
        return selectedItems;
    }

    public void setSelectedItems(List<BasketItem> selectedItems) {
        this.selectedItems = selectedItems;
    }
}
