/*
 * Creates promotiongradientdiscount, whose rows each belong to a promotion rule and may name a
 * product selection rule. A row stores a discount type, a preferential type, a same-product limit
 * flag, a count-scope mode and a selection rule uid that applies when counting is not per order.
 * The singleton refreshes its database in createTable, runs the CREATE statement and then indexes
 * promotionRuleUid.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class PromotionGradientDiscountTable {

    private static PromotionGradientDiscountTable instance;

    private SQLiteDatabase database;

    private PromotionGradientDiscountTable() {
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized PromotionGradientDiscountTable getInstance() {
        if (instance == null) {
            instance = new PromotionGradientDiscountTable();
        }
        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        String tbname = "promotiongradientdiscount";

        // discountType is NOT NULL with no default, so an insert that leaves it out fails.
        // preferentialType falls back to 0, and limitSameProduct, openCountScope and
        // countScopeSelectionRuleUid also default to 0.
        String sql = "CREATE TABLE IF NOT EXISTS " + tbname
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uid INTEGER NOT NULL,"
                + "userId INT(10),"
                + "promotionRuleUid INTEGER NOT NULL,"
                //产品筛选规则ID
                + "promotionProductSelectionRuleUid INTEGER DEFAULT NULL,"
                //优惠方式
                + "discountType TINYINT(2) NOT NULL,"
                //优惠方案
                + "preferentialType TINYINT(2) NOT NULL DEFAULT 0,"
                //是否限制最多满足2个相同商品（默认不限制）
                + "limitSameProduct TINYINT(2) DEFAULT 0,"
                //计算方式
                + "openCountScope TINYINT(2) DEFAULT 0,"
                //计算方式为不按单时，按组合规则
                + "countScopeSelectionRuleUid INTEGER DEFAULT 0,"
                + "UNIQUE(uid)"
                + ");";

        database.execSQL(sql);
        // Indexing promotionRuleUid serves finding the gradient discounts of one rule; the index
        // is created after the table because it needs the table to exist.
        createIndexes();
        return true;
    }

    public void createIndexes() {
        database.execSQL("CREATE INDEX IF NOT EXISTS promotiongradientdiscount_promotionRuleUid ON promotiongradientdiscount (promotionRuleUid);");
    }
}
