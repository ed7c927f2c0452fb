/*
 * Creates the promotionstackableruleitem table through a lazily built singleton. createTable is
 * its only operation: it re-reads the database handle from DatabaseHelper on each call, runs the
 * DDL and returns true unless execSQL throws.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * 叠加规则细项表
 */
public class PromotionStackableRuleItemTable {
    private static PromotionStackableRuleItemTable instance;
    private SQLiteDatabase database;

    public static synchronized PromotionStackableRuleItemTable getInstance() {
        if (instance == null) {
            instance = new PromotionStackableRuleItemTable();
        }

        return instance;
    }

    private PromotionStackableRuleItemTable() {
        database = DatabaseHelper.getDatabase();
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // IF NOT EXISTS leaves an existing table untouched, so a column added here reaches only
        // new databases. SQLite gives SMALLINT(4) plain integer affinity and ignores the width.
        String sql = "CREATE TABLE IF NOT EXISTS promotionstackableruleitem ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userId INTEGER,"
                + "stackableRuleUid INTEGER,"
                + "promotionRuleUserId INTEGER,"
                + "promotionRuleUid INTEGER,"
                + "orderIndex SMALLINT(4) DEFAULT NULL);";

        database.execSQL(sql);

        return true;
    }
}
