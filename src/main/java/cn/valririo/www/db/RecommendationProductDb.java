/*
 * Creates the recommendationproduct table, which pairs a ruleUid with a productUid for a userId.
 * UNIQUE(uid) keeps one row per uid, but the same rule and product pair may appear under different
 * uids.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class RecommendationProductDb {
    private SQLiteDatabase database;

    private static RecommendationProductDb instance;

    private RecommendationProductDb() {
        database = DatabaseHelper.getDatabase();
    }

    public synchronized static RecommendationProductDb getInstance() {
        if (instance == null) {
            instance = new RecommendationProductDb();
        }

        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        String sql = "CREATE TABLE IF NOT EXISTS recommendationproduct (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "uid LONG," +
                "userId INTEGER," +
                "ruleUid LONG," +
                "productUid LONG," +
                "UNIQUE(uid)" +
                ");";

        database.execSQL(sql);

        return true;
    }
}
