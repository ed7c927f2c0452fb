/*
 * Creates promotionsecondproducthalfpricegroup, in which each uid row belongs to a promotion rule
 * and holds the discount for the second product, a same-product limit flag and a product selection
 * rule uid. The singleton sets the inherited tableName in its constructor, and createTable assigns
 * the inherited database field, creates the table and indexes promotionRuleUid.
 */
package cn.valririo.www.db;

public class PromotionSecondProductHalfPriceGroupTable extends BaseTable {

    private static PromotionSecondProductHalfPriceGroupTable instance;

    private PromotionSecondProductHalfPriceGroupTable() {
        tableName = "promotionsecondproducthalfpricegroup";
    }

    public static synchronized PromotionSecondProductHalfPriceGroupTable getInstance() {
        if (instance == null) {
            instance = new PromotionSecondProductHalfPriceGroupTable();
        }
        return instance;
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        // Apart from id, every column is nullable and has no default, so values that are not given
        // are stored as NULL. UNIQUE(uid) is the only constraint.
        String sql = "CREATE TABLE IF NOT EXISTS " + tableName
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userId INTEGER,"
                + "promotionRuleUid INTEGER,"
                + "uid INTEGER,"
                //第二件商品折扣
                + "secondProductDiscount DECIMAL(10,5),"
                //是否限制最多满足2个相同商品
                + "limitSameProduct SMALLINT(4),"
                //产品筛选规则ID
                + "promotionProductSelectionRuleUid INTEGER,"
                + "UNIQUE(uid)"
                + ");";

        database.execSQL(sql);
        // Placed after the CREATE statement so the index's table exists and the database field is
        // already set.
        createIndexes();
        return true;
    }

    public void createIndexes() {
        database.execSQL("CREATE INDEX IF NOT EXISTS promotionsecondproducthalfpricegroup_promotionRuleUid ON promotionsecondproducthalfpricegroup (promotionRuleUid);");
    }
}
