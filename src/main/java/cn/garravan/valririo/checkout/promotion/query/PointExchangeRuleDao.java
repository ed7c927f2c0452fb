/*
 * Loads exchangeable gift rules in two steps. First, queryPointExchangeRules selects enabled rules
 * of one gift type that have quantity left and whose gift uid is in the given product list. Then
 * loadExchangeItems fetches all item rows for those rules in one query and attaches each item to
 * its parent through a uid map. The second step fills the list from the first in place, so the two
 * must run in that order.
 */
package cn.garravan.valririo.checkout.promotion.query;

import android.database.Cursor;
import android.util.Pair;

import cn.garravan.valririo.checkout.promotion.GiftExchangeItem;
import cn.garravan.valririo.checkout.promotion.GiftExchangeRule;
import cn.garravan.valririo.checkout.provider.DatabaseHolder;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PointExchangeRuleDao extends PromotionQueryBase {
    public List<GiftExchangeRule> loadPointExchangeRules(Integer giftUserId, Integer exchangePersonLimit, List<Long> productUidList) {
        List<GiftExchangeRule> rules = queryPointExchangeRules(giftUserId, exchangePersonLimit, productUidList);
        loadExchangeItems(rules);
        return rules;
    }

    /**
     * Returns at once for an empty list. Otherwise no placeholder would be appended, and the
     * trailing-comma removal below would strip the "(" itself.
     */
    private void loadExchangeItems(List<GiftExchangeRule> rules) {
        if (rules.size() <= 0) {
            return;
        }
        // Keyed by rule uid so each item row can find its parent. If two rules share a uid, only
        // the later one is in the map and receives items from this query.
        Map<Long, GiftExchangeRule> ruleMap = new HashMap<>();
        for (GiftExchangeRule e : rules) {
            ruleMap.put(e.getUid(), e);
        }
        StringBuffer query = new StringBuffer("select * from customerpointexchangeruleitem ");
        List<String> whereParam = new ArrayList<>();
        query.append("where customerPointExchangeRuleUid in (");
        for (Long ruleUid : ruleMap.keySet()) {
            // Adds one placeholder per distinct uid, and the last comma is cut off below. For uids
            // 7 and 9 this gives "in (?,?) " with the arguments "7" and "9", in the same order.
            query.append("?,");
            whereParam.add(ruleUid.toString());
        }
        query.delete(query.length() - 1, query.length());
        query.append(") ");
        SQLiteDatabase db = DatabaseHolder.getDatabase();
        Cursor cursor = db.rawQuery(query.toString(), whereParam.toArray(new String[whereParam.size()]));
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            GiftExchangeRule rule = ruleMap.get(readLong(cursor, "customerPointExchangeRuleUid"));
            // Item rows whose rule uid is not in the map are skipped.
            if (rule != null) {
                GiftExchangeItem item = new GiftExchangeItem();
                item.setUid(readLong(cursor, "uid"));
                item.setGiftQuantity(readDecimal(cursor, "giftQuantity", (BigDecimal) null));
                item.setAmountToExchange(readDecimal(cursor, "amountToExchange", (BigDecimal) null));
                item.setPointToExchange(readDecimal(cursor, "pointToExchange", (BigDecimal) null));
                rule.getItems().add(item);
            }
        }
        cursor.close();
    }

    private List<GiftExchangeRule> queryPointExchangeRules(Integer giftUserId, Integer exchangePersonLimit, List<Long> productUidList) {
        List<String> whereParam = new ArrayList<>();
        // exchangePersonLimit is bound as the giftType value. It must be non-null, since toString
        // is called on it.
        whereParam.add(exchangePersonLimit.toString());
        Pair pair = buildInClause(productUidList);
        // IFNULL(maxQuantity - exchangedQuantity, 1) > 0 keeps rules with room left and rules
        // where either count is NULL. For example, max 10 with 10 exchanged gives 0 and is
        // dropped. A NULL max gives NULL, which becomes 1, so the rule passes.
        String query = "select * from customerpointexchangerule where enable = 1 and giftType = ? and IFNULL(maxQuantity - exchangedQuantity, 1)>0 and giftUid in ( " + ((String) pair.first);
        // The product-uid arguments are appended after the giftType argument, so their order
        // matches the placeholders in the SQL.
        whereParam.addAll((Collection) pair.second);
        String query2 = query + ")";
        SQLiteDatabase db = DatabaseHolder.getDatabase();
        Cursor cursor = db.rawQuery(query2, whereParam.toArray(new String[whereParam.size()]));
        List<GiftExchangeRule> rules = new ArrayList<>();
        if (cursor == null) {
            return rules;
        }
        while (cursor.moveToNext()) {
            GiftExchangeRule rule = new GiftExchangeRule();
            rule.setUid(readLong(cursor, "uid"));
            rule.setGiftUserId(readInt(cursor, "giftUserId"));
            rule.setGiftUid(readLong(cursor, "giftUid"));
            rule.setGiftQuantity(readDecimal(cursor, "giftQuantity", (BigDecimal) null));
            rule.setAmountToExchange(readDecimal(cursor, "amountToExchange", (BigDecimal) null));
            rule.setPointToExchange(readDecimal(cursor, "pointToExchange", (BigDecimal) null));
            // The count fields fall back to null, matching the NULL counts that the SQL filter
            // lets through.
            rule.setMaxQuantity(readIntOrDefault(cursor, "maxQuantity", (Integer) null));
            rule.setExchangedQuantity(readIntOrDefault(cursor, "exchangedQuantity", (Integer) null));
            rule.setExchangePersonLimit(readIntOrDefault(cursor, "exchangePersonLimit", (Integer) null));
            rules.add(rule);
        }
        cursor.close();
        return rules;
    }
}
