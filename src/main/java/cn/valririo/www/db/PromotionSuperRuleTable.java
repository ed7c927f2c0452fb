/*
 * Creates the promotionsuperrule table via a lazily built singleton. createTable reloads the
 * database handle from DatabaseHelper, executes the DDL and reports true unless execSQL throws.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * 叠加规则表
 */
public class PromotionSuperRuleTable {
    private static PromotionSuperRuleTable instance;
    private SQLiteDatabase database;

    public static PromotionSuperRuleTable getInstance() {
        if (instance == null) {
            instance = new PromotionSuperRuleTable();
        }
        return instance;
    }

    private PromotionSuperRuleTable() {
        database = DatabaseHelper.getDatabase();
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // SQLite does not enforce the VARCHAR(200) length, so longer type strings are stored
        // whole. UNIQUE(uid) makes an insert with a duplicate uid fail, and IF NOT EXISTS keeps an
        // older table's layout as it is.
        String sql = "CREATE TABLE IF NOT EXISTS promotionsuperrule ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userId INTEGER,"
                + "uid INTEGER,"
                + "promotionType VARCHAR(200),"
                + "promotionRuleUserId INTEGER,"
                + "promotionRuleUid INTEGER,"
                + "superPromotionType VARCHAR(200),"
                + "levelType INTEGER,"
                + "superType INTEGER,"
                + "includeAll INTEGER,"
                + "UNIQUE(uid));";

        database.execSQL(sql);

        return true;
    }
}
