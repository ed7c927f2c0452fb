/*
 * Defines the syncLog table, which holds a message type, its JSON body and a next query time and
 * client time stored as text. This class only creates that table, through one lazily built
 * instance.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class SyncLogDao {

    private static SyncLogDao instance;

    private SQLiteDatabase database;

    private SyncLogDao() {
        database = DatabaseHelper.getDatabase();
    }

    public static SyncLogDao getInstance() {
        if (instance == null) {
            synchronized (SyncLogDao.class) {
                if (instance == null) {
                    instance = new SyncLogDao();
                }
            }
        }

        return instance;
    }

    public boolean createTable() {
        // Re-fetches the handle from DatabaseHelper before running the statement.
        database = DatabaseHelper.getDatabase();
        database.execSQL("CREATE TABLE IF NOT EXISTS syncLog ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "msgType TEXT,"
                + "json TEXT,"
                + "nextQueryTime TEXT,"
                + "clientTime TEXT" + ");");
        return true;
    }

}
