/*
 * Loads shopping-card rules left-joined with their promotion rule, limited to the uids in a
 * QueryCondition when it has a set. The joined promotion columns are copied into each
 * ShoppingCardRule's nested PromotionRule.
 */
package cn.garravan.valririo.checkout.promotion.query;

import android.database.Cursor;
import android.util.Pair;

import cn.garravan.valririo.checkout.promotion.PromotionRule;
import cn.garravan.valririo.checkout.promotion.ShoppingCardRule;
import cn.garravan.valririo.checkout.provider.DatabaseHolder;
import cn.garravan.valririo.checkout.cache.QueryCondition;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class ShoppingCardRuleDao extends PromotionQueryBase {
    public List<ShoppingCardRule> loadShoppingCardRules(QueryCondition queryCondition) {
        List<String> whereArgs = new ArrayList<>();
        String query = "select sr.* ";
        // The pr columns get aliases so they don't collide with sr's own uid and name. Because
        // this is a left join, a card rule without a promotion rule still appears, with NULL
        // promotion columns. A card rule matched by several promotion rules appears once per
        // match.
        query = (query + ",pr.uid as promotionRuleUid,pr.useType as promotionRuleUseType,pr.name as promotionRuleName,pr.type as promotionRuleType ") + "from shoppingcardrule sr left join promotionrule pr on sr.uid = pr.shoppingCardRuleUid ";
        Set<Long> shoppingCardRuleUids = queryCondition.getShoppingCardRuleUids();
        // A null uid set means no filter, so every card rule is loaded. A non-null set, even an
        // empty one, goes through buildInClause.
        if (shoppingCardRuleUids != null) {
            query = query + "where sr.uid in (";
            Pair shopCardPair = buildInClause(shoppingCardRuleUids);
            query = query + ((String) shopCardPair.first);
            whereArgs.addAll((Collection) shopCardPair.second);
            query = query + ")";
        }
        Cursor cursor = DatabaseHolder.getDatabase().rawQuery(query, whereArgs.toArray(new String[whereArgs.size()]));
        List<ShoppingCardRule> rules = new ArrayList<>();
        if (cursor == null) {
            return rules;
        }
        while (cursor.moveToNext()) {
            ShoppingCardRule rule = new ShoppingCardRule();
            rule.setUid(readLong(cursor, "uid"));
            rule.setName(readString(cursor, "name"));
            rule.setDurationInDays(readIntOrDefault(cursor, "durationInDays", (Integer) null));
            rule.setEnable(readInt(cursor, "enable"));
            rule.setPayLimit(readDecimal(cursor, "payLimit", (BigDecimal) null));
            // The object returned by getPromotionRule() is filled in place, so it must be
            // non-null. The uid and useType fall back to 0, so a card rule with no joined
            // promotion gets 0 for both.
            PromotionRule promotionRule = rule.getPromotionRule();
            promotionRule.setUid(readLongOrDefault(cursor, "promotionRuleUid", 0L));
            promotionRule.setType(readString(cursor, "promotionRuleType"));
            promotionRule.setName(readString(cursor, "promotionRuleName"));
            promotionRule.setUseType(readIntOrDefault(cursor, "promotionRuleUseType", 0));
            rules.add(rule);
        }
        cursor.close();
        return rules;
    }
}
