/*
 * Creates promotionproductredemption, in which each uid row belongs to a promotion rule and holds
 * a required total amount, a redemption price and the redemption products with their counts stored
 * as text. The singleton sets the inherited tableName in its constructor, and createTable assigns
 * the inherited database field, creates the table and indexes promotionRuleUid.
 */
package cn.valririo.www.db;

public class PromotionProductRedemptionTable extends BaseTable {

    private static PromotionProductRedemptionTable instance;

    private PromotionProductRedemptionTable() {
        tableName = "promotionproductredemption";
    }

    public static synchronized PromotionProductRedemptionTable getInstance() {
        if (instance == null) {
            instance = new PromotionProductRedemptionTable();
        }
        return instance;
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        // userId is declared TEXT, so SQLite's TEXT affinity stores a number inserted there as
        // text, for example 123 as "123".
        String sql = "CREATE TABLE IF NOT EXISTS " + tableName
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                // 唯一ID
                + "uid INTEGER,"
                // 优惠规则ID
                + "promotionRuleUid INTEGER,"
                // 满足一定总金额
                + "requireTotalAmount DECIMAL(10,5),"
                // 换购价格
                + "redemptionPrice DECIMAL(10,5),"
                // 换购产品列表
                + "redemptionProductsAndCount TEXT,"
                + "userId TEXT,"
                + "UNIQUE(uid)"
                + ");";

        database.execSQL(sql);
        createIndexes();

        return false;
    }

    public void createIndexes() {
        database.execSQL("CREATE INDEX IF NOT EXISTS promotionproductredemption_promotionRuleUid ON promotionproductredemption (promotionRuleUid);");
    }
}
