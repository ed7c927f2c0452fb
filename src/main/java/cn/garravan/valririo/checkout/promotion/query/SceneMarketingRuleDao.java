/*
 * Loads the scene-marketing rules active at a given time and fills each with its include and
 * except uid sets for products, categories, tags and brands. loadSceneMarketingRules formats the
 * time and queryRules maps the matching rule rows. querySelectionItems then reads all selection
 * items for those rules in one query, grouped by rule uid. fillSelectionUids sorts each rule's
 * items into its lists and sets its include-all flag. The item lookup runs only when at least one
 * rule was found.
 */
package cn.garravan.valririo.checkout.promotion.query;

import android.database.Cursor;

import cn.garravan.valririo.checkout.promotion.ProductSelectionEntity;
import cn.garravan.valririo.checkout.promotion.ProductSelectionRule;
import cn.garravan.valririo.checkout.provider.DatabaseHolder;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SceneMarketingRuleDao extends PromotionQueryBase {
    public List<ProductSelectionRule> loadSceneMarketingRules(Date now) {
        // The time is bound as a formatted string, so the comparisons below are made against this
        // text.
        String now2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.CHINA).format(now);
        // date() drops the time part of startdatetime, so a rule starting later on the current day
        // already matches: its day string is a prefix of now2 and sorts before it. Matching rules
        // come back ordered by marketingType, highest first.
        List<ProductSelectionRule> rules = queryRules("select * from scenemarketingrule r where r.enable = 1 and date(r.startdatetime) <= ? and r.enddatetime >= ? ORDER BY marketingType DESC", new String[]{now2, now2});
        // Skipped when no rule matches. Otherwise querySelectionItems would delete the "(" instead
        // of a trailing comma and produce "in) ".
        if (rules.size() > 0) {
            Map<Long, List<ProductSelectionEntity>> entityMap = querySelectionItems(rules);
            for (ProductSelectionRule rule : rules) {
                fillSelectionUids(rule, entityMap);
            }
        }
        return rules;
    }

    /**
     * Sorts the rule's selection items into eight lists by entity type and includeType. An
     * includeType of 1 means include, and any other value means except. Items of an unrecognised
     * type are ignored, and a rule with no items goes straight to the flag.
     */
    private void fillSelectionUids(ProductSelectionRule rule, Map<Long, List<ProductSelectionEntity>> entityMap) {
        List<ProductSelectionEntity> selectionItems = entityMap.get(rule.getUid());
        if (selectionItems != null) {
            for (ProductSelectionEntity item : selectionItems) {
                String entityType = item.getEntityType();
                if ("product".equals(entityType)) {
                    if (item.getIncludeType() == 1) {
                        rule.getIncludeProductUids().add(item.getEntityKey());
                    } else {
                        rule.getExceptProductUids().add(item.getEntityKey());
                    }
                } else if ("category".equals(entityType)) {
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
        }
        // For example, a null isIncludeAll with only except categories gives true. An isIncludeAll
        // of 0 gives false even when no includes exist.
        Integer isIncludeAll = rule.getIsIncludeAll();
        // Applies to everything when explicitly flagged, or when no flag and no includes are set.
        rule.setIncludeAllFlag(((isIncludeAll == null && rule.getIncludeProductUids().isEmpty() && rule.getIncludeCategoryUids().isEmpty() && rule.getIncludeTagUids().isEmpty() && rule.getIncludeBrandUids().isEmpty()) || (isIncludeAll != null && isIncludeAll == 1)));
    }

    /**
     * Maps each row of the given query to a ProductSelectionRule. The include and except lists are
     * left as the new rule holds them until fillSelectionUids runs.
     */
    private List<ProductSelectionRule> queryRules(String sql, String[] selectionArgs) {
        SQLiteDatabase db = DatabaseHolder.getDatabase();
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        List<ProductSelectionRule> rules = new ArrayList<>();
        if (cursor == null) {
            return rules;
        }
        while (cursor.moveToNext()) {
            ProductSelectionRule rule = new ProductSelectionRule();
            rule.setUid(readLong(cursor, "uid"));
            rule.setExcludeDateTime(readString(cursor, "excludeDateTime"));
            rule.setCronExpression(readString(cursor, "cronExpression"));
            rule.setUserId(readInt(cursor, "userId"));
            rule.setIsIncludeAll(readIntOrDefault(cursor, "isIncludeAll", (Integer) null));
            rule.setCouponNotAllow(readIntOrDefault(cursor, "couponNotAllow", (Integer) null));
            rule.setPromotionNotAllow(readIntOrDefault(cursor, "promotionNotAllow", (Integer) null));
            rule.setCustomerDiscountNotAllow(readIntOrDefault(cursor, "customerDiscountNotAllow", (Integer) null));
            rule.setManualDiscountNotAllow(readIntOrDefault(cursor, "manualDiscountNotAllow", (Integer) null));
            rule.setEntireDiscountNotAllow(readIntOrDefault(cursor, "entireDiscountNotAllow", (Integer) null));
            rules.add(rule);
        }
        cursor.close();
        return rules;
    }

    /**
     * Writes the rule uids straight into the SQL as numbers instead of binding them; uids 3 and 8
     * give "where ruleUid in(3,8) ". The caller must pass a non-empty list.
     */
    private Map<Long, List<ProductSelectionEntity>> querySelectionItems(List<ProductSelectionRule> rules) {
        SQLiteDatabase db = DatabaseHolder.getDatabase();
        StringBuilder sql = new StringBuilder();
        sql.append("select * from scenemarketingproductselectionruleitem where ruleUid in(");
        for (ProductSelectionRule rule : rules) {
            sql.append(rule.getUid()).append(",");
        }
        sql.deleteCharAt(sql.length() - 1).append(") ");
        Cursor cursor = db.rawQuery(sql.toString(), (String[]) null);
        Map<Long, List<ProductSelectionEntity>> entityMap = new HashMap<>();
        if (cursor == null) {
            return entityMap;
        }
        while (cursor.moveToNext()) {
            ProductSelectionEntity entity = new ProductSelectionEntity();
            long ruleUid = readLong(cursor, "ruleUid");
            entity.setEntityKey(readLong(cursor, "entityKey"));
            entity.setEntityType(readString(cursor, "entityType"));
            entity.setIncludeType(readInt(cursor, "includeType"));
            entity.setPromotionProductSelectionRuleUid(ruleUid);
            entity.setUid(readLong(cursor, "uid"));
            // A rule's list is created on its first item. Rules with no items get no map entry, so
            // fillSelectionUids sees null for them.
            List<ProductSelectionEntity> entities = entityMap.get(ruleUid);
            if (entities == null) {
                entities = new ArrayList<>();
                entityMap.put(ruleUid, entities);
            }
            entities.add(entity);
        }
        cursor.close();
        return entityMap;
    }
}
