/*
 * Creates tempSummaryStockTaking, with one summary row per productUid holding old and new stock,
 * buy, sell and loss prices, and the counted stock with its unit. Its columns match
 * tempSummaryStockTakingAdjust except that adjustType and baseUnitStockSummary are absent. Like
 * that table, it keys rows by a local _id while id stays an ordinary column.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class TempSummaryStockTakingTable {
    private static TempSummaryStockTakingTable instance;
    private SQLiteDatabase database;

    private TempSummaryStockTakingTable() {
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized TempSummaryStockTakingTable getInstance() {
        if (instance == null) {
            instance = new TempSummaryStockTakingTable();
        }
        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        String sql = "CREATE TABLE IF NOT EXISTS tempSummaryStockTaking ("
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
                + "UNIQUE(productUid));";

        database.execSQL(sql);
        return true;
    }
}
