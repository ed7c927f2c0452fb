/*
 * Creates promotionproductselectionrule, in which each uid row carries a userId and an
 * isIncludeAll flag that defaults to NULL. The singleton refreshes its database handle in
 * createTable, creates the table and then adds an index on isIncludeAll.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class PromotionProductSelectionRuleTable {

    private static PromotionProductSelectionRuleTable instance;

    private SQLiteDatabase database;

    private PromotionProductSelectionRuleTable() {
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized PromotionProductSelectionRuleTable getInstance() {
        if (instance == null) {
            instance = new PromotionProductSelectionRuleTable();
        }
        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        String tbname = "promotionproductselectionrule";

        // uid and userId are NOT NULL, so an insert without either fails. isIncludeAll stays NULL
        // unless it is given.
        String sql = "CREATE TABLE IF NOT EXISTS " + tbname
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uid BIGINT(19) NOT NULL,"
                + "userId INT(10) NOT NULL,"
                //是否包含所有商品
                + "isIncludeAll INT(2) DEFAULT NULL,"
                + "UNIQUE(uid)"
                + ");";

        database.execSQL(sql);
        createIndexes();

        return true;
    }

    public void createIndexes() {
        // With this index, filters on the isIncludeAll value can use an index instead of scanning
        // the table.
        database.execSQL("CREATE INDEX IF NOT EXISTS promotionProductSelectionRuleIsIncludeAllIdx ON promotionproductselectionrule (isIncludeAll);");
    }
}
