/*
 * Creates the recommendationcriteria table, where each row ties a ruleUid to an entity given by
 * entityType and entityKey, together with an includeType integer. UNIQUE(uid) allows at most one
 * row per uid.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class RecommendationCriteriaDb {
    private SQLiteDatabase database;

    private static RecommendationCriteriaDb instance;

    private RecommendationCriteriaDb() {
        database = DatabaseHelper.getDatabase();
    }

    public synchronized static RecommendationCriteriaDb getInstance() {
        if (instance == null) {
            instance = new RecommendationCriteriaDb();
        }

        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        // LONG is not a SQLite type name, so uid, ruleUid and entityKey get NUMERIC affinity.
        // Integer values are still stored as integers.
        String sql = "CREATE TABLE IF NOT EXISTS recommendationcriteria (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "uid LONG," +
                "userId INTEGER," +
                "ruleUid LONG," +
                "entityType TEXT," +
                "entityKey LONG," +
                "includeType INTEGER," +
                "UNIQUE(uid)" +
                ");";

        database.execSQL(sql);

        return true;
    }
}
