/*
 * Creates the aiRecommend table through a lazily built singleton. Each row pairs a barcode with a
 * replaceBarcode and keeps a replaceCount and update time for that pair.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * AI商品识别推荐表
 *
 */
public class AiRecommendDao {
    private SQLiteDatabase database = DatabaseHelper.getDatabase();

    private static AiRecommendDao entity = null;

    private AiRecommendDao() {
    }

    public static synchronized AiRecommendDao getInstance() {
        if (entity == null) {
            entity = new AiRecommendDao();
        }
        return entity;
    }


    public boolean createTable() {
        // Refetches the handle so the statement targets the database current at call time rather
        // than at construction.
        this.database = DatabaseHelper.getDatabase();
        StringBuilder sbSql = new StringBuilder();
        sbSql.append("CREATE TABLE IF NOT EXISTS aiRecommend (");
        sbSql.append("id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sbSql.append("name TEXT,");
        sbSql.append("barcode TEXT,");
        sbSql.append("replaceBarcode TEXT,");
        sbSql.append("replaceCount INTEGER,");
        sbSql.append("updatedDatetime TEXT,");

        // The pair is unique, so one barcode may have many replacement rows, but each barcode and
        // replaceBarcode combination appears only once.
        sbSql.append("UNIQUE(barcode, replaceBarcode)");

        sbSql.append(");");
        database.execSQL(sbSql.toString());
        return true;
    }
}
