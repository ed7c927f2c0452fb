/*
 * Creates, if absent, a per-category point rule table with base and birthday multipliers and a day
 * range, unique by uid, and then adds an index on categoryUid.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * 顾客分类积分表
 */
public class CustomerCategoryPointRuleTable {
    private static CustomerCategoryPointRuleTable instance;
    private SQLiteDatabase database = DatabaseHelper.getDatabase();

    public static synchronized CustomerCategoryPointRuleTable getInstance() {
        if (instance == null) {
            instance = new CustomerCategoryPointRuleTable();
        }

        return instance;
    }

    private CustomerCategoryPointRuleTable() {
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        database.execSQL("CREATE TABLE IF NOT EXISTS customercategorypointrule (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "uid INTEGER NOT NULL," +
                "userId INT(10)," +
                "categoryUid INTEGER NOT NULL," + // 顾客分类
                "nomalMultiple DECIMAL(10,2) DEFAULT NULL," + // 基础金额积分倍数
                "birthdayMultiple DECIMAL(10,2) DEFAULT NULL," + // 生日积分倍数
                "dayRange TINYINT(2) DEFAULT 0," + // 生日积分倍数的日期范围，默认0
                "UNIQUE(uid));"
        );
        // Runs after the table exists, because the index refers to it; IF NOT EXISTS lets both
        // steps repeat on every call without error.
        createCategoryIndex();
        return true;
    }

    /**
     * Public so it can be called on its own. It uses the database field, which must already point
     * to an open database.
     */
    public void createCategoryIndex() {
        database.execSQL("CREATE INDEX IF NOT EXISTS customercategorypointrule_categoryUid ON customercategorypointrule (categoryUid);");
    }
}
