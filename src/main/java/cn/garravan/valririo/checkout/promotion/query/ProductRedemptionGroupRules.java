/*
 * Loads enabled product redemption group rules and attaches their option packages.
 * queryRedemptionGroupRules builds and runs the filtered group query, and queryGroupRows maps each
 * row to a BundleRule. attachRedemptionPackages passes the rule uids to queryPackageMap, and
 * queryPackageRows groups the resulting rows into PromotionOption objects per group uid, with one
 * OptionProduct per row. Rules are returned highest requireTotalAmount first, with ties broken by
 * promotion rule uid.
 */
package cn.garravan.valririo.checkout.promotion.query;

import android.database.Cursor;

import cn.garravan.valririo.checkout.provider.DatabaseHolder;
import cn.garravan.valririo.checkout.cache.QueryCondition;
import cn.garravan.valririo.checkout.promotion.BundleRule;
import cn.garravan.valririo.checkout.promotion.OptionProduct;
import cn.garravan.valririo.checkout.promotion.PromotionOption;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 满额换购组规则读取。
 */
public class ProductRedemptionGroupRules extends PromotionQueryBase {
    /**
     * 查询满额换购规则组。
     */
    public List<BundleRule> queryRedemptionGroupRules(QueryCondition condition) {
        StringBuilder sql = new StringBuilder();
        sql.append("select ppr.requireType,ppr.requireTotalAmount,")
                .append(" ppr.redemptionPrice,")
                .append(" ppr.promotionRuleUid,")
                .append(" ppr.uid,")
                .append(" ppr.promotionProductSelectionRuleUid,")
                .append(" ppr.limitTimes,")
                .append(" ppr.isWholeMulti,")
                .append(" ppr.limitSameProduct ");
        sql.append(buildRuleColumns());
        sql.append("from promotionrule pr ");
        sql.append("inner join promotionproductredemptiongroup ppr on pr.uid = ppr.promotionRuleUid ");
        sql.append("left join promotioncoupon pc on pc.uid = pr.promotionCouponUid and pc.`enable`=1 ");
        sql.append("where pr.`enable`=1 and pr.type in ('PromotionProductRedemption') ");
        List<String> args = new ArrayList<String>();
        // Both filter builders receive args, so bound values line up with placeholders in the
        // order the fragments are appended.
        sql.append(buildDateFilter(args, condition));
        sql.append(buildRuleFilter(args, condition));
        sql.append("order by ppr.requireTotalAmount desc, pr.uid asc ");
        List<BundleRule> rules = queryGroupRows(sql.toString(), args);
        attachRedemptionPackages(condition.getUserId(), rules);
        return rules;
    }

    private List<BundleRule> queryGroupRows(String sql, List<String> args) {
        Cursor cursor = DatabaseHolder.getDatabase().rawQuery(sql, args.toArray(new String[args.size()]));
        List<BundleRule> rules = new ArrayList<BundleRule>();
        if (cursor == null) {
            return rules;
        }
        while (cursor.moveToNext()) {
            BundleRule rule = new BundleRule();
            // This uid comes from the group row and is the key matched against
            // promotionProductRedemptionGroupUid when options are attached.
            rule.setUid(readLong(cursor, "uid"));
            rule.setSelectMode(readIntOrDefault(cursor, "requireType", 0));
            rule.setRequireTotalAmount(readDecimal(cursor, "requireTotalAmount", null));
            rule.setRedemptionPrice(readDecimal(cursor, "redemptionPrice", null));
            rule.setPromotionProductSelectionRuleUid(readLongOrDefault(cursor, "promotionProductSelectionRuleUid", null));
            rule.setLimitTimes(readIntOrDefault(cursor, "limitTimes", null));
            // Both flags are true only when the column holds 1.
            rule.setAllowOverlap(readIntOrDefault(cursor, "isWholeMulti", 0) == 1);
            rule.setRequireAll(readIntOrDefault(cursor, "limitSameProduct", 0) == 1);
            fillRuleFields(rule, cursor);
            rules.add(rule);
        }
        cursor.close();
        return rules;
    }

    /**
     * 补齐满额换购组下的套餐选项。
     */
    private void attachRedemptionPackages(Integer userId, List<BundleRule> rules) {
        // No rules means no package query, so queryPackageMap is only reached from here with a
        // non-empty uid list.
        if (rules.size() <= 0) {
            return;
        }
        List<Long> ruleUids = new ArrayList<Long>();
        for (BundleRule rule : rules) {
            ruleUids.add(rule.getUid());
        }
        Map<Long, List<PromotionOption>> optionMap = queryPackageMap(userId, ruleUids);
        for (BundleRule rule : rules) {
            List<PromotionOption> options = optionMap.get(rule.getUid());
            // A rule with no package rows is left untouched, so its bundle items stay whatever
            // BundleRule starts with.
            if (options != null) {
                rule.setBundleItems(options);
            }
        }
    }

    /**
     * 查询满额换购套餐选项。
     */
    public Map<Long, List<PromotionOption>> queryPackageMap(Integer userId, List<Long> ruleUids) {
        StringBuilder sql = new StringBuilder();
        sql.append("select pn.promotionProductRedemptionGroupUid, ");
        sql.append("pn.uid,pn.productUid, ");
        sql.append("pop.optionQuantity as packageOptionQuantity, ");
        sql.append("pop.uid as packageUid ");
        sql.append("from promotionproductredemptionnew pn ");
        sql.append("inner join promotionoptionpackage pop on pn.promotionOptionPackageUid = pop.uid ");
        sql.append("where pn.promotionProductRedemptionGroupUid in (");
        List<String> args = new ArrayList<String>();
        for (Long uid : ruleUids) {
            sql.append("?,");
            args.add(uid.toString());
        }
        // Each uid adds "?," and the final comma is cut before the closing parenthesis; for uids 5
        // and 9 the clause ends "in (?,?)" with args "5" and "9".
        return queryPackageRows(sql.substring(0, sql.length() - 1) + ")", args);
    }

    private Map<Long, List<PromotionOption>> queryPackageRows(String sql, List<String> args) {
        Cursor cursor = DatabaseHolder.getDatabase().rawQuery(sql, args.toArray(new String[args.size()]));
        Map<Long, List<PromotionOption>> optionMap = new HashMap<Long, List<PromotionOption>>();
        if (cursor == null) {
            return optionMap;
        }
        // packageMap makes each positive package uid a single option, even when it spans several
        // product rows.
        Map<Long, PromotionOption> packageMap = new HashMap<Long, PromotionOption>();
        while (cursor.moveToNext()) {
            long packageUid = readLongOrDefault(cursor, "packageUid", 0L);
            PromotionOption option;
            // Rows with a package uid above 0 share one option per package, created on first sight
            // and listed once under that row's group. Because the package uid alone is the key, a
            // package that also appears under a second group stays listed only under the first.
            if (packageUid > 0) {
                option = packageMap.get(packageUid);
                if (option == null) {
                    option = new PromotionOption();
                    option.setUid(packageUid);
                    // A missing option quantity defaults to zero.
                    option.setOptionQuantity(readDecimal(cursor, "packageOptionQuantity", BigDecimal.ZERO));
                    packageMap.put(packageUid, option);
                    long ruleUid = readLong(cursor, "promotionProductRedemptionGroupUid");
                    List<PromotionOption> options = optionMap.get(ruleUid);
                    if (options == null) {
                        options = new ArrayList<PromotionOption>();
                        optionMap.put(ruleUid, options);
                    }
                    options.add(option);
                }
            } else {
                // A package uid of 0 or less gets a fresh option per row with quantity one, so
                // each such product counts as its own option.
                option = new PromotionOption();
                option.setUid(packageUid);
                option.setOptionQuantity(BigDecimal.ONE);
                long ruleUid = readLong(cursor, "promotionProductRedemptionGroupUid");
                List<PromotionOption> options = optionMap.get(ruleUid);
                if (options == null) {
                    options = new ArrayList<PromotionOption>();
                    optionMap.put(ruleUid, options);
                }
                options.add(option);
            }
            // Every row, packaged or not, adds its product to the option chosen above. For rows
            // (group 7, package 3, A), (7, 3, B) and (7, 0, C), group 7 gets two options: package
            // 3 holding A and B, and a quantity-one option holding C.
            OptionProduct product = new OptionProduct();
            product.setPromotionOptionPackageUid(packageUid);
            product.setUid(readLong(cursor, "uid"));
            product.setProductUid(readLongOrDefault(cursor, "productUid", 0L));
            option.getPackageItems().add(product);
        }
        cursor.close();
        return optionMap;
    }
}
