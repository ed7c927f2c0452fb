/*
 * Lazily created singleton that only creates the producer table in the shared database.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class ProducerDao {
    private static ProducerDao instance = null;

    private SQLiteDatabase database = DatabaseHelper.getDatabase();

    private ProducerDao() {
    }

    public static synchronized ProducerDao getInstance() {
        if (instance == null) {
            instance = new ProducerDao();

        }
        return instance;
    }

    // 建立厂商表
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // uid, role and enable are NOT NULL, so inserts must supply them. UNIQUE(uid) rejects a
        // second row with the same uid.
        String createProducerTable = "CREATE TABLE IF NOT EXISTS producer ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userId INT(10),"
                + "uid INT(19) NOT NULL,"
                + "number TEXT,"
                + "name TEXT,"
                + "tel TEXT,"
                + "role TINYINT(4) NOT NULL,"
                + "enable TINYINT(4) NOT NULL,"
                + "createdDatetime TEXT,"
                + "UNIQUE(uid));";
        database.execSQL(createProducerTable);
        return true;
    }
}
