/*
 * Creates the subsidyruleitem table, whose rows tie a subsidy rule (ruleUserId, ruleUid) to a
 * customer user, a customer category and a department.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * 补贴规则详情
 *
 */
public class SubsidyRuleItemTable {

    private static SubsidyRuleItemTable instance;

    private SQLiteDatabase database;

    private SubsidyRuleItemTable() {
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized SubsidyRuleItemTable getInstance() {
        if (instance == null) {
            instance = new SubsidyRuleItemTable();
        }

        return instance;
    }

    /**
     * @brief 生成表
     */
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // There is no UNIQUE key and every column but id is nullable, so duplicate rule rows are
        // accepted.
        database.execSQL("CREATE TABLE IF NOT EXISTS subsidyruleitem (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "ruleUserId INT(10)," +
                "ruleUid BIGINT(19)," +
                "customerUserId INT(10)," +
                "customerCategoryUid BIGINT(19)," +
                "departmentUid BIGINT(19)" +
                ");");
        return true;
    }

}
