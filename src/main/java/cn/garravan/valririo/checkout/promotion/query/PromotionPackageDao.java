/*
 * Loads package participation rules and folds them into one PromotionRule2 per package.
 * queryPackageRules merges the joined rows by rule uid and collects each linked promotion rule uid
 * as an entity key. groupByPackage then groups those rules by package uid, and for each rule sets
 * a flag or adds its keys to an include or except set, chosen by promotion type and include type.
 * The returned list follows HashMap iteration order, so package order is not stable between calls.
 */
package cn.garravan.valririo.checkout.promotion.query;

import android.database.Cursor;

import cn.garravan.valririo.checkout.promotion.PackageItem;
import cn.garravan.valririo.checkout.promotion.PromotionRule2;
import cn.garravan.valririo.checkout.provider.DatabaseHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromotionPackageDao extends PromotionQueryBase {
    public List<PromotionRule2> queryPromotionPackages(Integer dbSource) {
        // No WHERE clause is applied, so every participation rule in the table is read.
        String sql = "select ar.uid,ar.packageUid,ar.promotionType,ar.includeType " +
                ",ari.promotionRuleUid " +
                "from productattributepackagepaticipaterule ar left join productattributepackagepaticipateruleitem ari on ar.uid = ari.ruleUid and ar.userId = ari.ruleUserId ";
        List<String> args = new ArrayList<>();

        Map<Long, PackageItem> ruleMap = queryPackageRules(sql, args);

        return groupByPackage(ruleMap);
    }

    private List<PromotionRule2> groupByPackage(Map<Long, PackageItem> ruleMap) {
        Map<Long, PromotionRule2> packageCatalog = new HashMap<>();
        List<PromotionRule2> rules = new ArrayList<>();
        for (Map.Entry<Long, PackageItem> entry : ruleMap.entrySet()) {
            PackageItem item = entry.getValue();
            long packageUid = item.getPackageUid();

            // The first rule seen for a package creates its entry in both the map and the list, so
            // each package appears once however many rules it has.
            PromotionRule2 protoRules = packageCatalog.get(packageUid);
            if (protoRules == null) {
                protoRules = new PromotionRule2();
                protoRules.setPackageUid(packageUid);
                packageCatalog.put(packageUid, protoRules);
                rules.add(protoRules);
            }

            int promotionType = item.getPromotionType();
            int includeType = item.getIncludeType();
            // Promotion type 1 maps include types 1/2/3/other to enabled, repeatable, include
            // products and except products; type 2 maps them to exclusive, required, include tags
            // and except tags, e.g. type 2 with include type 3 and keys {7,8} adds 7 and 8 to the
            // include tags. Any other promotion type only creates the package entry.
            if (promotionType == 1) {
                if (includeType == 1) protoRules.setEnabled(true);
                else if (includeType == 2) protoRules.setRepeatable(true);
                else if (includeType == 3) {
                    protoRules.getIncludeProductUids().addAll(item.getEntityKeys());
                } else {
                    protoRules.getExceptProductUids().addAll(item.getEntityKeys());
                }
            } else if (promotionType == 2) {
                if (includeType == 1) protoRules.setExclusive(true);
                else if (includeType == 2) protoRules.setRequired(true);
                else if (includeType == 3) {
                    protoRules.getIncludeTagUids().addAll(item.getEntityKeys());
                } else {
                    protoRules.getExceptTagUids().addAll(item.getEntityKeys());
                }
            }
        }
        return rules;
    }

    private Map<Long, PackageItem> queryPackageRules(String sql, List<String> args) {
        Cursor cursor = DatabaseHolder.getDatabase()
                .rawQuery(sql, args.toArray(new String[args.size()]));

        Map<Long, PackageItem> ruleMap = new HashMap<>();
        if (cursor == null) return ruleMap;

        while (cursor.moveToNext()) {
            long uid = readLong(cursor, "uid");
            // The left join repeats the rule columns for every item row, so the first row fills
            // the rule and later rows only add keys.
            PackageItem item = ruleMap.get(uid);
            if (item == null) {
                item = new PackageItem();
                item.setUid(uid);
                item.setPackageUid(readLong(cursor, "packageUid"));
                item.setPromotionType(readInt(cursor, "promotionType"));
                item.setIncludeType(readInt(cursor, "includeType"));
                ruleMap.put(uid, item);
            }
            // A null promotionRuleUid reads as 0 and is skipped, so a rule with no item rows keeps
            // an empty key list.
            long ruleUid = readLongOrDefault(cursor, "promotionRuleUid", 0L);
            if (ruleUid > 0) item.getEntityKeys().add(ruleUid);
        }

        cursor.close();
        return ruleMap;
    }
}
