/*
 * Lazily created singleton that creates the SceneMarketingRuleCustomerCategory table, linking a
 * rule (ruleUserId, ruleUid) to a customer category (customerUserId, customerCategoryUid). Every
 * column except the autoincrement id is NOT NULL, and uid must be unique.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class SceneMarketingRuleCustomerCategoryTable {
    private SQLiteDatabase db = DatabaseHelper.getDatabase();

    private SceneMarketingRuleCustomerCategoryTable() {
    }

    private static SceneMarketingRuleCustomerCategoryTable instance;

    public static synchronized SceneMarketingRuleCustomerCategoryTable getInstance() {
        if (instance == null) {
            instance = new SceneMarketingRuleCustomerCategoryTable();
        }

        return instance;
    }

    public boolean createTable() {
        // Reloads the handle from DatabaseHelper so the DDL runs on the current database.
        db = DatabaseHelper.getDatabase();
        String sql = "CREATE TABLE IF NOT EXISTS SceneMarketingRuleCustomerCategory "
                + "(" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                "`uid` BIGINT(19) NOT NULL," +
                "`ruleUserId` INT(10) NOT NULL," +
                "`ruleUid` BIGINT(19) NOT NULL," +
                "`customerUserId` INT(10) NOT NULL," +
                "`customerCategoryUid` BIGINT(19) NOT NULL," +
                "UNIQUE(uid)" +
                ");";
        db.execSQL(sql);

        return true;
    }
}
