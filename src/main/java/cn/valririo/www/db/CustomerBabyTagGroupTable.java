/*
 * Creates, if absent, a table of tag groups that is unique by uid and holds a name, a group type,
 * a required flag, an order index, an enable flag, and creation and update times.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class CustomerBabyTagGroupTable {
    private static CustomerBabyTagGroupTable instance;
    /**
     * Fetched once when the singleton is built; createTable fetches it again before running the
     * DDL.
     */
    private SQLiteDatabase database = DatabaseHelper.getDatabase();

    public static CustomerBabyTagGroupTable getInstance() {
        if (instance == null) {
            instance = new CustomerBabyTagGroupTable();
        }

        return instance;
    }

    private CustomerBabyTagGroupTable() {
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        database.execSQL("CREATE TABLE IF NOT EXISTS customerbabytaggroup (id INTEGER PRIMARY KEY AUTOINCREMENT,uid INTEGER,userId INTEGER,"
                + "name TEXT,"
                + "groupType INTEGER,"
                + "isRequired INTEGER,"   // 是否必选
                + "orderIndex INTEGER," // 序号
                + "enable INTEGER," + "createDateTime TEXT," + "updateDateTime TEXT,UNIQUE(uid));");
        return true;
    }
}
