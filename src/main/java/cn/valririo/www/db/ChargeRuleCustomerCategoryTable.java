/*
 * Creates the chargerulecustomercategory table, which pairs a charge rule (ruleUserId, ruleUid)
 * with a customer category uid. There is no UNIQUE constraint, so the same pair can be stored more
 * than once. createTable() reloads the database handle and can be called repeatedly because of IF
 * NOT EXISTS.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * 充值赠送与会员组表对象
 */
public class ChargeRuleCustomerCategoryTable {
    private static ChargeRuleCustomerCategoryTable instance;

    private SQLiteDatabase database;

    private ChargeRuleCustomerCategoryTable() {
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized ChargeRuleCustomerCategoryTable getInstance() {
        if (instance == null) {
            instance = new ChargeRuleCustomerCategoryTable();
        }

        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        String createTable = "CREATE TABLE IF NOT EXISTS chargerulecustomercategory (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "ruleUserId INTEGER," +
                "ruleUid INTEGER," +
                "customerCategoryUid INTEGER" +
                ");";

        // Create table
        database.execSQL(createTable);

        return true;
    }
}
