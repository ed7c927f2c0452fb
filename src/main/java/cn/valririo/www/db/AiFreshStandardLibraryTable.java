/*
 * Lazily created singleton that creates the aiFreshStandardLibrary table, where the UNIQUE
 * constraint allows each standardName at most once.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class AiFreshStandardLibraryTable {
    private SQLiteDatabase db = DatabaseHelper.getDatabase();

    private AiFreshStandardLibraryTable() {
    }

    private static AiFreshStandardLibraryTable instance;

    public static synchronized AiFreshStandardLibraryTable getInstance() {
        if (instance == null) {
            instance = new AiFreshStandardLibraryTable();
        }

        return instance;
    }

    public boolean createTable() {
        // Reloads the handle from DatabaseHelper so the DDL runs on the current database, not the
        // one captured when the singleton was built.
        db = DatabaseHelper.getDatabase();

        String sql = "CREATE TABLE IF NOT EXISTS aiFreshStandardLibrary " + "("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT," + "standardName TEXT," + "updateTime TEXT,"
                + "UNIQUE(standardName)" + ");";

        db.execSQL(sql);

        return true;
    }


}
