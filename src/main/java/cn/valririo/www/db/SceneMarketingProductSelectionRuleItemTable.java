/*
 * Lazily created singleton that creates the SceneMarketingProductSelectionRuleItem table and an
 * index on ruleUid. Each row ties a rule, by ruleUserId and ruleUid, to one entity named by
 * entityType and entityKey with an includeType; all columns are NOT NULL and uid is unique.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class SceneMarketingProductSelectionRuleItemTable {
    private SQLiteDatabase db = DatabaseHelper.getDatabase();

    private SceneMarketingProductSelectionRuleItemTable() {
    }

    private static SceneMarketingProductSelectionRuleItemTable instance;

    public static synchronized SceneMarketingProductSelectionRuleItemTable getInstance() {
        if (instance == null) {
            instance = new SceneMarketingProductSelectionRuleItemTable();
        }

        return instance;
    }

    public boolean createTable() {
        db = DatabaseHelper.getDatabase();
        String sql = "CREATE TABLE IF NOT EXISTS SceneMarketingProductSelectionRuleItem "
                + "(" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                "`uid` BIGINT(19) NOT NULL," +
                "`ruleUserId` INT(10) NOT NULL," +
                "`ruleUid` BIGINT(19) NOT NULL," +
                "`entityType` VARCHAR(32) NOT NULL," +
                "`entityKey` BIGINT(19) NOT NULL," +
                "`includeType` TINYINT(2) NOT NULL," +
                "UNIQUE(uid)" +
                ");";
        db.execSQL(sql);
        // createIndex runs on the db field, so it follows the handle refresh above; IF NOT EXISTS
        // on both statements lets createTable be called again without error.
        createIndex();
        return true;
    }

    public void createIndex() {
        // Index on ruleUid supports fetching every item that belongs to one rule.
        String sql = "CREATE INDEX IF NOT EXISTS SceneMarketingProductSelectionRuleItem_ruleUid ON SceneMarketingProductSelectionRuleItem (ruleUid);";
        db.execSQL(sql);
    }
}
