/*
 * Loads every settlementruleselect row into DiscountRecord objects, highest priority first.
 */
package cn.garravan.valririo.checkout.promotion.query;

import android.database.Cursor;

import cn.garravan.valririo.checkout.promotion.DiscountRecord;
import cn.garravan.valririo.checkout.provider.DatabaseHolder;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class SettlementRuleDao extends PromotionQueryBase {
    public List<DiscountRecord> loadSettlementRules() {
        SQLiteDatabase db = DatabaseHolder.getDatabase();
        // An empty argument array is passed because the query has no placeholders. Under SQLite's
        // descending order, rows with NULL priority sort last.
        Cursor cursor = db.rawQuery("select s.* from settlementruleselect as s order by s.priority desc", new String[0]);
        List<DiscountRecord> rules = new ArrayList<>();
        if (cursor == null) {
            return rules;
        }
        while (cursor.moveToNext()) {
            DiscountRecord rule = new DiscountRecord();
            rule.setUid(readLong(cursor, "uid"));
            // priority falls back to null, while uid and promotionRuleUid use the plain long
            // reader.
            rule.setPriority(readIntOrDefault(cursor, "priority", (Integer) null));
            rule.setDiscountName(readString(cursor, "discountName"));
            rule.setDiscountType(readString(cursor, "discountType"));
            rule.setPromotionRuleName(readString(cursor, "promotionRuleName"));
            rule.setPromotionRuleUid(readLong(cursor, "promotionRuleUid"));
            rules.add(rule);
        }
        cursor.close();
        return rules;
    }
}
