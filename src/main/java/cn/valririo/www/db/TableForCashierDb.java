/*
 * Creates tableForCashier, where each row links a cashierUid to a tableUid with a regionUid.
 * RestaurantTableDb.queryByCashierUid joins on this table to list a cashier's tables. UNIQUE(uid)
 * keeps one row per uid, but a cashier and table pair may repeat under different uids.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class TableForCashierDb {
    private SQLiteDatabase database;

    private static TableForCashierDb instance;

    private TableForCashierDb() {
        database = DatabaseHelper.getDatabase();
    }

    public static TableForCashierDb getInstance() {
        if (instance == null) {
            instance = new TableForCashierDb();
        }

        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        String sql = "CREATE TABLE IF NOT EXISTS tableForCashier (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "uid INTEGER," +
                "cashierUid INTEGER," +
                "tableUid INTEGER," +
                "regionUid INTEGER," +
                "UNIQUE(uid)" +
                ");";

        database.execSQL(sql);


        return true;
    }
}
