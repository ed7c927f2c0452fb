/*
 * Reads the customer-day settings from the first row of customermanagement into a CustomerDayRule.
 * It returns null when there is no cursor or no row.
 */
package cn.garravan.valririo.checkout.promotion.query;

import android.database.Cursor;

import cn.garravan.valririo.checkout.promotion.CustomerDayRule;
import cn.garravan.valririo.checkout.provider.DatabaseHolder;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.math.BigDecimal;

public class CustomerManagementDao extends PromotionQueryBase {
    public CustomerDayRule loadCustomerManagement() {
        SQLiteDatabase db = DatabaseHolder.getDatabase();
        // The table is queried with no where clause and no ordering. If it holds several rows, the
        // one used is whichever SQLite returns first.
        Cursor cursor = db.rawQuery("select * from customermanagement", (String[]) null);
        if (cursor == null) {
            return null;
        }
        CustomerDayRule rule = null;
        if (cursor.moveToNext()) {
            CustomerDayRule dayRule = new CustomerDayRule();
            // The integer fields fall back to null, and customerDays is stored as the raw string,
            // unparsed.
            dayRule.setCustomerDay(readIntOrDefault(cursor, "customerDay", (Integer) null));
            dayRule.setCustomerDayPointMultiple(readDecimal(cursor, "customerDayPointMultiple", (BigDecimal) null));
            dayRule.setCustomerDayType(readIntOrDefault(cursor, "customerDayType", (Integer) null));
            dayRule.setCustomerDays(readString(cursor, "customerDays"));
            rule = dayRule;
        }
        cursor.close();
        return rule;
    }
}
