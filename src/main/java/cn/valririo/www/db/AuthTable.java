/*
 * Stores SdkAuth records in the auth table, with at most one row per uid, through a lazily created
 * singleton that extends BaseTable. createTable assigns the inherited database handle that insert,
 * update, query and save then use. save checks existsRows for a row with the same uid and then
 * inserts or updates, so repeated saves of one uid keep a single row. query turns rows back into
 * SdkAuth objects by reading columns by position.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.log.AppLog;
import cn.valririo.www.vo.SdkAuth;

import java.util.LinkedList;
import java.util.List;

public class AuthTable extends BaseTable {
    private static AuthTable instance;

    private AuthTable() {
        tableName = "auth";
    }

    public static synchronized AuthTable getInstance() {
        if (instance == null) {
            instance = new AuthTable();
        }

        return instance;
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        String sql = "CREATE TABLE IF NOT EXISTS auth "
                + "("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uid INTEGER,"
                + "userId INTEGER,"
                + "name TEXT,"
                + "UNIQUE(uid)"
                + ");";


        database.execSQL(sql);

        return true;
    }

    public synchronized void insert(SdkAuth sdkAuth) {
        AppLog.printLong("DDDDD sdkAuth = " + sdkAuth);
        ContentValues cv = new ContentValues();
        cv.put("uid", sdkAuth.getUid());
        // userId is written as 0 here and in update; query reads the column but does not pass it
        // into SdkAuth.
        cv.put("userId", 0);
        cv.put("name", sdkAuth.getName());

        database.insert("auth", null, cv);
    }

    public synchronized void update(SdkAuth sdkAuth) {
        ContentValues cv = new ContentValues();
        cv.put("uid", sdkAuth.getUid());
        cv.put("userId", 0);
        cv.put("name", sdkAuth.getName());

        // Matches on uid, which the UNIQUE constraint limits to one row, so at most one row
        // changes.
        database.update("auth", cv, "uid=?", new String[]{sdkAuth.getUid() + ""});
    }

    public List<SdkAuth> query(String sql, String[] values) {
        List<SdkAuth> list = new LinkedList<>();
        // sql and values go straight in as the WHERE clause and its arguments; a null projection
        // returns every column, so the reads below depend on the CREATE order id, uid, userId,
        // name.
        Cursor cursor = database.query("auth", null, sql, values, null, null, null);
        if (cursor == null) {
            return list;
        }

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                long id = cursor.getLong(0);
                long uid = cursor.getLong(1);
                long userId = cursor.getLong(2);
                String name = cursor.getString(3);

                SdkAuth s = new SdkAuth(uid, name);

                list.add(s);

                cursor.moveToNext();
            }
        }

        cursor.close();

        return list;
    }

    public synchronized void save(SdkAuth sdkAuth) {
        // The existence check and the write run under this instance's lock, and insert and update
        // lock the same instance, so two save calls on the singleton cannot interleave between
        // check and write.
        boolean exist = existsRows("uid=?", new String[]{sdkAuth.getUid() + ""});
        if (!exist) {
            insert(sdkAuth);
        } else {
            update(sdkAuth);
        }
    }
}
