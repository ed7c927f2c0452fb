/*
 * Reads one product selection rule and its item rows and turns them into a ProductScope of include
 * and exclude sets. queryRule runs a left join, so a rule with no items still yields a row.
 * queryRawRule folds all rows into a single row object, and toRule sorts each item into the set
 * that matches its entity type and include type.
 */
package cn.garravan.valririo.checkout.promotion.query;

import android.database.Cursor;

import cn.garravan.valririo.checkout.promotion.ProductScope;
import cn.garravan.valririo.checkout.promotion.ProductSelectionRuleRow;
import cn.garravan.valririo.checkout.promotion.SelectItem;
import cn.garravan.valririo.checkout.provider.DatabaseHolder;

import java.util.ArrayList;
import java.util.List;

public class ProductSelectionRuleDao extends PromotionQueryBase {
    public ProductScope queryRule(long ruleUid) {
        String sql = "select r.uid, r.isIncludeAll, ri.uid as iuid, ri.entityType, ri.entityKey, ri.includeType " +
                "from productselectionrule r left join productselectionruleitem ri on r.uid = ri.productSelectionRuleUid ";
        sql += "where r.uid = " + ruleUid;
        // The rule uid is written into the SQL text, so the argument list stays empty.
        List<String> args = new ArrayList<>();
        ProductSelectionRuleRow selectionRuleRow = queryRawRule(sql, args);
        return toRule(selectionRuleRow);
    }

    private ProductScope toRule(ProductSelectionRuleRow row) {
        ProductScope rule = new ProductScope();

        // A non-positive uid gives back a blank scope instead of null, so callers always receive
        // an object.
        if (row.getUid() <= 0) return rule;

        rule.setUid(row.getUid());
        // Only the value 1 means include-all; any other value gives false.
        rule.setIncludeAll(row.getIsIncludeAll() == 1);

        for (SelectItem item : row.getItems()) {
            String entityType = item.getEntityType();
            if ("product".equals(entityType)) {
                // includeType 1 goes to the include set and every other value goes to the except
                // set, e.g. a product item with includeType 0 or 2 lands in the except product
                // uids.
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
        return rule;
    }

    private ProductSelectionRuleRow queryRawRule(String sql, List<String> args) {
        Cursor cursor = DatabaseHolder.getDatabase()
                .rawQuery(sql, args.toArray(new String[args.size()]));

        ProductSelectionRuleRow row = new ProductSelectionRuleRow();

        if (cursor == null) return row;

        // Each joined row repeats the rule columns, so uid and isIncludeAll are rewritten with the
        // same values on every pass.
        while (cursor.moveToNext()) {
            row.setUid(readLong(cursor, "uid"));
            // A null isIncludeAll is read as 1, meaning include-all.
            row.setIsIncludeAll(readIntOrDefault(cursor, "isIncludeAll", 1));
            long iuid = readLong(cursor, "iuid");
            // Only rows with a positive item uid become items, which keeps a rule-only row from
            // the left join out of the item list.
            if (iuid > 0) {
                SelectItem item = new SelectItem();
                item.setUid(iuid);
                item.setEntityKey(readLong(cursor, "entityKey"));
                item.setEntityType(readString(cursor, "entityType"));
                item.setIncludeType(readInt(cursor, "includeType"));
                row.getItems().add(item);
            }
        }
        cursor.close();
        return row;
    }
}
