/*
 * Loads combo promotions. loadComboGroups builds one SQL query over enabled PromotionCombo rules
 * joined to their combo groups, narrows it with the shared date and rule filters from the base
 * class, and maps each row into a ComboRule. It then collects the group uids and calls
 * loadComboPackages. That method queries package rows in batches of at most 999 uids and groups
 * them into PromotionOption lists keyed by group uid. Each list is then set on the ComboRule with
 * that uid. The argument list is built in the same order as the SQL text, so filters must be
 * appended in the order their ? marks appear.
 */
package cn.garravan.valririo.checkout.promotion.query;

import android.database.Cursor;

import cn.garravan.valririo.checkout.cache.QueryCondition;
import cn.garravan.valririo.checkout.promotion.ComboProduct;
import cn.garravan.valririo.checkout.promotion.ComboRule;
import cn.garravan.valririo.checkout.promotion.PromotionOption;
import cn.garravan.valririo.checkout.provider.DatabaseHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 组合促销查询类
 * 功能：
 * 1. 加载组合规则组
 * 2. 加载组合包选项
 * 3. 组装组合数据
 */
public class PromotionComboQuery extends PromotionQueryBase {

    /**
     * 加载组合规则组
     *
     * @param qp 查询条件
     * @return 组合规则列表
     */
    public List<ComboRule> loadComboGroups(QueryCondition qp) {
        // The combo columns come first, and buildRuleColumns appends the rule columns starting
        // with a comma. queryComboGroups and fillRuleFields read the results by column name, so
        // aliases such as promotionComboGroupUid must stay as written.
        String sql = "";
        sql += "select "
                + "pcg.promotionRuleUid,"
                + "pcg.uid as promotionComboGroupUid,"
                + "pcg.comboPrice,"
                + "pcg.comboName,"
                + "pcg.thirdPartySkuCode,"
                + "pcg.couponUsageNum,"
                + "pcg.openCouponComboPrice,"
                + "pcg.couponComboPrice,"
                + "pcg.allowPosChangePrice,"
                + "pcg.notAutoMatchCombo "
                + buildRuleColumns();
        sql += "from promotionrule pr "
                + "inner join promotionComboGroup pcg on pr.uid = pcg.promotionRuleUid ";
        // With a left join, rules without an enabled coupon still match, with every pc column
        // null. buildRuleFilter and the realUseType column both depend on this pc alias.
        sql += "left join promotioncoupon pc on pc.uid = pr.promotionCouponUid and pc.`enable`=1 ";

        sql += "where pr.`enable`=1 and pr.type in ('PromotionCombo') ";
        List<String> args = new ArrayList<>();

        // The date filter must be appended before the rule filter. Both push positional arguments
        // into args, and that order has to follow the order of the ? marks in the SQL.
        sql += buildDateFilter(args, qp);
        sql += buildRuleFilter(args, qp);
        // Groups come back with the highest combo price first, and rule uid breaks ties.
        sql += "order by pcg.comboPrice desc, pr.uid asc";

        List<ComboRule> result = queryComboGroups(sql, args);
        // Packages are attached after all groups are built, in one batched pass rather than one
        // query per group.
        attachComboPackages(qp.getUserId(), result);

        return result;
    }

    /**
     * 查询组合规则组
     *
     * @param sql  查询语句
     * @param args 查询参数
     * @return 组合规则列表
     */
    private List<ComboRule> queryComboGroups(String sql, List<String> args) {
        Cursor cursor = DatabaseHolder.getDatabase().rawQuery(sql, args.toArray(new String[args.size()]));
        List<ComboRule> result = new ArrayList<>();

        // A null cursor yields an empty list rather than an exception.
        if (cursor == null) {
            return result;
        }

        while (cursor.moveToNext()) {
            ComboRule pr = new ComboRule();

            // 组合特定字段
            pr.setUid(readLong(cursor, "promotionComboGroupUid"));
            // Combo price and coupon combo price fall back to zero when null, while couponUsageNum
            // stays null.
            pr.setComboPrice(readDecimal(cursor, "comboPrice", BigDecimal.ZERO));
            pr.setComboName(readString(cursor, "comboName"));
            pr.setThirdPartySkuCode(readString(cursor, "thirdPartySkuCode"));
            pr.setCouponUsageNum(readIntOrDefault(cursor, "couponUsageNum", null));
            pr.setExclusive(readInt(cursor, "openCouponComboPrice") == 1);
            pr.setCouponComboPrice(readDecimal(cursor, "couponComboPrice", BigDecimal.ZERO));
            // A null allowPosChangePrice counts as 1, so enabled defaults to true. A null
            // notAutoMatchCombo counts as 0, so repeatable defaults to false.
            pr.setEnabled(readIntOrDefault(cursor, "allowPosChangePrice", 1) == 1);
            pr.setRepeatable(readIntOrDefault(cursor, "notAutoMatchCombo", 0) == 1);

            // 填充公共规则字段
            fillRuleFields(pr, cursor);

            result.add(pr);
        }

        cursor.close();
        return result;
    }

    /**
     * 附加组合包选项
     *
     * @param userId     用户ID
     * @param comboRules 组合规则列表
     */
    private void attachComboPackages(Integer userId, List<ComboRule> comboRules) {

        // With no groups there is nothing to look up, so no query runs.
        if (comboRules.size() <= 0) {
            return;
        }

        List<Long> groupUidList = new ArrayList<>();
        for (ComboRule combo : comboRules) {
            groupUidList.add(combo.getUid());
        }

        Map<Long, List<PromotionOption>> packages = loadComboPackages(userId, groupUidList);
        for (ComboRule combo : comboRules) {

            List<PromotionOption> option = packages.get(combo.getUid());
            // Groups with no package rows keep their existing options untouched.
            if (option != null) {
                combo.setComboOptions(option);
            }
        }

    }

    /**
     * 加载组合包选项
     * 分页处理IN子句，避免SQL参数过多
     *
     * @param groupUids 组合组UID列表
     * @return 组合包映射（组UID -> 选项列表）
     */
    public Map<Long, List<PromotionOption>> loadComboPackages(Integer userId, List<Long> groupUids) {
        Map<Long, List<PromotionOption>> result = new HashMap<>();
        int pageSize = 999; // SQLite IN子句最大参数数
        // Example: 2000 group uids give ceil(2000/999) = 3 pages, covering indexes 0–998, 999–1997
        // and 1998–1999. An empty list gives 0 pages and an empty map.
        int pageCount = (int) Math.ceil((double) groupUids.size() / pageSize);

        // 分页查询组合包
        for (int i = 0; i < pageCount; i++) {
            String sql = "";
            int fromIndex = i * pageSize;
            // subList is a view over groupUids, so that list must not change while paging.
            List<Long> pageUids = groupUids.subList(fromIndex, Math.min(fromIndex + pageSize, groupUids.size()));
            sql += "select pc.productUid, pc.productQuantity, pc.additionMoney, ";
            sql += "pop.optionQuantity as packageOptionQuantity, pop.uid as packageUid, ";
            sql += "pc.promotionComboGroupUid ";
            sql += "from promotioncombo pc ";
            sql += "left join promotionoptionpackage pop on pc.promotionOptionPackageUid = pop.uid ";
            sql += "where pc.promotionComboGroupUid in (";

            List<String> args = new ArrayList<>();
            for (Long id : pageUids) {
                sql += "?,";
                args.add(id.toString());
            }

            // This drops the trailing comma left by the loop and closes the IN list. Each page
            // holds at least one uid, so the loop always adds at least one ?. Rows are sorted by
            // package order, then sortValue, and that fixes the order of the options and items
            // built from them.
            sql = new StringBuilder(sql.substring(0, sql.length() - 1)).append(") ").append("order by pop.packageOrder asc,pc.sortValue asc ").toString();
            Map<Long, List<PromotionOption>> pageResult = readComboPackages(sql, args);
            // Each group uid falls into one page, so merging pages replaces a list only if the
            // same uid appears in two pages.
            result.putAll(pageResult);
        }

        return result;
    }

    /**
     * 读取组合包数据
     *
     * @param sql  查询语句
     * @param args 查询参数
     * @return 组合包映射（组UID -> 选项列表）
     */
    private Map<Long, List<PromotionOption>> readComboPackages(String sql, List<String> args) {

        Cursor cursor = DatabaseHolder.getDatabase().rawQuery(sql, args.toArray(new String[args.size()]));
        Map<Long, List<PromotionOption>> result = new HashMap<>();

        if (cursor == null) {
            return result;
        }

        // poMap keys options by package uid across all rows of this query. Rows of one package
        // therefore collect into a single option even when they are not adjacent.
        Map<Long, PromotionOption> poMap = new HashMap<>();

        while (cursor.moveToNext()) {
            // 组合包选项UID
            long packageDbUid = readLongOrDefault(cursor, "packageUid", 0L);
            PromotionOption po;

            // For a real package, its first row creates the option, takes the package's option
            // quantity and adds it to the list of that row's combo group. Later rows reuse that
            // option.
            if (packageDbUid > 0) {
                po = poMap.get(packageDbUid);
                if (po == null) {
                    po = new PromotionOption();
                    po.setUid(packageDbUid);
                    po.setOptionQuantity(readDecimal(cursor, "packageOptionQuantity", BigDecimal.ZERO));
                    poMap.put(packageDbUid, po);

                    // 添加到组合结果
                    long comboGroupUid = readLong(cursor, "promotionComboGroupUid");
                    List<PromotionOption> options = result.get(comboGroupUid);
                    if (options == null) {
                        options = new ArrayList<>();
                        result.put(comboGroupUid, options);
                    }

                    options.add(po);
                }
            } else {
                // Without a package, each row becomes its own option with uid 0 and quantity one,
                // holding only this row's product.
                po = new PromotionOption();
                po.setUid(packageDbUid);
                po.setOptionQuantity(BigDecimal.ONE);

                long comboGroupUid = readLong(cursor, "promotionComboGroupUid");
                List<PromotionOption> options = result.get(comboGroupUid);
                if (options == null) {
                    options = new ArrayList<>();
                    result.put(comboGroupUid, options);
                }

                options.add(po);
            }

            // 组合项
            ComboProduct combo = new ComboProduct();
            combo.setPromotionOptionPackageUid(packageDbUid);
            combo.setProductUid(readLongOrDefault(cursor, "productUid", 0L));
            combo.setProductQuantity(readDecimal(cursor, "productQuantity", null));
            combo.setAdditionMoney(readDecimal(cursor, "additionMoney", null));

            // 添加到组合包选项
            po.getOptionItems().add(combo);
        }

        cursor.close();
        return result;
    }

}
