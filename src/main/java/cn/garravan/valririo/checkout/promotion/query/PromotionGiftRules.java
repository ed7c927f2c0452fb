/*
 * Loads enabled basket gift rules from the promotiongift table, one BasketGiftRule per row,
 * ordered by promotion rule uid. Product and selection lists are kept as the raw string columns.
 * Option quantities, limit times and the promotion type are read as typed values before
 * fillRuleFields is applied to the rule.
 */
package cn.garravan.valririo.checkout.promotion.query;

import android.database.Cursor;

import cn.garravan.valririo.checkout.provider.DatabaseHolder;
import cn.garravan.valririo.checkout.cache.QueryCondition;
import cn.garravan.valririo.checkout.promotion.BasketGiftRule;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物赠送规则读取。
 */
public class PromotionGiftRules extends PromotionQueryBase {
    /**
     * 查询购物赠送规则。
     */
    public List<BasketGiftRule> queryGiftRules(QueryCondition condition) {
        StringBuilder sql = new StringBuilder();
        sql.append("select pg.promotionRuleUid,pg.giftProductsAndCount,pg.basketProductsAndCount,pg.basketProductOptionQuantity,pg.giftProductOptionQuantity,pg.basketSelectionAndCount,pg.giftSelectionAndCount,pg.limitTimes,pg.promotionType ");
        sql.append(buildRuleColumns());
        sql.append("from promotionrule pr ");
        sql.append("inner join promotiongift pg on pg.promotionRuleUid = pr.uid ");
        sql.append("left join promotioncoupon pc on pc.uid = pr.promotionCouponUid and pc.`enable`=1 ");
        sql.append("where pr.`enable`=1 and pr.type in ('PromotionGift') ");
        List<String> args = new ArrayList<String>();
        sql.append(buildDateFilter(args, condition));
        sql.append(buildRuleFilter(args, condition));
        // Gift rules are ordered only by rule uid, with no threshold ordering.
        sql.append("order by pr.uid asc");
        return queryGiftRows(sql.toString(), args);
    }

    private List<BasketGiftRule> queryGiftRows(String sql, List<String> args) {
        Cursor cursor = DatabaseHolder.getDatabase().rawQuery(sql, args.toArray(new String[args.size()]));
        List<BasketGiftRule> rules = new ArrayList<BasketGiftRule>();
        // A null cursor yields a new empty list rather than null.
        if (cursor == null) {
            return new ArrayList<BasketGiftRule>(0);
        }
        while (cursor.moveToNext()) {
            BasketGiftRule rule = new BasketGiftRule();
            rule.setBasketProductsAndCount(readString(cursor, "basketProductsAndCount"));
            rule.setGiftProductsAndCount(readString(cursor, "giftProductsAndCount"));
            // The basket and gift option quantities are stored as the rule's require and gift
            // quorum quantities; missing values stay null.
            rule.setRequireItemsQuorumQuantity(readDecimal(cursor, "basketProductOptionQuantity", null));
            rule.setGiftItemsQuorumQuantity(readDecimal(cursor, "giftProductOptionQuantity", null));
            // A missing limitTimes stays null, unlike promotionType below, which is read with
            // readInt and has no default.
            rule.setLimitTimes(readIntOrDefault(cursor, "limitTimes", null));
            rule.setBasketSelectionAndCount(readString(cursor, "basketSelectionAndCount"));
            rule.setGiftSelectionAndCount(readString(cursor, "giftSelectionAndCount"));
            rule.setMode(readInt(cursor, "promotionType"));
            fillRuleFields(rule, cursor);
            rules.add(rule);
        }
        cursor.close();
        return rules;
    }
}
