/*
 * Creates promotionproductdiscount through a BaseTable singleton whose constructor sets the table
 * name. Each uid row links a product and a promotion rule to a discount rate or discount price, a
 * discount type and an optional required amount, with its calculation type and selection rule uid.
 * createTable fetches the database, runs the CREATE statement and then indexes promotionRuleUid.
 */
package cn.valririo.www.db;

public class PromotionProductDiscountTable extends BaseTable {

    private static PromotionProductDiscountTable instance;

    private PromotionProductDiscountTable() {
        tableName = "promotionproductdiscount";
    }

    public static synchronized PromotionProductDiscountTable getInstance() {
        if (instance == null) {
            instance = new PromotionProductDiscountTable();
        }
        return instance;
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        // UNIQUE(uid) rejects a second row with a uid that is already stored; the insert's
        // conflict handling decides whether that is an error, a skip or a replace.
        String sql = "CREATE TABLE IF NOT EXISTS " + tableName
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uid INTEGER,"
                + "userId INTEGER,"
                + "productUid INTEGER,"
                + "discount DECIMAL(10,5),"
                + "promotionRuleUid INTEGER,"
                + "promotionProductSelectionRuleUid BIGINT(19),"
                + "discountPrice DECIMAL(10,2),"
                + "discountType TINYINT(4),"
                + "requireAmount DECIMAL(10,2),"
                + "requireAmountCalcType TINYINT,"
                + "requireAmountSelectionRuleUid BIGINT(19),"
                + "UNIQUE(uid)"
                + ");";

        database.execSQL(sql);
        // Called after the CREATE statement because the index needs the table and the database
        // field assigned at the top of the method.
        createIndexes();

        return false;
    }

    public void createIndexes() {
        database.execSQL("CREATE INDEX IF NOT EXISTS promotionproductdiscount_promotionRuleUid ON promotionproductdiscount (promotionRuleUid);");
    }
}
