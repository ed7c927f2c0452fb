/*
 * Serializable pair that carries one point-exchange rule and one rule item from the sync entities,
 * so callers can pass both as a single value.
 */
package cn.valririo.www.mo;

import cn.garravan.valririo.sync.entity.SyncCustomerPointExchangeRule;
import cn.garravan.valririo.sync.entity.SyncCustomerPointExchangeRuleItem;

import java.io.Serializable;

public class CustomerPointExchangeRuleWithItem implements Serializable {
    private static final long serialVersionUID = 1444942690389788242L;

    /**
     * Either field may be null, and nothing here checks that the item belongs to the rule.
     */
    private SyncCustomerPointExchangeRule rule;

    private SyncCustomerPointExchangeRuleItem item;

    public SyncCustomerPointExchangeRule getRule() {
        return rule;
    }

    public void setRule(SyncCustomerPointExchangeRule rule) {
        this.rule = rule;
    }

    public SyncCustomerPointExchangeRuleItem getItem() {
        return item;
    }

    public void setItem(SyncCustomerPointExchangeRuleItem item) {
        this.item = item;
    }
}
