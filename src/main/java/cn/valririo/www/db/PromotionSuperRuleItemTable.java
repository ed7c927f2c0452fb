/*
 * Creates the promotionsuperruleitem table through a lazily built singleton. Its createTable
 * refreshes the database handle from DatabaseHelper, runs the DDL and returns true unless execSQL
 * throws.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * 叠加规则细项表
 */
public class PromotionSuperRuleItemTable {
    private static PromotionSuperRuleItemTable instance;
    private SQLiteDatabase database;

    public static PromotionSuperRuleItemTable getInstance() {
        if (instance == null) {
            instance = new PromotionSuperRuleItemTable();
        }

        return instance;
    }

    private PromotionSuperRuleItemTable() {
        database = DatabaseHelper.getDatabase();
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // UNIQUE(uid) makes SQLite reject a second row with the same uid, while several rows with
        // a NULL uid are still allowed. IF NOT EXISTS means edits to this statement do not alter a
        // table that already exists.
        String sql = "CREATE TABLE IF NOT EXISTS promotionsuperruleitem ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userId INTEGER,"     //某个用户id
                + "uid INTEGER,"
                + "superRuleUid INTEGER,"
                + "promotionRuleUserId INTEGER,"
                + "promotionRuleUid INTEGER,"
                + "levelType INTEGER,"
                + "superType INTEGER,"
                + "includeType INTEGER,"
                + "UNIQUE(uid));";

        database.execSQL(sql);

        return true;
    }
}
