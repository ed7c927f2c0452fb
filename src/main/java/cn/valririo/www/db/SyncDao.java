/*
 * Owns the sync table, which records sync messages passed from one user to another along with each
 * user's account and company. createTable defines the columns, insert writes one SdkSync, and
 * count reports how many rows match a filter. uid is UNIQUE, so SQLite rejects a second row with
 * the same uid.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.vo.SdkSync;
import cn.valririo.www.vo.SdkUser;

import com.tencent.wcdb.database.SQLiteDatabase;

public class SyncDao {

    /**
     * Built lazily, with the null check repeated inside the class lock so that only one thread
     * constructs it.
     */
    private static SyncDao instance;

    private SQLiteDatabase database;

    private SyncDao() {
        database = DatabaseHelper.getDatabase();
    }

    public static SyncDao getInstance() {
        if (instance == null) {
            synchronized (SyncDao.class) {
                if (instance == null) {
                    instance = new SyncDao();
                }
            }
        }

        return instance;
    }

    public boolean createTable() {
        // Re-fetches the handle, so later calls use the one DatabaseHelper returns at this point.
        // Returns true, or execSQL throws.
        database = DatabaseHelper.getDatabase();
        database.execSQL("CREATE TABLE IF NOT EXISTS sync ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uid INTEGER,"
                + "stockFlowId INTEGER,"
                + "fromUserId INTEGER,"
                + "toUserId INTEGER,"
                + "syncTypeNumber INTEGER DEFAULT 0,"
                + "json TEXT,"
                + "datetime TEXT,"
                + "remarks TEXT," //备注
                + "confirmed INTEGER DEFAULT 0,"  //确认状态
                + "hasSent INTEGER DEFAULT 0,"  //发送状态
                + "fromUser TEXT,"
                + "toUser TEXT,"
                + "fromUserCompany TEXT,"
                + "toUserCompany TEXT,"
                + "UNIQUE(uid));");
        return true;
    }

    /**
     * toUser must be non-null because its fields are read unconditionally. fromUser may be null,
     * which leaves fromUserId, fromUser and fromUserCompany NULL. id is written explicitly from
     * the SdkSync.
     */
    public synchronized void insert(SdkSync sync) {
        SdkUser fromUser = sync.getFromSdkUser();
        SdkUser toUser = sync.getToSdkUser();

        ContentValues cv = new ContentValues();
        cv.put("id", sync.getId());
        cv.put("uid", sync.getUid());
        cv.put("stockFlowId", sync.getStockFlowId());
        cv.put("toUserId", toUser.getId());
        cv.put("syncTypeNumber", sync.getSyncTypeNumber());
        cv.put("json", sync.getJson());
        cv.put("datetime", sync.getDatetime());
        cv.put("remarks", sync.getRemarks());
        cv.put("confirmed", sync.getConfirmed());
        cv.put("hasSent", sync.getHasSent());
        cv.put("toUser", toUser.getAccount());
        cv.put("toUserCompany", toUser.getCompany());

        if (fromUser != null) {
            cv.put("fromUserId", fromUser.getId());
            cv.put("fromUser", fromUser.getAccount());
            cv.put("fromUserCompany", fromUser.getCompany());
        }

        database.insert("sync", null, cv);
    }

    /**
     * Selects only the id column and counts the rows in the cursor; returns 0 when no cursor comes
     * back. where uses ? placeholders filled from selectionArgs.
     */
    public int count(String where, String[] selectionArgs) {
        int ret = 0;
        Cursor cursor = database.query("sync", new String[]{"id"}, where, selectionArgs, null, null, null);

        if (cursor != null) {
            ret = cursor.getCount();
            cursor.close();
        }

        return ret;
    }
}
