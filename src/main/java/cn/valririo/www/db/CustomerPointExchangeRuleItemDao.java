/*
 * Creates the table of items that belong to point exchange rules, plus an index on the column
 * linking each item to its parent rule uid. createTable has to run first, because createIndex
 * targets that table and uses the handle already stored in the instance.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class CustomerPointExchangeRuleItemDao {
    private static CustomerPointExchangeRuleItemDao instance;
    private SQLiteDatabase database;

    private CustomerPointExchangeRuleItemDao() {
        database = DatabaseHelper.getDatabase();
    }

    public synchronized static CustomerPointExchangeRuleItemDao getInstance() {
        if (instance == null) {
            instance = new CustomerPointExchangeRuleItemDao();
        }
        return instance;
    }

    public boolean createTable() {
        this.database = DatabaseHelper.getDatabase();
        this.database.execSQL(
                "CREATE TABLE IF NOT EXISTS CustomerPointExchangeRuleItem (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "`userId` INT(10) NOT NULL," +
                        "`uid` BIGINT(19) NOT NULL," +
                        "`customerPointExchangeRuleUid` BIGINT(19) NOT NULL," +
                        "`giftQuantity` DECIMAL(10,2) NOT NULL," +
                        "`amountToExchange` DECIMAL(10,2) NULL DEFAULT NULL," +
                        "`pointToExchange` DECIMAL(10,2) NULL DEFAULT NULL," +
                        "UNIQUE(uid));"
        );

        // The index is built straight after the table, so it is in place before rows are looked up
        // by customerPointExchangeRuleUid; IF NOT EXISTS makes a repeat call harmless.
        createIndex();
        return true;
    }

    /**
     * The method uses the handle held by the instance, and it fails if the table has not been
     * created yet.
     */
    public void createIndex() {
        this.database.execSQL(
                "CREATE INDEX IF NOT EXISTS CustomerPointExchangeRuleItem_customerPointExchangeRuleUid " +
                        "ON CustomerPointExchangeRuleItem (customerPointExchangeRuleUid);"
        );
    }
}
