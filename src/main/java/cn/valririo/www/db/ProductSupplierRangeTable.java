/*
 * Creates the productsupplierrange table, which links products to suppliers with buy prices, a
 * default value and a source type.
 */
package cn.valririo.www.db;

public class ProductSupplierRangeTable extends BaseTable {

    private static ProductSupplierRangeTable instance;

    private ProductSupplierRangeTable() {
        tableName = "productsupplierrange";
    }


    public static synchronized ProductSupplierRangeTable getInstance() {
        if (instance == null) {
            instance = new ProductSupplierRangeTable();
        }

        return instance;
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // UNIQUE(productUid,supplierUid,sourceType) lets a product have the same supplier under
        // different source types, but only once per type. The decimal(15,8) columns get numeric
        // affinity, and SQLite does not enforce that precision.
        database.execSQL("CREATE TABLE IF NOT EXISTS productsupplierrange (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId INTEGER," +
                "productUid INTEGER," +
                "supplierUid INTEGER," +
                "sourceType INTEGER," +
                "lastBuyPrice decimal(15,8)," +
                "buyPrice decimal(15,8)," +
                "isDefault INTEGER," +
                "dateTime TEXT," +
                "sysUpdateTime TEXT," +
                "UNIQUE(productUid,supplierUid,sourceType));");

        return false;
    }
}
