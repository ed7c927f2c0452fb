/*
 * Creates promotionrulecustomercategory, in which each uid row links a rule, given by ruleUserId
 * and ruleUid, to a customer category, given by customerUserId and customerCategoryUid. The
 * singleton refreshes its database in createTable and creates the table; no secondary index is
 * built, so the only index besides the rowid is the one behind UNIQUE(uid).
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class PromotionRuleCustomerCategoryTable {

    private static PromotionRuleCustomerCategoryTable instance;

    private SQLiteDatabase database;

    private PromotionRuleCustomerCategoryTable() {
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized PromotionRuleCustomerCategoryTable getInstance() {
        if (instance == null) {
            instance = new PromotionRuleCustomerCategoryTable();
        }
        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        String tbname = "promotionrulecustomercategory";

        // Every column besides id is NOT NULL, so an insert that leaves out any of the five values
        // fails.
        String sql = "CREATE TABLE IF NOT EXISTS " + tbname
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uid INTEGER NOT NULL,"
                + "ruleUserId INT(10) NOT NULL,"
                + "ruleUid INTEGER NOT NULL,"
                + "customerUserId INT(10) NOT NULL,"
                + "customerCategoryUid INTEGER NOT NULL,"
                + "UNIQUE(uid)"
                + ");";

        database.execSQL(sql);

        return true;
    }
}
