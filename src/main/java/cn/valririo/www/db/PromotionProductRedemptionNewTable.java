/*
 * Creates promotionproductredemptionnew, where each uid row links a product to a promotion rule, a
 * redemption group and an option package. The singleton refreshes its own database handle in
 * createTable and then creates two single-column indexes, one on the group uid and one on the rule
 * uid, so either key can be looked up through its own index.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class PromotionProductRedemptionNewTable {

    private static PromotionProductRedemptionNewTable instance;

    private SQLiteDatabase database;

    private PromotionProductRedemptionNewTable() {
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized PromotionProductRedemptionNewTable getInstance() {
        if (instance == null) {
            instance = new PromotionProductRedemptionNewTable();
        }
        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        String tbname = "promotionproductredemptionnew";

        // Every column except id is nullable. SQLite treats NULLs as distinct under UNIQUE, so
        // UNIQUE(uid) still allows several rows whose uid is NULL.
        String sql = "CREATE TABLE IF NOT EXISTS " + tbname
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userId INT(10),"
                + "uid BIGINT(19),"
                //购物单规则ID
                + "promotionRuleUid BIGINT(19),"
                //换购活动ID
                + "promotionProductRedemptionGroupUid BIGINT(19),"
                //产品uid
                + "productUid BIGINT(19),"
                //潮牌打包信息
                + "promotionOptionPackageUid BIGINT(19),"
                + "UNIQUE(uid)"
                + ");";

        database.execSQL(sql);
        createIndexes();
        return true;
    }

    public void createIndexes() {
        // IF NOT EXISTS on each index keeps a repeat call from failing when an index is already
        // there.
        database.execSQL("CREATE INDEX IF NOT EXISTS promotionproductredemptionnew_promotionProductRedemptionGroupUid ON promotionproductredemptionnew (promotionProductRedemptionGroupUid);");
        database.execSQL("CREATE INDEX IF NOT EXISTS promotionproductredemptionnew_promotionRuleUid ON promotionproductredemptionnew (promotionRuleUid);");
    }
}
