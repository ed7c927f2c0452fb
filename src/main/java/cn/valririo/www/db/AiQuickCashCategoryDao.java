/*
 * Defines the aiQuickCashCategory table and creates it on demand. A lazily built singleton holds
 * it, and createTable is its only operation.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * AI极速收银分类表
 *
 */
public class AiQuickCashCategoryDao {
    private SQLiteDatabase database = DatabaseHelper.getDatabase();

    private static AiQuickCashCategoryDao entity = null;

    private AiQuickCashCategoryDao() {
    }

    /**
     * Synchronized, so two threads calling this at the same time still get the same single
     * instance.
     */
    public static synchronized AiQuickCashCategoryDao getInstance() {
        if (entity == null) {
            entity = new AiQuickCashCategoryDao();
        }
        return entity;
    }


    public boolean createTable() {
        // Refetches the handle so the DDL runs on the database DatabaseHelper holds now, not the
        // one captured when the singleton was built.
        this.database = DatabaseHelper.getDatabase();
        StringBuilder sbSql = new StringBuilder();
        sbSql.append("CREATE TABLE IF NOT EXISTS aiQuickCashCategory (");
        sbSql.append("id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sbSql.append("uid INTEGER,");
        sbSql.append("name TEXT,");
        sbSql.append("categoryOrder INTEGER DEFAULT 0,");

        // Allows one row per uid, though SQLite still lets several rows have a NULL uid.
        sbSql.append("UNIQUE(uid)");

        sbSql.append(");");
        database.execSQL(sbSql.toString());
        return true;
    }
}
