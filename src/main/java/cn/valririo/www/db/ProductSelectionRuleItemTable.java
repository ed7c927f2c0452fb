/*
 * Creates the productselectionruleitem table. Each row ties a rule, by productSelectionRuleUid, to
 * one entity given by entityType and entityKey, together with an includeType. createTable creates
 * the table and then its four single-column indexes.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class ProductSelectionRuleItemTable {

    private static ProductSelectionRuleItemTable instance;


    private SQLiteDatabase db = DatabaseHelper.getDatabase();


    private ProductSelectionRuleItemTable() {
    }


    public static synchronized ProductSelectionRuleItemTable getInstance() {
        if (instance == null) {
            instance = new ProductSelectionRuleItemTable();
        }

        return instance;
    }


    public boolean createTable() {
        db = DatabaseHelper.getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS productselectionruleitem (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "uid BIGINT(19) NOT NULL," +
                "userId INT(10) NOT NULL," +
                "productSelectionRuleUid BIGINT(19) NOT NULL," +
                "entityType VARCHAR(32) NOT NULL," +
                "entityKey BIGINT(19) NOT NULL," +
                "includeType INT(2) NOT NULL," +
                "UNIQUE(uid));");

        // Runs after the CREATE TABLE because an index needs its table; each statement uses IF NOT
        // EXISTS, so rerunning is harmless.
        createIndexes();

        return true;
    }

    /**
     * Public, so it can be run on its own against an existing table; it uses the handle that
     * createTable or the constructor last stored.
     */
    public void createIndexes() {
        db.execSQL("CREATE INDEX IF NOT EXISTS productSelectionRuleUid ON productselectionruleitem (productSelectionRuleUid);");
        db.execSQL("CREATE INDEX IF NOT EXISTS productSelectionRuleItemEntityTypeIdx ON productselectionruleitem (entityType);");
        db.execSQL("CREATE INDEX IF NOT EXISTS productSelectionRuleItemEntityKeyIdx ON productselectionruleitem (entityKey);");
        db.execSQL("CREATE INDEX IF NOT EXISTS productSelectionRuleIncludeTypeIdx ON productselectionruleitem (includeType);");
    }
}
