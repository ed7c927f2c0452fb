/*
 * Given a batch of promotion rule uids, reads their linked customer category uids from
 * promotionrulecustomercategory in one IN query and groups them per rule. The IN placeholders and
 * their string args both come from buildInClause, and column values are read with readLong from
 * PromotionQueryBase.
 */
package cn.garravan.valririo.checkout.promotion.query;

import android.database.Cursor;
import android.util.Pair;

import cn.garravan.valririo.checkout.provider.DatabaseHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 规则适用会员分类映射读取。
 */
public class CustomerCategoryRules extends PromotionQueryBase {
    /**
     * 批量查询规则适用会员分类。
     */
    public Map<Long, List<Long>> queryCustomerCategoryMap(Collection<Long> ruleUids) {
        List<String> args = new ArrayList<String>();
        Pair<String, List<String>> clause = buildInClause(ruleUids);
        StringBuilder sql = new StringBuilder();
        sql.append("select ruleUid,customerCategoryUid from promotionrulecustomercategory where ruleUid in (");
        sql.append(clause.first);
        args.addAll(clause.second);
        sql.append(")");
        Cursor cursor = DatabaseHolder.getDatabase().rawQuery(sql.toString(), args.toArray(new String[args.size()]));
        Map<Long, List<Long>> result = new HashMap<Long, List<Long>>();
        // Every requested uid is seeded with null first, so a rule with no linked category stays
        // in the map with a null value rather than an empty list.
        for (Long uid : ruleUids) {
            result.put(uid, null);
        }
        if (cursor == null) {
            return result;
        }
        while (cursor.moveToNext()) {
            long ruleUid = readLong(cursor, "ruleUid");
            List<Long> uids = result.get(ruleUid);
            // The first row for a rule swaps its null placeholder for a new list.
            if (uids == null) {
                uids = new ArrayList<Long>();
                result.put(ruleUid, uids);
            }
            uids.add(readLong(cursor, "customerCategoryUid"));
        }
        cursor.close();
        return result;
    }
}
