/*
 * Creates the tempParticipantStockTaking table, which keeps one counted-stock row per stock-taking
 * plan, participant and product through its three-column unique key, and indexes the table by
 * productUid. Only a lazily built shared instance exists. Both statements use IF NOT EXISTS, so
 * repeated calls leave existing rows and the index alone.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * 临时盘点参与者列表
 */

public class TempParticipantStockTakingTable {


    private static TempParticipantStockTakingTable instance;
    private SQLiteDatabase database;


    private TempParticipantStockTakingTable() {
        database = DatabaseHelper.getDatabase();
    }


    public static synchronized TempParticipantStockTakingTable getInstance() {
        if (instance == null) {
            instance = new TempParticipantStockTakingTable();
        }
        return instance;
    }


    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        database.execSQL("CREATE TABLE IF NOT EXISTS tempParticipantStockTaking (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId INTEGER," +
                "stockTakingPlanUid BIGINT(19)," +
                "participantUid BIGINT(19)," +
                "baseUnitStock decimal(10,5)," +
                "submitTime CHAR(19)," +
                "productUid BIGINT(19)," +
                "takingStock decimal(10,5)," +
                "takingStockUnitUid BIGINT(19)," +
                "UNIQUE(stockTakingPlanUid,participantUid,productUid));"
        );

        // The separate productUid index serves lookups by product alone, which the unique key
        // cannot serve because productUid is not its leading column.
        database.execSQL("CREATE INDEX IF NOT EXISTS `tpsProductUidIdx` ON `tempParticipantStockTaking` (`productUid`);");

        return true;
    }
}
