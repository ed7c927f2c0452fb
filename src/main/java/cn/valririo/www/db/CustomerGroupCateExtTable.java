/*
 * Creates, if absent, a table linking a customer uid and an md5Tel text to white list and resident
 * card statuses, a belongUserId, a resident card id, and creation and update times; no column is
 * declared unique.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class CustomerGroupCateExtTable {
    private static CustomerGroupCateExtTable instance;
    private SQLiteDatabase database = DatabaseHelper.getDatabase();

    public static synchronized CustomerGroupCateExtTable getInstance() {
        if (instance == null) {
            instance = new CustomerGroupCateExtTable();
        }
        return instance;
    }

    private CustomerGroupCateExtTable() {
    }

    public boolean createTable() {
        // Refreshes the field from DatabaseHelper before the DDL runs.
        database = DatabaseHelper.getDatabase();
        database.execSQL("CREATE TABLE IF NOT EXISTS customergroupcateext (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId INTEGER," +
                "customerUid INTEGER," +
                "md5Tel TEXT," +
                "whiteListStatus INT," +   // 小白名单状态
                "residentCardStatus INT," +   // 常住会员卡状态
                "createdDatetime TEXT," +
                "updatedDatetime TEXT," +
                "belongUserId INTEGER," + // 归属人ID
                "residentCardUid VARCHAR(50)" + // 常驻会员卡ID
                ");");
        return true;
    }
}
