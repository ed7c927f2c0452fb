/*
 * Creates the cashierproductauth table, which pairs cashiers with category uids.
 * UNIQUE(cashierUid,categoryUid) stores each pair once while still letting a cashier have many
 * categories. The singleton takes the helper's database on construction, and createTable fetches
 * it again.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class CashierProductAuthDao {

    private static CashierProductAuthDao instance;
    private SQLiteDatabase database;

    private CashierProductAuthDao() {
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized CashierProductAuthDao getInstance() {
        if (instance == null) {
            instance = new CashierProductAuthDao();
        }
        return instance;
    }

    public boolean createTable() {

        database = DatabaseHelper.getDatabase();
        String sql = "CREATE TABLE IF NOT EXISTS cashierproductauth (id INTEGER PRIMARY KEY AUTOINCREMENT,userId INTEGER,cashierUid INTEGER,categoryUid INTEGER,UNIQUE(cashierUid,categoryUid));";
        database.execSQL(sql);
        return true;
    }
}
