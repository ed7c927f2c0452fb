/*
 * Stores AI recognition records in the aiFreshLogs table and maps rows back to AiFreshLog objects.
 * The singleton takes its database handle from DatabaseHelper. createTable should run before the
 * query, delete and update calls, which all go through that handle. Rows carry a unique uid;
 * deleteLog and incrementUploadCount match on it, so each touches at most one row. The
 * detectResult column holds a JSON list that queryLogs turns back into AiDetectResult objects with
 * Gson.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.vo.ai.AiFreshLog;

import com.google.gson.reflect.TypeToken;
import cn.valririo.www.vo.ai.AiDetectResult;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * AI 智能识别记录
 */
public class AiFreshLogTable {

    /**
     * Single instance, created lazily by getInstance and reused afterwards.
     */
    private static AiFreshLogTable instance;

    /**
     * Handle read when the instance is built; createTable reads it again and replaces it.
     */
    private SQLiteDatabase db = DatabaseHelper.getDatabase();

    private AiFreshLogTable() {
    }


    public static synchronized AiFreshLogTable getInstance() {
        if (instance == null) {
            instance = new AiFreshLogTable();
        }

        return instance;
    }


    public boolean createTable() {
        // Re-reads the handle so later calls use the database returned at table creation. CREATE
        // TABLE IF NOT EXISTS makes repeat calls harmless and leaves an existing table's columns
        // as they are.
        db = DatabaseHelper.getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS aiFreshLogs (id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "uid INTEGER,detectResultClick INT(11),selectResult TEXT,pictureId TEXT,detectResult TEXT,uploadCount INT(11),dateTime TEXT,recommendResult TEXT," +
                "UNIQUE(uid));");

        return true;
    }


    /**
     * Queries all columns with the caller's where clause, arguments and row limit, and builds one
     * AiFreshLog per row. Returns null, not an empty list, when the cursor is null or has no rows,
     * so callers must check for null.
     */
    public synchronized ArrayList<AiFreshLog> queryLogs(String selection, String[] selectionArgs, String limit) {
        Cursor c = db.query("aiFreshLogs", null, selection, selectionArgs, null, null, null, limit);


        if (c != null) {
            if (c.moveToFirst()) {
                ArrayList<AiFreshLog> result = new ArrayList<>();
                while (!c.isAfterLast()) {
                    // Column indexes follow the CREATE TABLE order, with id at index 0 skipped, so
                    // new columns must be appended for these reads to stay right.
                    long uid = c.getLong(1);
                    int detectResultClick = c.getInt(2);
                    String selectResult = c.getString(3);
                    String pictureId = c.getString(4);
                    String detectResult = c.getString(5);
                    int uploadCount = c.getInt(6);
                    String dateTime = c.getString(7);
                    String recommendResult=c.getString(8);


                    AiFreshLog apiLog = new AiFreshLog();
                    apiLog.setUid(uid);
                    apiLog.setDetectResultClick(detectResultClick);
                    apiLog.setSelectResult(selectResult);
                    apiLog.setPictureId(pictureId);
                    // Gson needs the TypeToken to know the list's element type; a null
                    // detectResult column yields a null list.
                    Type type = new TypeToken<List<AiDetectResult>>() {
                    }.getType();
                    List<AiDetectResult> aiDetectResultList = GsonHelper.getGson().fromJson(detectResult, type);
                    apiLog.setDetectResult(aiDetectResultList);
                    apiLog.setUploadCount(uploadCount);
                    apiLog.setDateTime(dateTime);
                    apiLog.setRecommendResult(recommendResult);
                    result.add(apiLog);

                    c.moveToNext();
                }
                c.close();
                return result;
            }

            c.close();
        }

        return null;
    }

    public synchronized void deleteLog(AiFreshLog log) {
        if (log!=null){
            db.delete("aiFreshLogs","uid=?",new String[]{""+log.getUid()});

        }
    }

    /**
     * Stores uploadCount + 1 computed from the caller's value, not from the row, so passing 2
     * writes 3 whatever the row held before.
     */
    public synchronized void incrementUploadCount(long uid, int uploadCount) {
        ContentValues ct = new ContentValues();
        ct.put("uploadCount", uploadCount + 1);
        db.update("aiFreshLogs", ct, "uid=?", new String[]{"" + uid});
    }
}
