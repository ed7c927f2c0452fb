/*
 * Loads customer point settings from four tables: the single rule in customerpointrule, the
 * per-product point prices, the per-category point rules and the amount-exchange tiers. Each
 * method opens its own cursor from DatabaseHolder, copies the rows into new promotion objects,
 * closes the cursor and returns. The methods share no state and can be called in any order. A null
 * cursor yields an empty list, or null for the single-rule method.
 */
package cn.garravan.valririo.checkout.promotion.query;

import android.database.Cursor;

import cn.garravan.valririo.checkout.promotion.AmountExchangeRule;
import cn.garravan.valririo.checkout.promotion.CategoryPriceRule;
import cn.garravan.valririo.checkout.promotion.PointExchangeRule;
import cn.garravan.valririo.checkout.promotion.ProductExchangeRule;
import cn.garravan.valririo.checkout.provider.DatabaseHolder;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CustomerPointRuleDao extends PromotionQueryBase {
    /**
     * Reads only the first row of customerpointrule. Returns null when the cursor is null or the
     * table is empty.
     */
    public PointExchangeRule loadCustomerPointRule() {
        SQLiteDatabase db = DatabaseHolder.getDatabase();
        Cursor cursor = db.rawQuery("select * from customerpointrule", (String[]) null);
        if (cursor == null) {
            return null;
        }
        PointExchangeRule rule = null;
        if (cursor.moveToNext()) {
            rule = new PointExchangeRule();
            rule.setUid(readLong(cursor, "uid"));
            // Column names and setter names differ here and below. enablePointReward feeds
            // exchangeTimesLimit, and enablePointExchange feeds personExchangeLimit.
            rule.setExchangeTimesLimit(readInt(cursor, "enablePointReward"));
            rule.setPointRewardType(readInt(cursor, "pointRewardType"));
            rule.setPointRewardRequiredAmount(readDecimal(cursor, "pointRewardRequiredAmount", (BigDecimal) null));
            rule.setAmountExchangePoint(readDecimal(cursor, "amountExchangePoint", (BigDecimal) null));
            rule.setPersonExchangeLimit(readInt(cursor, "enablePointExchange"));
            rule.setPointExchangeType(readInt(cursor, "pointExchangeType"));
            rule.setPointExchangeAmount(readDecimal(cursor, "pointExchangeAmount", (BigDecimal) null));
            rule.setAmountToExchange(readDecimal(cursor, "amountToExchange", (BigDecimal) null));
            rule.setPointExchangeOneProduct(readDecimal(cursor, "pointExchangeOneProduct", (BigDecimal) null));
            rule.setBarcodeProductPoint(readInt(cursor, "barcodeProductPoint"));
            rule.setDiscountNoPoint(readIntOrDefault(cursor, "discountNoPoint", (Integer) null));
            rule.setShortfallExchangeable(readIntOrDefault(cursor, "shortfallExchangeable", (Integer) null));
            rule.setAmountExchangeMode(readIntOrDefault(cursor, "amountExchangeMode", (Integer) null));
            rule.setMaxPercentage(readDecimal(cursor, "maxPercentage", (BigDecimal) null));
            rule.setVipPriceNotPoint(readIntOrDefault(cursor, "vipPriceNotPoint", (Integer) null));
            rule.setMaxExchangePointOnce(readDecimal(cursor, "maxExchangePointOnce", (BigDecimal) null));
            rule.setCalculateRule(readIntOrDefault(cursor, "calculateRule", (Integer) null));
            // paymethods holds comma-separated integers; for example, "1,3,7" adds 1, 3 and 7 to
            // the rule's list. A null or empty value leaves the list unchanged. Any piece that is
            // not a plain integer makes parseInt throw NumberFormatException, which leaves this
            // method. That includes an empty piece from "1,,3" or a piece with spaces.
            String paymethod = readString(cursor, "paymethods");
            if (paymethod != null && paymethod.length() > 0) {
                for (String s : paymethod.split(",")) {
                    rule.getPaymethods().add(Integer.parseInt(s));
                }
            }
            // Unlike the other decimals, lessDiscountNotPoint falls back to BigDecimal.ZERO
            // instead of null.
            rule.setLessDiscountNotPoint(readDecimal(cursor, "lessDiscountNotPoint", BigDecimal.ZERO));
        }
        cursor.close();
        return rule;
    }

    /**
     * Returns one ProductExchangeRule per row of CustomerPointExchangeProduct, holding the product
     * uid and its pointExchangeOneProduct value. The query has no where clause, so every row is
     * returned.
     */
    public List<ProductExchangeRule> loadExchangeProducts(long product) {
        List<ProductExchangeRule> products = new ArrayList<>();
        SQLiteDatabase db = DatabaseHolder.getDatabase();
        Cursor cursor = db.rawQuery("select * from CustomerPointExchangeProduct ", (String[]) null);
        if (cursor == null) {
            return products;
        }
        while (cursor.moveToNext()) {
            ProductExchangeRule productExchangeRule = new ProductExchangeRule();
            productExchangeRule.setProductUid(readLong(cursor, "productUid"));
            productExchangeRule.setPointExchangeOneProduct(readDecimal(cursor, "pointExchangeOneProduct", (BigDecimal) null));
            products.add(productExchangeRule);
        }
        cursor.close();
        return products;
    }

    /**
     * Maps every CategoryPointRule row to a CategoryPriceRule with its category uid, rule type,
     * fixed point and sell-price percent. The table is read without a where clause.
     */
    public List<CategoryPriceRule> loadCategoryPointRules(Integer userId) {
        List<CategoryPriceRule> rules = new ArrayList<>();
        SQLiteDatabase db = DatabaseHolder.getDatabase();
        Cursor cursor = db.rawQuery("select * from CategoryPointRule", (String[]) null);
        if (cursor == null) {
            return rules;
        }
        while (cursor.moveToNext()) {
            CategoryPriceRule rule = new CategoryPriceRule();
            rule.setCategoryUid(readLong(cursor, "categoryUid"));
            rule.setFixedPoint(readDecimal(cursor, "fixedPoint", (BigDecimal) null));
            rule.setRuleType(readInt(cursor, "ruleType"));
            rule.setSellPricePercent(readDecimal(cursor, "sellPricePercent", (BigDecimal) null));
            rules.add(rule);
        }
        cursor.close();
        return rules;
    }

    public List<AmountExchangeRule> loadPointExchangeAmounts(Integer userId) {
        List<AmountExchangeRule> amountExchangeRules = new ArrayList<>();
        SQLiteDatabase db = DatabaseHolder.getDatabase();
        // Rows are ordered by pointExchangeAmount, largest first; for example, tiers of 100, 50
        // and 200 come back as 200, 100, 50. Under SQLite's descending order, NULL amounts come
        // last.
        Cursor cursor = db.rawQuery("select * from CustomerPointExchangeAmount order by pointExchangeAmount desc", (String[]) null);
        if (cursor == null) {
            return amountExchangeRules;
        }
        while (cursor.moveToNext()) {
            AmountExchangeRule amountExchangeRule = new AmountExchangeRule();
            amountExchangeRule.setUid(readLong(cursor, "uid"));
            amountExchangeRule.setAmountToExchange(readDecimal(cursor, "amountToExchange", (BigDecimal) null));
            amountExchangeRule.setPointExchangeAmount(readDecimal(cursor, "pointExchangeAmount", (BigDecimal) null));
            amountExchangeRule.setAmountExchangeMode(readIntOrDefault(cursor, "amountExchangeMode", (Integer) null));
            amountExchangeRule.setMaxPercentage(readDecimal(cursor, "maxPercentage", (BigDecimal) null));
            amountExchangeRules.add(amountExchangeRule);
        }
        cursor.close();
        return amountExchangeRules;
    }
}
