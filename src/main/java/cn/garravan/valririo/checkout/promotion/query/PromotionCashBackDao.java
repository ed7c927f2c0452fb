/*
 * Loads enabled cashback rules that match a query condition, each with its spend threshold,
 * cashback amount, product selection rule and stack limit, plus the shared rule fields. The SQL is
 * assembled in order: its own columns, then the shared columns from buildRuleColumns, the joins,
 * the type clause, and finally the date and rule filters. Those filters append their values to
 * args in the same order as their placeholders. readCashBacks maps each row and lets
 * fillRuleFields fill in the common part.
 */
package cn.garravan.valririo.checkout.promotion.query;

import android.database.Cursor;

import cn.garravan.valririo.checkout.cache.QueryCondition;
import cn.garravan.valririo.checkout.promotion.CashbackRule;
import cn.garravan.valririo.checkout.provider.DatabaseHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PromotionCashBackDao extends PromotionQueryBase {
    public List<CashbackRule> queryCashBacks(QueryCondition condition) {
        String sql = "select pcb.promotionRuleUid, pcb.uid as promotionCashBackUid, pcb.requireAmount, pcb.backAmount, pcb.promotionProductSelectionRuleUid, pcb.stackableQuantity " +
                buildRuleColumns();

        sql += "from promotionrule pr inner join promotionCashBack pcb on pcb.promotionRuleUid = pr.uid ";
        // Putting enable=1 in the join condition keeps rules whose coupon is missing or disabled,
        // with null coupon columns, instead of dropping them.
        sql += "left join promotioncoupon pc on pc.uid = pr.promotionCouponUid and pc.`enable`=1 ";


        sql += "where pr.`enable`=1 ";
        sql += buildTypeClause(condition);

        // A single args list is shared by both filters, so values line up with the placeholders in
        // the order the SQL text is built.
        List<String> args = new ArrayList<>();
        sql += buildDateFilter(args, condition);

        sql += buildRuleFilter(args, condition);

        // The highest requireAmount comes first; ties are broken by ascending rule uid.
        sql += "order by pcb.requireAmount desc, pr.uid asc ";
        List<CashbackRule> cashBackRules = readCashBacks(sql, args);

        return cashBackRules;
    }

    /**
     * Yields "and pr.type in ('PromotionCashBack') ", or with privilege rules "and pr.type in
     * ('PromotionCashBack', 'PrivilegeCardCashBack') "; it is protected so a subclass can widen
     * the types.
     */
    protected String buildTypeClause(QueryCondition condition) {
        String rule = "and pr.type in (";
        String types = "'PromotionCashBack'";
        if (condition.hasPrivilegeRules()) types += ", " + "'PrivilegeCardCashBack'";

        rule += types;
        rule += ") ";
        return rule;
    }

    private List<CashbackRule> readCashBacks(String sql, List<String> args) {
        Cursor cursor = DatabaseHolder.getDatabase()
                .rawQuery(sql, args.toArray(new String[args.size()]));
        List<CashbackRule> cashBackRules = new ArrayList<>();
        if (cursor == null) return cashBackRules;

        while (cursor.moveToNext()) {
            CashbackRule cbr = new CashbackRule();
            // This is the cashback row's own uid, aliased in the query, not the promotion rule
            // uid.
            cbr.setUid(readLong(cursor, "promotionCashBackUid"));

            cbr.setBackAmount(readDecimal(cursor, "backAmount", (BigDecimal) null));
            cbr.setRequireAmount(readDecimal(cursor, "requireAmount", (BigDecimal) null));
            cbr.setPromotionProductSelectionRuleUid(readLongOrDefault(cursor, "promotionProductSelectionRuleUid", null));
            cbr.setStackableQuantity(readIntOrDefault(cursor, "stackableQuantity", null));

            fillRuleFields(cbr, cursor);
            cashBackRules.add(cbr);
        }

        cursor.close();
        return cashBackRules;
    }
}
