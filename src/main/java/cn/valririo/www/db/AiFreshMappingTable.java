/*
 * Creates the aiFreshMappingNew table through a lazily built singleton that gets its database from
 * DatabaseHelper. Each row pairs a detect result with a click result and keeps a count, an update
 * time and a score. The UNIQUE(detectResult, clickResult) pair means a second row with the same
 * pair conflicts instead of being added.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class AiFreshMappingTable {

    private static AiFreshMappingTable instance;
    private SQLiteDatabase database;

    /**
     * Public flag that starts false and keeps whatever value a caller last assigned.
     */
    public boolean enabled = false;

    private AiFreshMappingTable() {
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized AiFreshMappingTable getInstance() {
        if (instance == null) {
            instance = new AiFreshMappingTable();
        }
        return instance;
    }

    /**
     * 创建表
     */
    public boolean createTable() {
        // The database is fetched again here instead of using the constructor's handle, so the
        // statement runs on whatever DatabaseHelper returns at call time.
        database = DatabaseHelper.getDatabase();

        String tbname = "aiFreshMappingNew";

        String sql = "CREATE TABLE IF NOT EXISTS " + tbname
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "detectResult TEXT,"
                + "clickResultName TEXT,"
                + "clickResult TEXT,"
                + "count INT(11),"
                + "updateTime TEXT,"
                + "score decimal(10,5),"
                + "UNIQUE(detectResult,clickResult)"
                + ");";

        database.execSQL(sql);

        return true;
    }
}
