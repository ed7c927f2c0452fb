/*
 * Creates the guidertag table of tag rows, each with a unique uid, a group uid, a name and an
 * order index; the singleton holds the handle from DatabaseHelper.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class GuiderTagDao {

    private static GuiderTagDao instance;

    private SQLiteDatabase db;

    private GuiderTagDao() {
        this.db = DatabaseHelper.getDatabase();
    }

    public static synchronized GuiderTagDao getInstance() {
        if (instance == null) {
            instance = new GuiderTagDao();
        }
        return instance;
    }

    public boolean createTable() {
        // Re-reads the handle here, so the table is created on whatever database DatabaseHelper
        // returns at this moment, not only the one captured at construction.
        db = DatabaseHelper.getDatabase();

        String sql = "CREATE TABLE IF NOT EXISTS guidertag"
                + " ("
                + " id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userId INTEGER,"
                + "uid INTEGER,"
                + "groupUid INTEGER,"
                + "name TEXT,"
                + "orderIndex INTEGER,"
                + "UNIQUE(uid)"
                + ");";
        db.execSQL(sql);

        return true;
    }
}
