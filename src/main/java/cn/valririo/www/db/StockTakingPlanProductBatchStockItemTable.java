/*
 * Defines the StockTakingPlanProductBatchStockItem table. Each row covers one plan, participant
 * and product batch, with base-unit stock, counted stock and its unit, and submit time. It also
 * holds adjustment data: adjustType, old, new and pre-new stock, and an update time. The name and
 * handle are kept in inherited BaseTable fields.
 */
package cn.valririo.www.db;

public class StockTakingPlanProductBatchStockItemTable extends BaseTable {
    private static StockTakingPlanProductBatchStockItemTable instance;

    private StockTakingPlanProductBatchStockItemTable() {
        tableName = "StockTakingPlanProductBatchStockItem";
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized StockTakingPlanProductBatchStockItemTable getInstance() {
        if (instance == null) {
            instance = new StockTakingPlanProductBatchStockItemTable();
        }
        return instance;
    }

    /**
     * @brief 生成表
     */
    @Override
    public boolean createTable() {
        // Takes the current handle from DatabaseHelper, so creation targets the database it
        // returns now.
        database = DatabaseHelper.getDatabase();
        // The four-column UNIQUE key lets the same product batch appear once for each plan and
        // participant pair. SQLite accepts the backtick-quoted names and types such as BIGINT(19),
        // giving those columns INTEGER affinity.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                "`userId` INTEGER," +
                "`stockTakingPlanUid` BIGINT(19) NOT NULL," +
                "`participantUid` BIGINT(19) NOT NULL," +
                "`productUid` BIGINT(19) NOT NULL," +
                "`productBatchNo` varchar(32) NOT NULL," +
                "`baseUnitStock` decimal(11,3) NOT NULL," +
                "`takingStock` decimal(11,3) DEFAULT NULL," +
                "`takingStockUnitUid` BIGINT(19) DEFAULT NULL," +
                "`submitTime` DATETIME DEFAULT NULL," +
                "`adjustType` INT(10) DEFAULT NULL," +
                "`oldStock` decimal(11,3) DEFAULT NULL," +
                "`newStock` decimal(11,3) DEFAULT NULL," +
                "`preNewStock` decimal(11,3) DEFAULT NULL," +
                "`updatedDatetime` CHAR(19) DEFAULT NULL," +
                "UNIQUE(stockTakingPlanUid, participantUid, productUid, productBatchNo)" +
                ");");
        return true;
    }
}
