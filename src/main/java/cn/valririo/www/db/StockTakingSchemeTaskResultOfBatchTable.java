/*
 * Defines the stocktakingschemetaskresultofbatch table of per-batch quantities for a scheme task
 * result, linked through schemetaskUserId, schemetaskUid and stocktakingschemetaskresultId. The
 * name and handle sit in BaseTable fields.
 */
package cn.valririo.www.db;

//盘点方案任务盘点结果之里的批次
public class StockTakingSchemeTaskResultOfBatchTable extends BaseTable {
    private static StockTakingSchemeTaskResultOfBatchTable instance;

    private StockTakingSchemeTaskResultOfBatchTable() {
        tableName = "stocktakingschemetaskresultofbatch";
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized StockTakingSchemeTaskResultOfBatchTable getInstance() {
        if (instance == null) {
            instance = new StockTakingSchemeTaskResultOfBatchTable();
        }
        return instance;
    }

    /**
     * @brief 生成表
     */
    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // UNIQUE(schemetaskUid,productUid,productBatchNo) allows one row per product batch within
        // a task. Apart from id, quantity is the only nullable column, so every other column must
        // be supplied on insert.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                "`schemetaskUserId` INT (10) NOT NULL," +
                "`schemetaskUid` BIGINT(19) NOT NULL," +
                "`stocktakingschemetaskresultId` BIGINT(19) NOT NULL," +
                "`productUid` BIGINT(19) NOT NULL," +
                "`productBatchNo` varchar(32) NOT NULL," +
                "`quantity` decimal(11,3) DEFAULT NULL," +
                "UNIQUE(schemetaskUid,productUid,productBatchNo)"+
                ");");
        return true;
    }
}
