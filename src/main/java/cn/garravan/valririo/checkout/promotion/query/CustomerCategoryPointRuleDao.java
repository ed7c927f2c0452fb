/*
 * Looks up the point-multiple settings for one customer category. The category uid is bound as a
 * query argument, and at most the first matching row is mapped into a PointMultipleRule.
 */
package cn.garravan.valririo.checkout.promotion.query;

import android.database.Cursor;

import cn.garravan.valririo.checkout.promotion.PointMultipleRule;
import cn.garravan.valririo.checkout.provider.DatabaseHolder;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.math.BigDecimal;

public class CustomerCategoryPointRuleDao extends PromotionQueryBase {
    public PointMultipleRule loadCustomerCategoryPointRule(long categoryUid) {
        String query = "select * from customercategorypointrule where categoryUid = ?";
        // rawQuery takes its arguments as strings, so the long uid is converted; for example, 42
        // becomes "42".
        String[] arr = {String.valueOf(categoryUid)};
        SQLiteDatabase db = DatabaseHolder.getDatabase();
        Cursor cursor = db.rawQuery(query, arr);
        if (cursor == null) {
            return null;
        }
        // This stays null when no row matches. Callers get null both for a null cursor and for a
        // category with no rule.
        PointMultipleRule pointMultipleRule = null;
        // Only the first row is read. Any further rows for the same category are ignored.
        if (cursor.moveToNext()) {
            PointMultipleRule rule = new PointMultipleRule();
            rule.setBirthdayMultiple(readDecimal(cursor, "birthdayMultiple", (BigDecimal) null));
            rule.setCategoryUid(readLongOrDefault(cursor, "categoryUid", 0L));
            rule.setNomalMultiple(readDecimal(cursor, "nomalMultiple", (BigDecimal) null));
            rule.setDayRange(readIntOrDefault(cursor, "dayRange", (Integer) null));
            pointMultipleRule = rule;
        }
        cursor.close();
        return pointMultipleRule;
    }
}
