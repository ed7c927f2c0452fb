/*
 * Defines the local table that links pass products to products, as a lazily created singleton
 * whose createTable builds the schema. Rows are unique per uid, and the index on productUid lets
 * lookups by product avoid scanning the whole table.
 */
package cn.valririo.www.db;

public class PassProductPromotionTable extends BaseTable {
    private static PassProductPromotionTable instance = null;

    public static synchronized PassProductPromotionTable getInstance() {
        if (instance == null) {
            instance = new PassProductPromotionTable();
        }
        return instance;
    }

    private PassProductPromotionTable() {
        tableName = "passProductPromotion";
    }

    @Override
    public boolean createTable() {
        // The handle is fetched again here, so the schema is built on whatever database
        // DatabaseHelper returns at the time of creation.
        database = DatabaseHelper.getDatabase();
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS " + tableName +
                        " (id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "uid INT(19) DEFAULT 0," +
                        "userId INTEGER DEFAULT 0," +
                        "passProductUid INT(19) DEFAULT 0," +
                        "createUserId INTEGER DEFAULT 0," +
                        "productUid INT(19) DEFAULT 0," +
                        "enable TINYINT(2) DEFAULT 1," + "UNIQUE(uid));");

        database.execSQL("CREATE INDEX IF NOT EXISTS `passProductPromotionProductUidIdx` ON `" + tableName + "` (`productUid`);");

        return true;
    }
}
