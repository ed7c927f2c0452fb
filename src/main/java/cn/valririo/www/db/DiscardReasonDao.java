/*
 * Keeps the reasons given when an item is discarded, and reads them back as SyncDiscardReason
 * objects. A single lazily created instance holds the database handle. createTable defines the
 * table, and query copies uid, detail and enable out of each matching row.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.garravan.valririo.sync.entity.SyncDiscardReason;
import cn.valririo.www.log.AppLog;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;

public class DiscardReasonDao {

    private static DiscardReasonDao instance;
    private SQLiteDatabase database;

    private DiscardReasonDao() {
        database = DatabaseHelper.getDatabase();
    }

    public synchronized static DiscardReasonDao getInstance() {
        if (instance == null) {
            instance = new DiscardReasonDao();
        }
        return instance;
    }

    public boolean createTable() {
        this.database = DatabaseHelper.getDatabase();
        // All four data columns are NOT NULL, and uid is unique, so each reason is stored once.
        this.database.execSQL(
                "CREATE TABLE IF NOT EXISTS discardreason (" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "uid INT(19) NOT NULL," +
                        "userId INT(10) NOT NULL," +
                        "detail VARCHAR(32) NOT NULL," +
                        "enable TINYINT(2) NOT NULL," +
                        "UNIQUE(uid));"
        );
        return true;
    }

    /**
     * searchKeywords is a WHERE clause with ? placeholders bound from values in order; a null
     * clause returns all reasons. The list is empty, not null, when nothing matches.
     */
    public ArrayList<SyncDiscardReason> query(String searchKeywords, String[] values) {
        ArrayList<SyncDiscardReason> result = new ArrayList<>();

        String tbname = "discardreason";
        AppLog.printLong("GGG database = " + database + ", tbname = " + tbname + ", searchKeywords = " + searchKeywords + ", values = " + values);
        Cursor cursor = database.query(tbname, null, searchKeywords, values, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {

                    // Columns follow the declared order (0 id, 1 uid, 2 userId, 3 detail, 4
                    // enable); id and userId are not copied into the entity.
                    long uid = cursor.getLong(1);
                    String detail = cursor.getString(3);
                    int enable = cursor.getInt(4);

                    SyncDiscardReason entity = new SyncDiscardReason();
                    entity.setUid(uid);
                    entity.setDetail(detail);
                    entity.setEnable(enable);
                    result.add(entity);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return result;
    }
}
