/*
 * Creates the aiUploadImages table through a lazily built singleton. Rows record an uploaded
 * file's name, save path, upload count and timestamps, and each non-NULL uid appears once.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * AI上传图片表
 *
 */
public class AiUploadImagesDao {
    private SQLiteDatabase database = DatabaseHelper.getDatabase();

    private static AiUploadImagesDao entity = null;

    private AiUploadImagesDao() {
    }

    public static synchronized AiUploadImagesDao getInstance() {
        if (entity == null) {
            entity = new AiUploadImagesDao();
        }
        return entity;
    }


    public boolean createTable() {
        // Refetches the handle so the DDL runs on the database DatabaseHelper holds at call time.
        this.database = DatabaseHelper.getDatabase();
        StringBuilder sbSql = new StringBuilder();
        sbSql.append("CREATE TABLE IF NOT EXISTS aiUploadImages (");
        sbSql.append("id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sbSql.append("uid INTEGER,");
        sbSql.append("userId INTEGER,");
        sbSql.append("fileName TEXT,");
        sbSql.append("savePath TEXT,");
        // SQLite gives INT(11) integer affinity and does not enforce the width.
        sbSql.append("uploadCount INT(11),");
        sbSql.append("dateTime TEXT,");
        sbSql.append("updateDateTime TEXT,");

        sbSql.append("UNIQUE(uid)");

        sbSql.append(");");
        database.execSQL(sbSql.toString());
        return true;
    }
}
