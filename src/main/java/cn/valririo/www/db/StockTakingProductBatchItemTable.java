/*
 * Defines the StockTakingProductBatchItem table of batch-level lines of a stock-taking item, with
 * old, new and counted stock. It overrides clearTable so that clearing creates the table when it
 * is absent.
 */
package cn.valririo.www.db;

public class StockTakingProductBatchItemTable extends BaseTable {
    private static StockTakingProductBatchItemTable instance;

    private StockTakingProductBatchItemTable() {
        tableName = "StockTakingProductBatchItem";
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized StockTakingProductBatchItemTable getInstance() {
        if (instance == null) {
            instance = new StockTakingProductBatchItemTable();
        }
        return instance;
    }

    /**
     * @brief 生成表
     */
    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // UNIQUE(productUid, productBatchNo, operateType) keeps one row per batch and operation
        // type. SQLite treats NULLs as distinct in UNIQUE constraints, so rows whose operateType
        // is NULL never conflict with each other.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                "`userId` INTEGER," +
                "`stockTakingId` BIGINT(19) NOT NULL," +
                "`stockTakingItemId` BIGINT(19) NOT NULL," +
                "`productUid` BIGINT(19) NOT NULL," +
                "`productBatchNo` varchar(32) NOT NULL," +
                "`oldStock` decimal(11,3) NOT NULL," +
                "`newStock` decimal(11,3) NOT NULL," +
                "`takingStock` decimal(11,3) DEFAULT NULL," +
                "`takingStockUnitUid` BIGINT(19) DEFAULT NULL," +
                "`operateType` int(5) DEFAULT NULL," +
                "UNIQUE(productUid, productBatchNo, operateType)" +
                ");");
        return true;
    }

    /**
     * 清空表数据
     */
    @Override
    public synchronized void clearTable() {

        // A delete with a null where clause removes every row but keeps the table; when the table
        // is missing it is created instead, so afterwards the table exists and is empty either
        // way.
        if (DatabaseHelper.tableExists(tableName)) {
            database.delete(tableName, null, null);
        } else {
            createTable();
        }
    }
}
