/*
 * Creates the settlementrule table, using one shared instance whose handle createTable refreshes.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * 结算规则表CRUD
 *
 */
public class SettlementRuleDao {
    private static SettlementRuleDao instance = null;
    private SQLiteDatabase db;

    private SettlementRuleDao() {
        db = DatabaseHelper.getDatabase();
    }

    synchronized public static SettlementRuleDao getInstance() {
        if (instance == null) {
            instance = new SettlementRuleDao();
        }
        return instance;
    }

    /**
     * 创建表
     */
    public boolean createTable() {
        // Refreshes the handle so the table is created on the database DatabaseHelper currently
        // returns.
        db = DatabaseHelper.getDatabase();

        // uid is unique and forUserId stores the related user id; id is an internal autoincrement
        // key.
        String sql = "CREATE TABLE IF NOT EXISTS settlementrule ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uid INTEGER,"
                + "discountName VARCHAR(255),"
                + "discountType VARCHAR(255),"
                + "forUserId INTEGER,"
                + "UNIQUE(uid));";
        db.execSQL(sql);

        return true;
    }
}
