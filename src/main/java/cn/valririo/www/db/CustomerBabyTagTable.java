/*
 * Creates, if absent, a table of tags that is unique by uid, with each tag pointing to its group
 * through groupUid and carrying a name, an order index, a creator id, an enable flag, and creation
 * and update times.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class CustomerBabyTagTable {

    private static CustomerBabyTagTable instance;
    /**
     * Set when the singleton is built and refreshed from DatabaseHelper by createTable.
     */
    private SQLiteDatabase database = DatabaseHelper.getDatabase();

    public static CustomerBabyTagTable getInstance() {
        if (instance == null) {
            instance = new CustomerBabyTagTable();
        }

        return instance;
    }

    private CustomerBabyTagTable() {
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        database.execSQL("CREATE TABLE IF NOT EXISTS customerbabytag (id INTEGER PRIMARY KEY AUTOINCREMENT,uid INTEGER,userId INTEGER,"
                + "groupUid INTEGER," // 标签组uid
                + "name TEXT,"
                + "orderIndex INTEGER," // 序号
                + "createdUserId INTEGER," // 创建人UID
                + "enable INTEGER," + "createDateTime TEXT," + "updateDateTime TEXT,UNIQUE(uid));");
        return true;
    }

}
