/*
 * Creates the paymentConfig table, with one row per unique payment code, an enable flag and a
 * reorder value that defaults to 9999, and can empty it. A lazily created singleton holds the
 * database handle.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class PaymentConfigTable {
    private SQLiteDatabase database;
    private static PaymentConfigTable instance = null;

    public static synchronized PaymentConfigTable getInstance() {
        if (instance == null) {
            instance = new PaymentConfigTable();
        }
        return instance;
    }

    private PaymentConfigTable() {
        database = DatabaseHelper.getDatabase();
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS paymentConfig (id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "code INTEGER NOT NULL," +
                        "enable INT DEFAULT 1," +
                        "reorder INT DEFAULT 9999," + "UNIQUE(code)" + ");");

        return true;
    }

    /**
     * A null where clause deletes every row; synchronized so it cannot run during another
     * synchronized call on this instance.
     */
    public synchronized void deleteAllData() {
        database.delete("paymentConfig", null, null);
    }
}
