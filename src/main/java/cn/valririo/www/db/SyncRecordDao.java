/*
 * Stores SdkSyncRecord rows in syncRecords, keyed by the text column key rather than by id. insert
 * adds a record, update and updateState rewrite the row with a matching key, and query maps
 * matching rows back to objects by column position. One lazily created instance shares the
 * database handle.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.vo.SdkSyncRecord;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;

public class SyncRecordDao {

    /**
     * Built on first use, with a second null check inside the class lock.
     */
    private static SyncRecordDao instance;

    private SQLiteDatabase database;

    private SyncRecordDao() {
        database = DatabaseHelper.getDatabase();
    }

    public static SyncRecordDao getInstance() {
        if (instance == null) {
            synchronized (SyncRecordDao.class) {
                if (instance == null) {
                    instance = new SyncRecordDao();
                }
            }
        }

        return instance;
    }

    /**
     * key is the PRIMARY KEY, so two records with the same key cannot coexist. id and uid are
     * plain integers that the table never generates.
     */
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // Column order matters because query reads by position 0 to 7; adding or reordering
        // columns must also change that mapping.
        database.execSQL("CREATE TABLE IF NOT EXISTS syncRecords("
                + "id INTEGER,"
                + "uid INTEGER,"
                + "key TEXT PRIMARY KEY,"
                + "toUserId INTEGER,"
                + "userId INTEGER,"
                + "state INTEGER DEFAULT 0,"
                + "datetime TEXT,"
                + "createDate TEXT"
                + ");");
        return true;
    }

    /**
     * Writes every field as given. When the key already exists, SQLite rejects the row and the
     * stored record stays as it was, so existing keys need update.
     */
    public synchronized void insert(SdkSyncRecord sdkSyncRecord) {
        ContentValues cv = new ContentValues();
        cv.put("id", sdkSyncRecord.getId());
        cv.put("uid", sdkSyncRecord.getUid());
        cv.put("key", sdkSyncRecord.getKey());
        cv.put("toUserId", sdkSyncRecord.getToUserId());
        cv.put("userId", sdkSyncRecord.getUserId());
        cv.put("state", sdkSyncRecord.getState());
        cv.put("datetime", sdkSyncRecord.getDatetime());
        cv.put("createDate", sdkSyncRecord.getCreateDate());
        database.insert("syncRecords", null, cv);
    }

    /**
     * Overwrites every column of the row whose key matches, including id and uid. When no row has
     * that key, nothing is written.
     */
    public synchronized void update(SdkSyncRecord sdkSyncRecord) {
        ContentValues cv = new ContentValues();
        cv.put("id", sdkSyncRecord.getId());
        cv.put("uid", sdkSyncRecord.getUid());
        cv.put("key", sdkSyncRecord.getKey());
        cv.put("toUserId", sdkSyncRecord.getToUserId());
        cv.put("userId", sdkSyncRecord.getUserId());
        cv.put("state", sdkSyncRecord.getState());
        cv.put("datetime", sdkSyncRecord.getDatetime());
        cv.put("createDate", sdkSyncRecord.getCreateDate());
        database.update("syncRecords", cv, "key=?", new String[]{sdkSyncRecord.getKey()});
    }

    /**
     * Changes only state; key is rewritten with the value it already has. For example,
     * updateState(k, 1) leaves id, uid and both dates untouched.
     */
    public synchronized void updateState(String key, int state) {
        ContentValues cv = new ContentValues();
        cv.put("key", key);
        cv.put("state", state);
        database.update("syncRecords", cv, "key=?", new String[]{key});
    }

    public ArrayList<SdkSyncRecord> query(String selection, String[] selectionArgs) {
        ArrayList<SdkSyncRecord> list = new ArrayList<>();
        // A null selection returns every row, and no order is requested.
        Cursor cursor = database.query("syncRecords", null, selection, selectionArgs, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    long id = cursor.getLong(0);
                    long uid = cursor.getLong(1);
                    String key = cursor.getString(2);
                    long toUserId = cursor.getLong(3);
                    long userId = cursor.getLong(4);
                    int state = cursor.getInt(5);
                    String datetime = cursor.getString(6);
                    String createDate = cursor.getString(7);

                    SdkSyncRecord sdkSyncRecord = new SdkSyncRecord();
                    sdkSyncRecord.setId(id);
                    sdkSyncRecord.setUid(uid);
                    sdkSyncRecord.setKey(key);
                    sdkSyncRecord.setToUserId(toUserId);
                    sdkSyncRecord.setUserId(userId);
                    sdkSyncRecord.setState(state);
                    sdkSyncRecord.setDatetime(datetime);
                    sdkSyncRecord.setCreateDate(createDate);
                    list.add(sdkSyncRecord);
                    cursor.moveToNext();
                }
            }

            cursor.close();
        }
        return list;
    }
}
