/*
 * Loads enabled gradient discount rules, then fills in their tiers with a second query.
 * queryGradientRules builds the filtered rule query, and queryGradientRows turns each row into a
 * TieredDiscountRule. attachGradientItems then collects those rules' uids, reads every matching
 * promotionGradientDiscountItem row in one IN query and appends a DiscountTier to the owning rule.
 * Rules come back ordered by promotion rule uid.
 */
package cn.garravan.valririo.checkout.promotion.query;

import android.database.Cursor;
import android.util.Pair;

import cn.garravan.valririo.checkout.provider.DatabaseHolder;
import cn.garravan.valririo.checkout.cache.QueryCondition;
import cn.garravan.valririo.checkout.promotion.DiscountTier;
import cn.garravan.valririo.checkout.promotion.TieredDiscountRule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 梯度折扣规则读取。
 */
public class GradientDiscountRules extends PromotionQueryBase {
    /**
     * 查询梯度折扣规则，并补齐每条规则下的梯度明细。
     */
    public List<TieredDiscountRule> queryGradientRules(QueryCondition condition) {
        StringBuilder sql = new StringBuilder();
        sql.append("select pgd.* ");
        sql.append(buildRuleColumns());
        sql.append("from promotionrule pr ");
        sql.append("inner join PromotionGradientDiscount pgd on pgd.promotionRuleUid = pr.uid ");
        sql.append("left join promotioncoupon pc on pc.uid = pr.promotionCouponUid and pc.`enable`=1 ");
        sql.append("where pr.`enable`=1 and pr.type in ('PromotionGradientDiscount') ");
        List<String> args = new ArrayList<String>();
        // Both filter builders receive args, so whatever values they bind are added in the same
        // order as their SQL fragments appear; keep these appends in this order.
        sql.append(buildDateFilter(args, condition));
        sql.append(buildRuleFilter(args, condition));
        sql.append("order by pr.uid asc");
        List<TieredDiscountRule> rules = queryGradientRows(sql.toString(), args);
        // Tiers are attached only after every rule row is read, because the item query needs the
        // full uid list.
        attachGradientItems(rules);
        return rules;
    }

    private List<TieredDiscountRule> queryGradientRows(String sql, List<String> args) {
        Cursor cursor = DatabaseHolder.getDatabase().rawQuery(sql, args.toArray(new String[args.size()]));
        List<TieredDiscountRule> rules = new ArrayList<TieredDiscountRule>();
        if (cursor == null) {
            return rules;
        }
        while (cursor.moveToNext()) {
            TieredDiscountRule rule = new TieredDiscountRule();
            rule.setDiscountMode(readIntOrDefault(cursor, "discountType", 0));
            rule.setApplyMode(readIntOrDefault(cursor, "preferentialType", 0));
            rule.setUid(readLongOrDefault(cursor, "uid", 0L));
            rule.setPromotionProductSelectionRuleUid(readLongOrDefault(cursor, "promotionProductSelectionRuleUid", 0L));
            rule.setLimitSameProduct(readIntOrDefault(cursor, "limitSameProduct", 0));
            // Only the value 1 marks the rule exclusive; 0, a missing value or any other number
            // leaves it non-exclusive.
            int openCountScope = readIntOrDefault(cursor, "openCountScope", 0);
            rule.setExclusive(openCountScope == 1);
            rule.setCountScopeSelectionRuleUid(readLongOrDefault(cursor, "countScopeSelectionRuleUid", 0L));
            fillRuleFields(rule, cursor);
            rules.add(rule);
        }
        cursor.close();
        return rules;
    }

    private void attachGradientItems(List<TieredDiscountRule> rules) {
        // With no rules there is nothing to attach, and no IN query is built from an empty list.
        if (rules.size() == 0) {
            return;
        }
        List<Long> ruleUids = new ArrayList<Long>();
        // The uid read from each rule row is the key that item rows later point back to through
        // their promotionGradientDiscountUid column.
        Map<Long, TieredDiscountRule> ruleMap = new HashMap<Long, TieredDiscountRule>();
        for (TieredDiscountRule rule : rules) {
            ruleUids.add(rule.getUid());
            ruleMap.put(rule.getUid(), rule);
        }

        List<String> args = new ArrayList<String>();
        Pair<String, List<String>> clause = buildInClause(ruleUids);
        StringBuilder sql = new StringBuilder();
        sql.append("select * from promotionGradientDiscountItem where promotionGradientDiscountUid in (");
        sql.append(clause.first);
        args.addAll(clause.second);
        sql.append(")");
        Cursor cursor = DatabaseHolder.getDatabase().rawQuery(sql.toString(), args.toArray(new String[args.size()]));
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            DiscountTier tier = new DiscountTier();
            tier.setDiscount(readDecimal(cursor, "discount", null));
            tier.setDeductAmount(readDecimal(cursor, "deductAmount", null));
            tier.setRequireValue(readDecimal(cursor, "requireQuantity", null));
            tier.setSpecialAmount(readDecimal(cursor, "specialAmount", null));
            // As with openCountScope, only 1 turns on the special price for the tier.
            int overRequireQuantity = readIntOrDefault(cursor, "overRequireQuantity", 0);
            tier.setUseSpecialPrice(overRequireQuantity == 1);
            // Each item row is appended to its rule's tier list, so tiers keep the cursor's row
            // order, which this item query does not sort.
            TieredDiscountRule rule = ruleMap.get(readLong(cursor, "promotiongradientdiscountUid"));
            rule.getTiers().add(tier);
        }
        cursor.close();
    }
}
