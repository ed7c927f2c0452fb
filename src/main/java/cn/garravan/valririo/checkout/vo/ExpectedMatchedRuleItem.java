/*
 * Records the outcome of matching one expected rule: the rule, how many times it was expected, and
 * a tally of how many times each bind item was used. Results arrive in batches through
 * addBindItem, which merges each batch into the tally.
 */
package cn.garravan.valririo.checkout.vo;

import java.util.HashMap;
import java.util.Map;

public class ExpectedMatchedRuleItem {
    // 规则
    private ExpectedMatchingRuleItem expectedRuleItem;
    // 期望数量
    private int expectedCount;
    // 匹配的结果
    private Map<ExpectedMatchingBindItem, Integer> bindItemDict = new HashMap<>();

    public ExpectedMatchedRuleItem(ExpectedMatchingRuleItem expectedRuleItem, int expectedCount) {
        this.expectedRuleItem = expectedRuleItem;
        this.expectedCount = expectedCount;
    }

    /**
     * 添加结果，按绑定项累计数量
     *
     * @param itemDict 结果
     */
    public void addBindItem(Map<ExpectedMatchingBindItem, Integer> itemDict) {
        // Counts add up per key rather than overwrite: with {A=2} already held, adding {A=1, B=3}
        // leaves {A=3, B=3}. Keys are compared with the bind item's equals and hashCode, and each
        // count in the argument must be non-null because it is unboxed for the addition.
        for (Map.Entry<ExpectedMatchingBindItem, Integer> next : itemDict.entrySet()) {
            ExpectedMatchingBindItem key = next.getKey();
            Integer integer = bindItemDict.get(key);
            if (integer == null) {
                integer = 0;
            }
            bindItemDict.put(key, integer + next.getValue());
        }
    }

    public ExpectedMatchingRuleItem getExpectedRuleItem() {
        return expectedRuleItem;
    }

    public void setExpectedRuleItem(ExpectedMatchingRuleItem expectedRuleItem) {
        this.expectedRuleItem = expectedRuleItem;
    }

    public int getExpectedCount() {
        return expectedCount;
    }

    public void setExpectedCount(int expectedCount) {
        this.expectedCount = expectedCount;
    }

    public Map<ExpectedMatchingBindItem, Integer> getBindItemDict() {
        return bindItemDict;
    }

    public void setBindItemDict(Map<ExpectedMatchingBindItem, Integer> bindItemDict) {
        this.bindItemDict = bindItemDict;
    }


}
