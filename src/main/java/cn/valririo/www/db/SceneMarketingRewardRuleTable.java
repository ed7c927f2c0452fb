/*
 * Lazily created singleton that creates the SceneMarketingRewardRule table, one row per reward
 * with a unique uid, linked to its rule by ruleUserId and ruleUid. giftType and giftQuantity are
 * required, giftQuantity with two decimal places, while giftUserId and giftUid may be NULL.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class SceneMarketingRewardRuleTable {
    private SQLiteDatabase db = DatabaseHelper.getDatabase();

    private SceneMarketingRewardRuleTable() {
    }

    private static SceneMarketingRewardRuleTable instance;

    public static synchronized SceneMarketingRewardRuleTable getInstance() {
        if (instance == null) {
            instance = new SceneMarketingRewardRuleTable();
        }

        return instance;
    }

    public boolean createTable() {
        // Reloads the handle from DatabaseHelper so the table is created in the current database.
        db = DatabaseHelper.getDatabase();
        String sql = "CREATE TABLE IF NOT EXISTS SceneMarketingRewardRule "
                + "(" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                "`uid` BIGINT(19) NOT NULL," +
                "`ruleUserId` INT(10) NOT NULL," +
                "`ruleUid` BIGINT(19) NOT NULL," +
                "`giftType` TINYINT(2) NOT NULL," +
                "`giftUserId` INT(10) NULL DEFAULT NULL," +
                "`giftUid` BIGINT(19) NULL DEFAULT NULL," +
                "`giftQuantity` DECIMAL(10,2) NOT NULL," +
                "UNIQUE(uid)" +
                ");";
        db.execSQL(sql);

        return true;
    }
}
