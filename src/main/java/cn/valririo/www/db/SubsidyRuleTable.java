/*
 * Creates the subsidyrule table of subsidy rules keyed by a unique uid. It answers whether any
 * rule is enabled by counting rows through DatabaseHelper.countRows.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * 补贴规则
 *
 */
public class SubsidyRuleTable {

    private static SubsidyRuleTable instance;

    private SQLiteDatabase database;

    private SubsidyRuleTable() {
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized SubsidyRuleTable getInstance() {
        if (instance == null) {
            instance = new SubsidyRuleTable();
        }

        return instance;
    }

    /**
     * @brief 生成表
     */
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        database.execSQL("CREATE TABLE IF NOT EXISTS subsidyrule (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId INT(10)," +
                "uid BIGINT(19)," +
                "ruleName VARCHAR(50)," +
                "ruleType INT," +
                "subsidyAmount decimal(10,2)," +
                "subsidyDay INT(10)," +
                "resetSubsidies INT," +
                "isWhole INT," +
                "enable INT," +
                "createdDateTime TEXT," +
                "sysUpdateDatetime TEXT," +
                "UNIQUE(uid)" +
                ");");
        return true;
    }

    /**
     * 获取可用补贴规则量
     */
    public long countEnabled(){
        // Only rows whose enable equals 1 are counted; 0, NULL and every other value are excluded.
        return DatabaseHelper.countRows("subsidyrule","enable=1",null);
    }

    /**
     * 是否存在可用补贴规则
     */
    public boolean hasEnabled(){
        // Calls countEnabled through getInstance, on the same single instance, and is true for any
        // count of one or more.
        return getInstance().countEnabled()>0;
    }

}
