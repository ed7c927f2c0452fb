/*
 * Turns a product selection rule uid into a SelectionRule that describes which products it
 * includes and excludes. querySelectionRule reads the rule and its items through left joins into a
 * RuleScope. readRuleRow takes the rule's own columns from the first row, and readItemRow collects
 * one SelectionItem per row. buildSelectionRule then sorts the items into include and except uid
 * sets by entity type and works out the includeAll and exceptAll flags.
 */
package cn.garravan.valririo.checkout.promotion.query;

import android.database.Cursor;

import cn.garravan.valririo.checkout.provider.DatabaseHolder;
import cn.garravan.valririo.checkout.promotion.RuleScope;
import cn.garravan.valririo.checkout.promotion.SelectionRule;
import cn.garravan.valririo.checkout.promotion.SelectionItem;

/**
 * promotionProductSelectionRule 及 item 的读取与转换。
 */
public class ProductSelectionRuleLoader extends PromotionQueryBase {
    /**
     * 按 selectRuleUid 加载商品选中范围；0 表示全部商品。
     */
    public SelectionRule querySelectionRule(Long selectRuleUid) {
        RuleScope scope = new RuleScope();
        // Null or 0 skips the query; the empty scope has uid 0, so buildSelectionRule returns an
        // all-products rule.
        if (selectRuleUid == null || selectRuleUid == 0L) {
            return buildSelectionRule(scope);
        }
        StringBuilder sql = new StringBuilder();
        sql.append("select r.uid, r.isIncludeAll, ri.uid as iuid, ri.entityType, ri.entityKey, ri.includeType, ri.`group`, pp.uid passProductUid ");
        sql.append("from PromotionProductSelectionRule r ");
        sql.append("left join PromotionProductSelectionRuleItem ri on r.uid = ri.productSelectionRuleUid ");
        // Pass products are joined only for product items, so passProductUid is null for category,
        // tag and brand items.
        sql.append("left join passproduct pp on ri.entityKey = pp.productUid and ri.entityType = 'product' ");
        sql.append("where r.uid = ? ");
        Cursor cursor = DatabaseHolder.getDatabase().rawQuery(sql.toString(), new String[]{Long.toString(selectRuleUid)});
        if (cursor == null) {
            return buildSelectionRule(scope);
        }
        // The left join repeats the rule columns on every row, one row per item, or gives a single
        // row with null item columns if the rule has no items.
        while (cursor.moveToNext()) {
            readRuleRow(scope, cursor);
            readItemRow(scope, cursor);
        }
        cursor.close();
        return buildSelectionRule(scope);
    }

    private SelectionRule buildSelectionRule(RuleScope scope) {
        SelectionRule rule = new SelectionRule();
        // A scope uid of 0 or less, as when no row matched, yields includeAll with sameProductOnly
        // set.
        if (scope.getUid() <= 0L) {
            rule.setSameProductOnly(true);
            rule.setIncludeAll(true);
            return rule;
        }
        for (SelectionItem item : scope.getItems()) {
            String entityType = item.getEntityType();
            if ("product".equals(entityType)) {
                // includeType 1 means include; any other value puts the key in the except set.
                // Entity types not named in this chain are dropped.
                if (item.getIncludeType() == 1) {
                    rule.getIncludeProductUids().add(item.getEntityKey());
                } else {
                    rule.getExceptProductUids().add(item.getEntityKey());
                }
            } else if ("category".equals(entityType) || "categoryForVirtually".equals(entityType)) {
                if (item.getIncludeType() == 1) {
                    rule.getIncludeCategoryUids().add(item.getEntityKey());
                } else {
                    rule.getExceptCategoryUids().add(item.getEntityKey());
                }
            } else if ("productTag".equals(entityType)) {
                if (item.getIncludeType() == 1) {
                    rule.getIncludeTagUids().add(item.getEntityKey());
                } else {
                    rule.getExceptTagUids().add(item.getEntityKey());
                }
            } else if ("productBrand".equals(entityType)) {
                if (item.getIncludeType() == 1) {
                    rule.getIncludeBrandUids().add(item.getEntityKey());
                } else {
                    rule.getExceptBrandUids().add(item.getEntityKey());
                }
            }
        }
        rule.setUid(scope.getUid());
        Integer isIncludeAll = scope.getIsIncludeAll();
        // For example, isIncludeAll null with no include uids gives true, isIncludeAll 0 gives
        // false even with no includes, and 1 gives true whatever is listed.
        boolean includeAll = (isIncludeAll == null && rule.getIncludeProductUids().isEmpty()
                && rule.getIncludeCategoryUids().isEmpty() && rule.getIncludeTagUids().isEmpty()
                && rule.getIncludeBrandUids().isEmpty()) || (isIncludeAll != null && isIncludeAll.intValue() == 1);
        rule.setIncludeAll(includeAll);
        rule.setExceptAll(scope.hasGroupedInclude());
        return rule;
    }

    private void readRuleRow(RuleScope scope, Cursor cursor) {
        // Uid 0 means no rule row has been read yet, so only the first row sets uid and
        // isIncludeAll.
        if (scope.getUid() == 0L) {
            scope.setUid(readLong(cursor, "uid"));
            Integer value = readIntOrDefault(cursor, "isIncludeAll", null);
            scope.setIsIncludeAll(value);
        }
    }

    private void readItemRow(RuleScope scope, Cursor cursor) {
        Long itemUid = readLongOrDefault(cursor, "iuid", null);
        // A null iuid comes from the left-join row of a rule without items, and that row adds no
        // item.
        if (itemUid == null) {
            return;
        }
        SelectionItem item = new SelectionItem();
        item.setUid(itemUid);
        item.setEntityKey(readLong(cursor, "entityKey"));
        item.setEntityType(readString(cursor, "entityType"));
        item.setIncludeType(readInt(cursor, "includeType"));
        item.setGroup(readIntOrDefault(cursor, "group", null));
        item.setPassProductUid(readLongOrDefault(cursor, "passProductUid", 0L));
        scope.getItems().add(item);
    }
}
