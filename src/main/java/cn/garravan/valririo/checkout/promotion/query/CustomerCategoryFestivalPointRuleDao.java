/*
 * Loads all rows of customercategoryfestivalpointrule into CustomerCategoryFestivalPointRule
 * objects. Each object holds a category uid, a begin date, an end date and a decimal multiple.
 */
package cn.garravan.valririo.checkout.promotion.query;

import android.database.Cursor;

import cn.garravan.valririo.checkout.promotion.CustomerCategoryFestivalPointRule;
import cn.garravan.valririo.checkout.provider.DatabaseHolder;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomerCategoryFestivalPointRuleDao extends PromotionQueryBase {
    public List<CustomerCategoryFestivalPointRule> loadCustomerCategoryFestivalPointRules() {
        SQLiteDatabase db = DatabaseHolder.getDatabase();
        // There is no where clause, so every festival rule for every category is returned in one
        // list.
        Cursor cursor = db.rawQuery("select * from customercategoryfestivalpointrule", (String[]) null);
        List<CustomerCategoryFestivalPointRule> result = new ArrayList<>();
        // A null cursor yields an empty list rather than null.
        if (cursor == null) {
            return result;
        }
        while (cursor.moveToNext()) {
            CustomerCategoryFestivalPointRule item = new CustomerCategoryFestivalPointRule();
            // The category uid is read with 0L as the fallback argument. The dates and the
            // multiple fall back to null.
            item.setCategoryUid(readLongOrDefault(cursor, "categoryUid", 0L));
            item.setBeginDate(readDate(cursor, "beginDate", (Date) null));
            item.setEndDate(readDate(cursor, "endDate", (Date) null));
            item.setMultiple(readDecimal(cursor, "multiple", (BigDecimal) null));
            result.add(item);
        }
        cursor.close();
        return result;
    }
}
