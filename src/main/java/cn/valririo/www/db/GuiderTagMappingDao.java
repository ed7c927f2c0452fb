/*
 * Creates the guidertagmapping table that links guider uids to guider tag uids.
 * UNIQUE(guiderUid,guiderTagUid) lets each pair appear only once, while one guider may still carry
 * several tags. The singleton holds the handle from DatabaseHelper and re-reads it when
 * createTable runs.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class GuiderTagMappingDao {

    private static GuiderTagMappingDao instance;

    private SQLiteDatabase db;

    private GuiderTagMappingDao() {
        this.db = DatabaseHelper.getDatabase();
    }

    public static synchronized GuiderTagMappingDao getInstance() {
        if (instance == null) {
            instance = new GuiderTagMappingDao();
        }
        return instance;
    }

    public boolean createTable() {
        db = DatabaseHelper.getDatabase();

        String sql = "CREATE TABLE IF NOT EXISTS guidertagmapping"
                + " ("
                + " id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userId INTEGER,"
                + "guiderUid INTEGER,"
                + "guiderTagUid INTEGER,"
                + "createdDateTime TEXT,"
                + "UNIQUE(guiderUid,guiderTagUid)"
                + ");";
        db.execSQL(sql);

        return true;
    }
}
