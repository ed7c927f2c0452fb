/*
 * Loads the uid, type, name and use type of each enabled promotion rule. The result can optionally
 * be narrowed to rules active at the condition's date and to a set of rule uids. Each filter
 * appends its SQL text and matching args together, so placeholders and values stay aligned.
 */
package cn.garravan.valririo.checkout.promotion.query;

import android.database.Cursor;
import android.util.Pair;

import cn.garravan.valririo.checkout.cache.QueryCondition;
import cn.garravan.valririo.checkout.promotion.PromotionRule;
import cn.garravan.valririo.checkout.provider.DatabaseHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class PromotionRuleDao extends PromotionQueryBase {
    public List<PromotionRule> queryPromotionRules(QueryCondition condition) {
        String sql = "select pr.uid as promotionRuleUid,pr.useType as promotionRuleUseType,pr.name as promotionRuleName,pr.type as promotionRuleType ";
        sql += "from promotionrule pr ";
        sql += "where pr.enable = 1 ";
        List<String> args = new ArrayList<>();
        Date date = condition.getDate();
        //附加日期检查, 如果传递了date
        if (date != null) {
            // Both placeholders receive the same formatted timestamp; the start side compares only
            // the calendar date of startDatetime, while the end side compares the full stored
            // value.
            sql += "and date(pr.startDatetime) <= ? and pr.endDatetime >= ? ";
            // The pattern includes a fractional-seconds field after the seconds, formatted with
            // the China locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.CHINA);
            String s = sdf.format(date);
            args.add(s);
            args.add(s);
        }

        //附加促销规则uid列表条件过滤, 如果传递了uid列表, 则附加上过滤条件
        Set<Long> productUids = condition.getProductUids();
        // The uid set from the condition is matched against pr.uid; a null or empty set skips this
        // filter entirely.
        if (productUids != null && !productUids.isEmpty()) {
            sql += "and pr.uid in (";
            // buildInClause returns the placeholder text in first and the matching values in
            // second, which are appended to args after the date values.
            Pair inPair = buildInClause(productUids);
            sql += (String) inPair.first;
            args.addAll((Collection) inPair.second);
            sql += ")";
        }

        Cursor cursor =
                DatabaseHolder.getDatabase().rawQuery(sql, args.toArray(new String[args.size()]));

        List<PromotionRule> rules = new ArrayList<>();

        // A null cursor yields an empty rule list.
        if (cursor == null) return rules;

        while (cursor.moveToNext()) {
            PromotionRule rule = new PromotionRule();
            rule.setUid(readLong(cursor, "promotionRuleUid"));
            rule.setType(readString(cursor, "promotionRuleType"));
            rule.setName(readString(cursor, "promotionRuleName"));
            // A null use type is read as 0.
            rule.setUseType(readIntOrDefault(cursor, "promotionRuleUseType", 0));
            rules.add(rule);
        }

        cursor.close();
        return rules;
    }
}
