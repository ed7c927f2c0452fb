/*
 * Holds the schema of the tempParticipantBatchStockItem table, with one row per plan, participant,
 * product and batch number. Each row holds the base-unit stock, the counted stock and its unit,
 * and old, new and pre-new stock values with an adjust type. A single shared instance is built
 * lazily. clearTable deletes every row when the table exists and otherwise creates it, so
 * afterwards an empty table is always present.
 */
package cn.valririo.www.db;

public class TempParticipantBatchStockItemTable extends BaseTable {

    private static TempParticipantBatchStockItemTable instance;

    private TempParticipantBatchStockItemTable() {
        tableName = "tempParticipantBatchStockItem";
        database = DatabaseHelper.getDatabase();
    }


    public static synchronized TempParticipantBatchStockItemTable getInstance() {
        if (instance == null) {
            instance = new TempParticipantBatchStockItemTable();
        }
        return instance;
    }


    @Override
    public boolean createTable() {
        // Refreshes the inherited handle so the statement runs on whatever DatabaseHelper returns
        // now, not only on the handle captured when the singleton was built.
        database = DatabaseHelper.getDatabase();

        String sql = "CREATE TABLE IF NOT EXISTS "
                + tableName
                + " (`id` INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "`userId` INTEGER,"
                + "`stockTakingPlanUid` BIGINT(19) NOT NULL,"
                + "`participantUid` BIGINT(19) NOT NULL,"
                + "`productUid` BIGINT(19) NOT NULL,"
                + "`productBatchNo` varchar(32) NOT NULL,"
                + "`baseUnitStock` decimal(11,3) NOT NULL,"
                + "`takingStock` decimal(11,3) DEFAULT NULL,"
                + "`takingStockUnitUid` BIGINT(19) DEFAULT NULL,"
                + "`submitTime` DATETIME DEFAULT NULL,"
                + "`adjustType` INT(10) DEFAULT NULL,"
                + "`oldStock` decimal(11,3) DEFAULT NULL,"
                + "`newStock` decimal(11,3) DEFAULT NULL,"
                + "`preNewStock` decimal(11,3) DEFAULT NULL,"
                + "UNIQUE(stockTakingPlanUid, participantUid, productUid, productBatchNo));";

        database.execSQL(sql);

        return true;
    }

    @Override
    public synchronized void clearTable() {
        if (DatabaseHelper.tableExists(tableName)) {
            database.delete(tableName, null, null);
        } else {
            createTable();
        }
    }
}
