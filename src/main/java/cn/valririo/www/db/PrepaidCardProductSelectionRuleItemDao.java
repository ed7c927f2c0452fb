/*
 * Lazily created singleton that creates the prepaid card product selection rule item table and an
 * index on its ruleUid column in the shared database. createTable creates the table and then calls
 * createIndex, so both statements go through the same database handle.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class PrepaidCardProductSelectionRuleItemDao {
    private static PrepaidCardProductSelectionRuleItemDao instance = null;

    private SQLiteDatabase database = DatabaseHelper.getDatabase();

    private PrepaidCardProductSelectionRuleItemDao() {
    }

    public static synchronized PrepaidCardProductSelectionRuleItemDao getInstance() {
        if (instance == null) {
            instance = new PrepaidCardProductSelectionRuleItemDao();

        }
        return instance;
    }

    // 建立预付卡商品选择规则项表
    public boolean createTable() {
        // Fetches the handle again so the table is created on the database DatabaseHelper returns
        // now, not the one captured when the singleton was built.
        database = DatabaseHelper.getDatabase();
        String createPrepaidCardProductSelectionRuleItemTable = "CREATE TABLE IF NOT EXISTS prepaidcardproductselectionruleitem ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uid BIGINT(19) NOT NULL,"
                + "ruleUserId INT(10) NOT NULL,"
                + "ruleUid BIGINT(19) NOT NULL,"
                + "entityType VARCHAR(32) NOT NULL,"
                + "entityKey BIGINT(19) NOT NULL,"
                + "includeType INT(2) NOT NULL,"
                + "UNIQUE(uid));";
        database.execSQL(createPrepaidCardProductSelectionRuleItemTable);

        // createIndex uses the database field just refreshed above. A separate call to createIndex
        // runs on whatever handle the field holds at that moment.
        createIndex();
        return true;
    }

    public void createIndex() {
        // Each statement uses IF NOT EXISTS, so running this again on an already indexed table
        // does nothing.
        String[] sqls = {
                "CREATE INDEX IF NOT EXISTS prepaidcardproductselectionruleitem_ruleUid ON prepaidcardproductselectionruleitem (ruleUid);"
        };

        for (String sql : sqls) {
            database.execSQL(sql);
        }
    }
}
