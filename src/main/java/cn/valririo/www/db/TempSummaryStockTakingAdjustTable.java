/*
 * Creates tempSummaryStockTakingAdjust, which holds at most one summary row per productUid. Each
 * row has old and new stock, prices, a loss price, the counted stock and its unit, an adjust type
 * and a base-unit stock total. A lazily built shared instance refreshes its handle in createTable
 * before the IF NOT EXISTS statement runs.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class TempSummaryStockTakingAdjustTable {
    private static TempSummaryStockTakingAdjustTable instance;
    private SQLiteDatabase database;

    private TempSummaryStockTakingAdjustTable() {
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized TempSummaryStockTakingAdjustTable getInstance() {
        if (instance == null) {
            instance = new TempSummaryStockTakingAdjustTable();
        }
        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        // _id is the local autoincrement key, so id is an ordinary column that holds whatever
        // value the inserting code supplies.
        String sql = "CREATE TABLE IF NOT EXISTS tempSummaryStockTakingAdjust ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id INTEGER,"
                + "userId INTEGER,"
                + "stockTakingId INTEGER,"
                + "productUid BIGINT(19),"
                + "oldStock decimal(10,5),"
                + "newStock decimal(10,5),"
                + "buyPrice decimal(10,5),"
                + "sellPrice decimal(10,5),"
                + "losePrice decimal(10,5),"
                + "takingStock decimal(10,5),"
                + "takingStockUnitUid BIGINT(19),"
                + "adjustType TINYINT(8),"
                + "baseUnitStockSummary decimal(10,5),"
                + "UNIQUE(productUid));";

        database.execSQL(sql);
        return true;
    }
}
