/*
 * Creates the wholesaleTemplateInfo table, which holds a named template with paperStyle and
 * templateType for a userId, one row per uid. Its timestamps are VARCHAR text, which SQLite stores
 * with TEXT affinity. The sized type names follow the same SQLite affinity rules as in
 * wholesaleTemplate.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class WholesaleTemplateInfoDb {
    private SQLiteDatabase database;

    private static WholesaleTemplateInfoDb instance;

    private WholesaleTemplateInfoDb() {
        database = DatabaseHelper.getDatabase();
    }

    public synchronized static WholesaleTemplateInfoDb getInstance() {
        if (instance == null) {
            instance = new WholesaleTemplateInfoDb();
        }

        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        String sql = "CREATE TABLE IF NOT EXISTS wholesaleTemplateInfo (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "uid BIGINT(19)," +
                "userId INT(10)," +
                "name VARCHAR(255)," +
                "paperStyle VARCHAR(255)," +
                "templateType SMALLINT(5)," +
                "createdDatetime VARCHAR(50)," +
                "updatedDatetime VARCHAR(50)," +
                "UNIQUE(uid)" +
                ");";

        database.execSQL(sql);

        return true;
    }
}
