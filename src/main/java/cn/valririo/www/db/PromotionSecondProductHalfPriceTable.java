/*
 * Creates promotionsecondproducthalfprice, in which each uid row links a product to a promotion
 * rule and to a second-product group by that group's uid. The singleton sets the inherited
 * tableName, and createTable assigns the database, creates the table and builds two indexes, a
 * composite one on rule and product and one on the group uid.
 */
package cn.valririo.www.db;

public class PromotionSecondProductHalfPriceTable extends BaseTable {

    private static PromotionSecondProductHalfPriceTable instance;

    private PromotionSecondProductHalfPriceTable() {
        tableName = "promotionsecondproducthalfprice";
    }

    public static synchronized PromotionSecondProductHalfPriceTable getInstance() {
        if (instance == null) {
            instance = new PromotionSecondProductHalfPriceTable();
        }
        return instance;
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        String sql = "CREATE TABLE IF NOT EXISTS " + tableName
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uid INTEGER,"
                + "userId INTEGER,"
                + "promotionRuleUid INTEGER,"
                + "productUid INTEGER,"
                //第二件商品的组
                + "promotionSecondProductHalfPriceGroupUid INTEGER,"
                + "UNIQUE(uid)"
                + ");";

        database.execSQL(sql);
        createIndexes();
        return true;
    }

    public void createIndexes() {
        // The composite index leads with promotionRuleUid, so it serves filters on the rule alone
        // or on the rule plus the product, but not on productUid alone.
        database.execSQL("CREATE INDEX IF NOT EXISTS promotionsecondproducthalfprice_promotionRuleUid_productUid ON promotionsecondproducthalfprice (promotionRuleUid, productUid);");
        // This separate index serves listing the products of one group through its group uid.
        database.execSQL("CREATE INDEX IF NOT EXISTS promotionsecondproducthalfprice_groupUid ON promotionsecondproducthalfprice (promotionSecondProductHalfPriceGroupUid);");
    }
}
