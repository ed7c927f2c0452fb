/*
 * Loads enabled product redemption rules from promotionproductredemption, one RedemptionRule per
 * joined row, with the redemption products kept as the raw redemptionProductsAndCount string.
 * Results are ordered by requireTotalAmount, highest first, then by promotion rule uid.
 */
package cn.garravan.valririo.checkout.promotion.query;

import android.database.Cursor;

import cn.garravan.valririo.checkout.provider.DatabaseHolder;
import cn.garravan.valririo.checkout.cache.QueryCondition;
import cn.garravan.valririo.checkout.promotion.RedemptionRule;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品满额换购规则读取。
 */
public class ProductRedemptionRules extends PromotionQueryBase {
    /**
     * 查询满额换购规则。
     */
    public List<RedemptionRule> queryRedemptionRules(QueryCondition condition) {
        StringBuilder sql = new StringBuilder();
        sql.append("select ppr.requireTotalAmount,ppr.redemptionProductsAndCount,ppr.redemptionPrice,ppr.promotionRuleUid ");
        sql.append(buildRuleColumns());
        sql.append("from promotionrule pr ");
        sql.append("inner join promotionproductredemption ppr on ppr.promotionRuleUid = pr.uid ");
        sql.append("left join promotioncoupon pc on pc.uid = pr.promotionCouponUid and pc.`enable`=1 ");
        // The type filter 'PromotionProductRedemption' is the same one ProductRedemptionGroupRules
        // uses; the inner join decides which detail table a rule is loaded from here.
        sql.append("where pr.`enable`=1 and pr.type in ('PromotionProductRedemption') ");
        List<String> args = new ArrayList<String>();
        sql.append(buildDateFilter(args, condition));
        sql.append(buildRuleFilter(args, condition));
        sql.append("order by ppr.requireTotalAmount desc, pr.uid asc ");
        return queryRedemptionRows(sql.toString(), args);
    }

    /**
     * Unlike the grouped loaders, rows are not merged: two rows for the same promotion rule give
     * two RedemptionRule objects.
     */
    private List<RedemptionRule> queryRedemptionRows(String sql, List<String> args) {
        Cursor cursor = DatabaseHolder.getDatabase().rawQuery(sql, args.toArray(new String[args.size()]));
        List<RedemptionRule> rules = new ArrayList<RedemptionRule>();
        // A null cursor yields an empty list, not null.
        if (cursor == null) {
            return rules;
        }
        while (cursor.moveToNext()) {
            RedemptionRule rule = new RedemptionRule();
            // A missing price or threshold amount stays null rather than zero.
            rule.setRedemptionPrice(readDecimal(cursor, "redemptionPrice", null));
            rule.setRedemptionProductsAndCount(readString(cursor, "redemptionProductsAndCount"));
            rule.setRequireTotalAmount(readDecimal(cursor, "requireTotalAmount", null));
            fillRuleFields(rule, cursor);
            rules.add(rule);
        }
        cursor.close();
        return rules;
    }
}
