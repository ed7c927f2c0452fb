/*
 * Lazily created singleton that creates the SceneMarketingRule table and an index over its start
 * and end times. Each rule has a unique uid, a marketingType, a requireValue with two decimal
 * places, a required startDatetime and endDatetime window, and a required createDateTime and
 * enable flag. cronExpression and excludeDateTime are optional text declared VARCHAR(200) and
 * VARCHAR(500), and the isIncludeAll and NotAllow flags are nullable integers. createTable runs
 * createIndex right after the table statement, both with IF NOT EXISTS.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class SceneMarketingRuleTable {
    private SQLiteDatabase db = DatabaseHelper.getDatabase();

    private SceneMarketingRuleTable() {
    }

    private static SceneMarketingRuleTable instance;

    public static synchronized SceneMarketingRuleTable getInstance() {
        if (instance == null) {
            instance = new SceneMarketingRuleTable();
        }

        return instance;
    }

    public boolean createTable() {
        db = DatabaseHelper.getDatabase();
        String sql = "CREATE TABLE IF NOT EXISTS SceneMarketingRule "
                + "(" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                "`userId` INT(10)," +
                "`uid` BIGINT(19) NOT NULL," +
                "`marketingType` TINYINT(4) NOT NULL," +
                "`requireValue` DECIMAL(10,2) NOT NULL," +
                "`limitDay` INT(10) NULL DEFAULT NULL," +
                "`startDatetime` DATETIME NOT NULL," +
                "`endDatetime` DATETIME NOT NULL," +
                "`cronExpression` VARCHAR(200) NULL DEFAULT NULL," +
                "`excludeDateTime` VARCHAR(500) NULL DEFAULT NULL," +
                "`doubleReward` TINYINT(4) NULL DEFAULT NULL," +
                "`createDateTime` DATETIME NOT NULL," +
                "`enable` TINYINT(4) NOT NULL," +
                "`isIncludeAll` INT(2) DEFAULT NULL," +
                "`couponNotAllow` INT(2) DEFAULT NULL," +
                "`payMethodCode` VARCHAR(128) NULL DEFAULT NULL," +
                "`promotionNotAllow` INT(2) DEFAULT NULL," +
                "`customerDiscountNotAllow` INT(2) DEFAULT NULL," +
                "`manualDiscountNotAllow` INT(2) DEFAULT NULL," +
                "`entireDiscountNotAllow` INT(2) DEFAULT NULL," +
                "UNIQUE(uid)" +
                ");";
        db.execSQL(sql);
        // The index can only be built once the table exists; createIndex uses db, which this
        // method has just reloaded.
        createIndex();
        return true;
    }

    public void createIndex() {
        // Composite index on (startDatetime, endDatetime) serves lookups that filter on the start
        // time, or on start and end time together.
        String sql = "CREATE INDEX IF NOT EXISTS SceneMarketingRule_startDatetime_endDatetime ON SceneMarketingRule (startDatetime, endDatetime);";
        db.execSQL(sql);
    }
}
