/*
 * Creates the productPrice table of last buy prices per user, product and supplier, plus an index
 * on (userId, productUid). The constructor fetches the database handle and sets tableName, and
 * createTable uses both as they were set then.
 */
package cn.valririo.www.db;

public class ProductPriceTable extends BaseTable {

    private static ProductPriceTable instance;

    /**
     * Public, so code may build instances besides the one getInstance shares; each fetches its own
     * handle here.
     */
    public ProductPriceTable() {
        database = DatabaseHelper.getDatabase();
        tableName = "productPrice";
    }

    public static synchronized ProductPriceTable getInstance() {
        if (instance == null) {
            instance = new ProductPriceTable();
        }

        return instance;
    }

    @Override
    public boolean createTable() {
        // supplierUid takes 0 and supplierName a fixed text when an insert omits them;
        // lastBuyPrice may be NULL.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                "`userId` INT(10) NOT NULL," +
                "`productUid` BIGINT(19) NOT NULL," +
                "`lastBuyPrice` DECIMAL(10,3) NULL DEFAULT NULL," +
                "`supplierUid` BIGINT(19) NOT NULL DEFAULT '0'," +
                "`supplierName` VARCHAR(255) NOT NULL DEFAULT '未知供应商');");

        // The composite index serves lookups by userId alone or by userId together with
        // productUid.
        database.execSQL("CREATE INDEX IF NOT EXISTS `" + tableName + "_index` on `" + tableName + "` (`userId`, `productUid`);");
        return true;
    }

}
