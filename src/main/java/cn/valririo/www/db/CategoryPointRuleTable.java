/*
 * Defines the categorypointrule table, which allows one row per category uid (UNIQUE) and holds a
 * rule type plus nullable fixedPoint and sellPricePercent decimals. The singleton only creates the
 * schema. createTable() takes the database handle from DatabaseHelper again before running CREATE
 * TABLE IF NOT EXISTS, so repeated calls leave an existing table as it is.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * 积分分类规则表
 */
public class CategoryPointRuleTable {

    private static CategoryPointRuleTable instance;

    private SQLiteDatabase database;

    private CategoryPointRuleTable() {
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized CategoryPointRuleTable getInstance() {
        if (instance == null) {
            instance = new CategoryPointRuleTable();
        }

        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        String createTable = "CREATE TABLE IF NOT EXISTS categorypointrule (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId INT(10) NOT NULL," +
                "categoryUid BIGINT(19) NOT NULL," +
                "ruleType INT(2) NOT NULL," +
                "fixedPoint DECIMAL(10,2) NULL DEFAULT NULL," +
                "sellPricePercent DECIMAL(5,2) NULL DEFAULT NULL," +
                "UNIQUE(categoryUid)" +
                ");";

        // Create table
        database.execSQL(createTable);

        return true;
    }
}
