/*
 * Defines the point exchange rule table and creates it on demand; nothing here reads or writes
 * rows. One lazily created instance holds a database handle, fetched from DatabaseHelper when it
 * is constructed and again each time createTable runs.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * 积分兑换表
 */
public class CustomerPointExchangeRuleDao {
    private static CustomerPointExchangeRuleDao instance;
    private SQLiteDatabase database;

    private CustomerPointExchangeRuleDao() {
        database = DatabaseHelper.getDatabase();
    }

    /**
     * Gets instance
     *
     * @return the instance
     */
    public synchronized static CustomerPointExchangeRuleDao getInstance() {
        // Because the method is synchronized, concurrent first calls build only one instance.
        if (instance == null) {
            instance = new CustomerPointExchangeRuleDao();
        }
        return instance;
    }

    /**
     * Create table boolean
     *
     * @return the boolean
     */
    public boolean createTable() {
        // Fetching the handle again means the statement runs on whatever database DatabaseHelper
        // returns now, not just the one seen at construction.
        this.database = DatabaseHelper.getDatabase();
        // uid is unique, so a second row with the same uid violates the constraint. The four gift
        // columns, enable and createdDateTime are required, while the amount, point and quantity
        // limits may stay NULL. Running this again once the table exists changes nothing.
        this.database.execSQL(
                "CREATE TABLE IF NOT EXISTS CustomerPointExchangeRule (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "`userId` INT(10) NOT NULL," +
                        "`uid` BIGINT(19) NOT NULL," +
                        "`giftType` SMALLINT(4) NOT NULL," +
                        "`giftUserId` INT(10) NOT NULL," +
                        "`giftUid` BIGINT(19) NOT NULL," +
                        "`giftQuantity` DECIMAL(10,2) NOT NULL," +
                        "`amountToExchange` DECIMAL(10,2) NULL DEFAULT NULL," +
                        "`pointToExchange` DECIMAL(10,2) NULL DEFAULT NULL," +
                        "`maxQuantity` INT(10) NULL DEFAULT NULL," +
                        "`exchangedQuantity` INT(10) NULL DEFAULT NULL," +
                        "`exchangePersonLimit` INT(10) NULL DEFAULT NULL," +
                        "`createdDateTime` DATETIME NOT NULL," +
                        "`updateDateTime` DATETIME NULL DEFAULT NULL," +
                        "`enable` SMALLINT(4) NOT NULL," +
                        "`description` VARCHAR(200) NULL DEFAULT NUL," +
                        "`startDate` DATETIME NULL DEFAULT NULL," +
                        "`endDate` DATETIME NULL DEFAULT NULL," +
                        "`cronExpression` VARCHAR(200) DEFAULT NULL," +
                        "`excludeDateTime` VARCHAR(500) DEFAULT NULL," +
                        "UNIQUE(uid));"
        );
        return true;
    }
}
