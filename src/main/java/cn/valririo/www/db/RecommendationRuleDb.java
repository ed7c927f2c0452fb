/*
 * Creates the recommendationrule table, holding a named rule per uid for a userId. UNIQUE(uid)
 * allows one row per uid, and the ruleUid columns of the criteria and product tables hold values
 * of this kind.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class RecommendationRuleDb {
    private SQLiteDatabase database;

    private static RecommendationRuleDb instance;

    private RecommendationRuleDb() {
        database = DatabaseHelper.getDatabase();
    }

    public synchronized static RecommendationRuleDb getInstance() {
        if (instance == null) {
            instance = new RecommendationRuleDb();
        }

        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        String sql = "CREATE TABLE IF NOT EXISTS recommendationrule (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId INTEGER," +
                "uid LONG," +
                "name TEXT," +
                "UNIQUE(uid)" +
                ");";

        database.execSQL(sql);

        return true;
    }
}
