/*
 * Creates the wholesaleTemplate table of template items with attribute, width, tableType and
 * templateType, one row per uid through UNIQUE(uid). Only the schema is created in this class.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class WholesaleTemplateDb {
    private SQLiteDatabase database;

    private static WholesaleTemplateDb instance;

    private WholesaleTemplateDb() {
        database = DatabaseHelper.getDatabase();
    }

    public synchronized static WholesaleTemplateDb getInstance() {
        if (instance == null) {
            instance = new WholesaleTemplateDb();
        }

        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        // SQLite ignores the sizes in these types and maps them by affinity. BIGINT, INT and
        // SMALLINT become INTEGER, VARCHAR becomes TEXT and DECIMAL becomes NUMERIC, so
        // VARCHAR(255) does not limit the length of a string.
        String sql = "CREATE TABLE IF NOT EXISTS wholesaleTemplate (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "uid BIGINT(19)," +
                "userId INT(10)," +
                "item VARCHAR(255)," +
                "flag SMALLINT(5)," +
                "attribute VARCHAR(255)," +
                "width DECIMAL(10,0)," +
                "tableType SMALLINT(5)," +
                "templateType SMALLINT(5)," +
                "createdDatetime VARCHAR(50)," +
                "updatedDatetime VARCHAR(50)," +
                "UNIQUE(uid)" +
                ");";

        database.execSQL(sql);

        return true;
    }
}
