/*
 * Loads super rules tied to enabled promotion rules, together with their items, as
 * PromotionDiscount objects. querySuperRules can narrow the rows to rules active at a given time
 * and to the rules of one coupon, passing both as bound arguments. loadSuperRules folds the joined
 * rows into one discount per super rule uid, each holding its items. No ORDER BY is used, so the
 * list follows the order in which the database returns the rows.
 */
package cn.garravan.valririo.checkout.promotion.query;

import android.database.Cursor;

import cn.garravan.valririo.checkout.promotion.PromotionDiscount;
import cn.garravan.valririo.checkout.promotion.PromotionDiscountItem;
import cn.garravan.valririo.checkout.provider.DatabaseHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SuperRuleQuery extends PromotionQueryBase {
    public SuperRuleQuery() {
    }

    public List<PromotionDiscount> querySuperRules(Integer ruleUserId, Date date, Long couponUid) {
        String sql = "select ";
        sql = sql + "r.uid,r.promotionType,r.promotionRuleUid,r.superPromotionType,r.levelType,r.superType ";
        sql = sql + ",ri.uid riuid,ri.promotionRuleUid ripromotionRuleUid,ri.levelType as rilevelType,ri.superType as risuperType ";
        sql = sql + "from promotionsuperrule r ";
        sql = sql + "join promotionrule pr on r.promotionRuleUserId = pr.userId and r.promotionRuleUid = pr.uid ";
        // The left join keeps a super rule with no items as one row whose item columns are null.
        sql = sql + "left join promotionsuperruleitem ri on r.userId = ri.userId and r.uid = ri.superRuleUid ";
        sql = sql + "where pr.enable = 1 ";
        List<String> args = new ArrayList();
        if (date != null) {
            // Both placeholders get the same formatted text. date() keeps only the day of
            // startDatetime, so a rule starting later on the same day still matches, because the
            // shorter day string sorts before the full timestamp.
            sql = sql + "and date(pr.startDatetime) <= ? and pr.endDatetime >= ? ";
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.CHINA);

            String dateText = df.format(date);

            args.add(dateText);
            args.add(dateText);
        }

        // Restricts the result to the rules of one coupon; the uid is bound as its decimal text.
        if (couponUid != null) {
            sql = sql + "and pr.promotionCouponUid = ? ";
            args.add(couponUid.toString());
        }

        return this.loadSuperRules(sql, args);
    }

    private List<PromotionDiscount> loadSuperRules(String sql, List<String> args) {
        Cursor cursor = DatabaseHolder.getDatabase().rawQuery(sql, args.toArray(new String[args.size()]));
        Map<Long, PromotionDiscount> discountMap = new HashMap();
        List<PromotionDiscount> discounts = new ArrayList();

        while(true) {
            while(cursor.moveToNext()) {
                long discountUid = this.readLong(cursor, "uid");
                PromotionDiscount discount = discountMap.get(discountUid);
                // Rule fields come from the first row seen for each uid; later rows only add
                // items.
                if (discount == null) {
                    discount = new PromotionDiscount();
                    discount.setUid(discountUid);
                    discount.setPromotionType(this.readString(cursor, "promotionType"));
                    discount.setPromotionRuleUid(this.readLong(cursor, "promotionRuleUid"));
                    discount.setSuperPromotionType(this.readString(cursor, "superPromotionType"));
                    discount.setQuantityFrom(this.readInt(cursor, "levelType"));
                    discount.setQuantityTo(this.readInt(cursor, "superType"));
                    discountMap.put(discountUid, discount);
                    discounts.add(discount);
                }

                Long itemUid = this.readLongOrDefault(cursor, "riuid", (Long)null);
                // A null riuid marks the row of a rule without items, which adds nothing.
                if (itemUid != null) {
                    PromotionDiscountItem item = new PromotionDiscountItem();
                    item.setUid(itemUid);
                    item.setPromotionRuleUid(this.readLong(cursor, "ripromotionRuleUid"));
                    item.setQuantityFrom(this.readInt(cursor, "rilevelType"));
                    item.setQuantityTo(this.readInt(cursor, "risuperType"));
                    discount.getItems().add(item);
                }
            }

            // The outer loop runs once; after the cursor is drained, it is closed and the list is
            // returned.
            cursor.close();
            return discounts;
        }
    }
}
