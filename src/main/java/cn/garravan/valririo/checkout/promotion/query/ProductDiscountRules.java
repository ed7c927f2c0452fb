/*
 * Loads enabled product discount rules, optionally widened to privilege card discounts, and groups
 * their per-product rows into ThresholdRule objects. The main query joins promotionrule to
 * promotionproductdiscount, and its type clause depends on QueryCondition.hasPrivilegeRules.
 * queryDiscountRows folds rows that share a promotionRuleUid into one rule holding one
 * GiftDiscount item per row.
 */
package cn.garravan.valririo.checkout.promotion.query;

import android.database.Cursor;

import cn.garravan.valririo.checkout.provider.DatabaseHolder;
import cn.garravan.valririo.checkout.cache.QueryCondition;
import cn.garravan.valririo.checkout.promotion.GiftDiscount;
import cn.garravan.valririo.checkout.promotion.ThresholdRule;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单品折扣和特权卡折扣读取。
 */
public class ProductDiscountRules extends PromotionQueryBase {
    /**
     * 查询商品折扣规则；条件含特权卡规则时额外合并特权卡折扣。
     */
    public List<ThresholdRule> queryProductDiscountRules(QueryCondition condition) {
        StringBuilder sql = new StringBuilder();
        sql.append("select ppd.productUid,ppd.discount,ppd.discountPrice,ppd.discountType,ppd.promotionRuleUid,ppd.promotionProductSelectionRuleUid,ppd.requireAmount,ppd.requireAmountCalcType,ppd.requireAmountSelectionRuleUid  ");
        sql.append(buildRuleColumns());
        sql.append("from promotionrule pr ");
        sql.append("inner join promotionproductdiscount ppd on ppd.promotionRuleUid = pr.uid ");
        sql.append("left join promotioncoupon pc on pc.uid = pr.promotionCouponUid and pc.`enable`=1 ");
        sql.append("where pr.`enable`=1 ");
        sql.append(buildTypeClause(condition));
        List<String> args = new ArrayList<String>();
        sql.append(buildDateFilter(args, condition));
        sql.append(buildRuleFilter(args, condition));
        // This ordering decides the output: rules appear in the order of their first,
        // highest-discount row, and each rule's items are added from the highest discount down.
        sql.append("order by ppd.discount desc, pr.uid asc");
        return queryDiscountRows(sql.toString(), args);
    }

    /**
     * Protected, so a subclass can change which rule types are queried; with privilege rules the
     * clause reads "and pr.type in ('PromotionProductDiscount', 'PrivilegeCardDiscount') ".
     */
    protected String buildTypeClause(QueryCondition condition) {
        StringBuilder clause = new StringBuilder();
        clause.append("and pr.type in (");
        if (condition.hasPrivilegeRules()) {
            clause.append("'PromotionProductDiscount'");
            clause.append(", 'PrivilegeCardDiscount'");
        } else {
            clause.append("'PromotionProductDiscount'");
        }
        clause.append(") ");
        return clause.toString();
    }

    private List<ThresholdRule> queryDiscountRows(String sql, List<String> args) {
        Cursor cursor = DatabaseHolder.getDatabase().rawQuery(sql, args.toArray(new String[args.size()]));
        List<ThresholdRule> rules = new ArrayList<ThresholdRule>();
        if (cursor == null) {
            return rules;
        }
        // ruleMap finds the rule already built for a uid, while the rules list keeps first-seen
        // order.
        Map<Long, ThresholdRule> ruleMap = new HashMap<Long, ThresholdRule>();
        while (cursor.moveToNext()) {
            long ruleUid = readLong(cursor, "promotionRuleUid");
            ThresholdRule existed = ruleMap.get(ruleUid);
            // Rule-level fields are read only from the first row seen for a rule uid; later rows
            // of the same rule only contribute items.
            if (existed == null) {
                existed = new ThresholdRule();
                existed.setQuantityUnit(readIntOrDefault(cursor, "discountHighPriceProductFirst", 0));
                existed.setMaxDiscountableQuantity(readDecimal(cursor, "maxDiscountableQuantity", null));
                // A missing requireAmount becomes zero rather than null.
                existed.setRequireAmount(readDecimal(cursor, "requireAmount", BigDecimal.ZERO));
                existed.setMinItemCount(readIntOrDefault(cursor, "requireAmountCalcType", 0));
                existed.setDiscountGroupUid(readLong(cursor, "requireAmountSelectionRuleUid"));
                fillRuleFields(existed, cursor);
                rules.add(existed);
                ruleMap.put(ruleUid, existed);
            }
            GiftDiscount item = new GiftDiscount();
            item.setProductUid(readLong(cursor, "productUid"));
            item.setDiscount(readDecimal(cursor, "discount", null));
            item.setDiscountPrice(readDecimal(cursor, "discountPrice", null));
            // Null defaults here keep missing item values as null instead of zero.
            item.setDiscountType(readIntOrDefault(cursor, "discountType", null));
            item.setPromotionProductSelectionRuleUid(readLongOrDefault(cursor, "promotionProductSelectionRuleUid", null));
            existed.addThresholdItem(item);
        }
        cursor.close();
        return rules;
    }
}
