/*
 * Creates the productselectionrule table, one row per rule uid with its useType and isIncludeAll
 * values, plus indexes on those two columns. createTable refreshes the handle, creates the table,
 * then calls createIndexes.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class ProductSelectionRuleTable {

    private static ProductSelectionRuleTable instance;


    private SQLiteDatabase db = DatabaseHelper.getDatabase();


    private ProductSelectionRuleTable() {
    }


    public static synchronized ProductSelectionRuleTable getInstance() {
        if (instance == null) {
            instance = new ProductSelectionRuleTable();
        }

        return instance;
    }


    public boolean createTable() {
        db = DatabaseHelper.getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS productselectionrule (id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "uid BIGINT(19) NOT NULL," +
                "userId INT(10) NOT NULL," +
                "useType INT(4) NOT NULL," +
                "isIncludeAll INT(2) NOT NULL," +
                "UNIQUE(uid));");

        // Indexes come after the table they depend on, and IF NOT EXISTS makes both steps
        // repeatable.
        createIndexes();

        return true;
    }

    /**
     * Can be called alone once the table exists; it runs on the stored handle.
     */
    public void createIndexes() {
        db.execSQL("CREATE INDEX IF NOT EXISTS productSelectionRuleUseTypeIdx ON productselectionrule (useType);");
        db.execSQL("CREATE INDEX IF NOT EXISTS productSelectionIsIncludeAllIdx ON productselectionrule (isIncludeAll);");
    }
}
