/*
 * Defines the StockTakingPlanProductBatchAdjustStockItem table of per-batch stock-taking entries
 * under a plan and participant. The table name and database handle are fields inherited from
 * BaseTable, set by the private constructor.
 */
package cn.valririo.www.db;

public class StockTakingPlanProductBatchAdjustStockItemTable extends BaseTable {
    private static StockTakingPlanProductBatchAdjustStockItemTable instance;

    private StockTakingPlanProductBatchAdjustStockItemTable() {
        tableName = "StockTakingPlanProductBatchAdjustStockItem";
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized StockTakingPlanProductBatchAdjustStockItemTable getInstance() {
        if (instance == null) {
            instance = new StockTakingPlanProductBatchAdjustStockItemTable();
        }
        return instance;
    }

    /**
     * @brief 生成表
     */
    @Override
    public boolean createTable() {
        // Refreshes the inherited handle from DatabaseHelper before running the CREATE statement.
        database = DatabaseHelper.getDatabase();
        // UNIQUE(productUid, productBatchNo) does not include plan or participant, so a product
        // batch can occupy only one row across all plans. baseUnitStock is required, while
        // takingStock, its unit and submitTime are nullable.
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
                "UNIQUE(productUid, productBatchNo)" +
                ");");
        return true;
    }
}
