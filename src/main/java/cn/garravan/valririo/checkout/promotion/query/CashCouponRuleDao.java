/*
 * Reads every row of the cashcouponrule table into CashCouponRule objects, one per row, using the
 * column readers inherited from PromotionQueryBase. The query has no where clause, so the whole
 * table is loaded.
 */
package cn.garravan.valririo.checkout.promotion.query;

import android.database.Cursor;

import cn.garravan.valririo.checkout.promotion.CashCouponRule;
import cn.garravan.valririo.checkout.provider.DatabaseHolder;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CashCouponRuleDao extends PromotionQueryBase {
    public List<CashCouponRule> loadCashCouponRules(Integer accountBookServerUid, Date now, Long customerUid) {
        SQLiteDatabase db = DatabaseHolder.getDatabase();
        Cursor cursor = db.rawQuery("select * from cashcouponrule", (String[]) null);
        List<CashCouponRule> rules = new ArrayList<>();
        // A null cursor is treated as no data. The empty list is returned instead of failing.
        if (cursor == null) {
            return rules;
        }
        while (cursor.moveToNext()) {
            CashCouponRule rule = new CashCouponRule();
            // Date, decimal and nullable-integer columns are read with null as the fallback
            // argument, so a rule can carry null in those fields. The uid and enable columns use
            // the plain readers, which take no fallback.
            rule.setAvaliableEndTime(readDate(cursor, "avaliableEndTime", (Date) null));
            rule.setAvaliableBeginTime(readDate(cursor, "avaliableBeginTime", (Date) null));
            rule.setCashAmount(readDecimal(cursor, "cashAmount", (BigDecimal) null));
            rule.setDescription(readString(cursor, "description"));
            rule.setEnable(readInt(cursor, "enable"));
            rule.setEndDatetime(readDate(cursor, "endDatetime", (Date) null));
            rule.setStartDatetime(readDate(cursor, "startDatetime", (Date) null));
            rule.setPromotionProductSelectionRuleUid(readLongOrDefault(cursor, "promotionProductSelectionRuleUid", (Long) null));
            rule.setStackableQuantity(readIntOrDefault(cursor, "stackableQuantity", (Integer) null));
            rule.setUid(readLong(cursor, "uid"));
            rule.setName(readString(cursor, "Name"));
            rules.add(rule);
        }
        // The cursor is closed only after the loop has copied every row into new objects.
        cursor.close();
        return rules;
    }
}
