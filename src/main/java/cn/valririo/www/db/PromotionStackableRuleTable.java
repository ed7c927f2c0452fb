/*
 * Creates promotionstackablerule, in which each uid row holds a userId, a name and an optional
 * orderIndex. The singleton refreshes its database handle in createTable and creates the table
 * without secondary indexes, so uid lookups use the index behind UNIQUE(uid).
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class PromotionStackableRuleTable {

    private static PromotionStackableRuleTable instance;

    private SQLiteDatabase database;

    private PromotionStackableRuleTable() {
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized PromotionStackableRuleTable getInstance() {
        if (instance == null) {
            instance = new PromotionStackableRuleTable();
        }
        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        String tbname = "promotionstackablerule";

        // orderIndex defaults to NULL, so rows stored without it have no order value.
        String sql = "CREATE TABLE IF NOT EXISTS " + tbname
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uid INTEGER,"
                + "userId INTEGER,"
                + "name VARCHAR(255),"
                + "orderIndex SMALLINT(4) DEFAULT NULL,"
                + "UNIQUE(uid)"
                + ");";

        database.execSQL(sql);

        return true;
    }
}
