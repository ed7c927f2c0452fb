/*
 * Stores one row of recognition-interaction counters per ticket in the aiOperateLogs table and
 * reads those rows back as AiOperateLog objects. A single shared instance holds the database
 * handle taken from DatabaseHelper, and createTable fetches that handle again before running its
 * CREATE statement. queryLogs maps each row by column position and decodes two JSON text columns
 * into string lists. updateUploadState and incrementUploadCount each rewrite one column of the row
 * matched by ticketUid. The synchronized instance methods share the instance's lock, so those
 * reads and upload updates do not overlap each other.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.ai.AiOperateLog;

import com.google.gson.reflect.TypeToken;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品识别记录
 */
public class AiOperateLogTable {
    /**
     * Built lazily by getInstance; the lock on that static method keeps two threads from creating
     * separate instances.
     */
    private static AiOperateLogTable instance;
    /**
     * Handle taken when the instance is built and replaced each time createTable runs.
     */
    private SQLiteDatabase database;

    public synchronized static AiOperateLogTable getInstance() {
        if (instance == null) {
            instance = new AiOperateLogTable();
        }
        return instance;
    }

    private AiOperateLogTable() {
        database = DatabaseHelper.getDatabase();
    }

    /**
     * IF NOT EXISTS leaves an existing table and its rows untouched on repeat calls, and
     * UNIQUE(ticketUid) allows at most one log per ticket, which the ticketUid-based updates below
     * rely on to touch a single row. Returns true once execSQL completes; a failing statement
     * surfaces as an exception from execSQL rather than a false result.
     */
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        String sql = "CREATE TABLE IF NOT EXISTS aiOperateLogs (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "ticketUid INTEGER," +                // 小票uid
                "redetectClick INT(11)" +     // 重新识别商品次数
                "," +
                "overlayClick INT(11)" +     // 叠加人数的次数
                "," +
                "replaceClick INT(11)" +     // 修改商品的次数（替换为其他商品）
                "," +
                "deleteClick INT(11)" +        // 删除商品的次数
                "," +
                "addClick INT(11)" +          // 添加商品的次数
                "," +
                "noCodeClick INT(11)" +       // 无码商品打开的次数
                "," +
                "totalDetectNum INT(11)" +     // 识别的商品总数
                "," +
                "totalNum INT(11)" +           // 商品总数
                "," +
                "totalTime INT(11)" +          // 总时间
                "," +
                "dateTime TEXT" +
                "," +
                "detectResult TEXT" +
                "," +
                "replaceDetail TEXT" +
                "," +
                "uploadCount INT DEFAULT 0" +
                "," +
                "pictureId TEXT" +
                "," +
                "uploadState INT DEFAULT 0" +
                "," +
                "UNIQUE(ticketUid)" +
                ");";
        database.execSQL(sql);
        return true;
    }

    /**
     * Passes where, whereArgs and limit straight to query with every column selected; a null where
     * returns all rows and a null limit sets no row cap. The result is never null: an empty table
     * or no match gives an empty list.
     */
    public synchronized ArrayList<AiOperateLog> queryLogs(String where, String[] whereArgs, String limit) {
        Cursor cursor = database.query("aiOperateLogs", null, where, whereArgs, null, null, null, limit);
        ArrayList<AiOperateLog> list = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Columns are read by index in CREATE TABLE order with index 0 (id) skipped,
                    // so adding or reordering columns in createTable must shift these indexes too.
                    long ticketUid = cursor.getLong(1);
                    int redetectClick = cursor.getInt(2);
                    int overlayClick = cursor.getInt(3);
                    int replaceClick = cursor.getInt(4);
                    int deleteClick = cursor.getInt(5);
                    int addClick = cursor.getInt(6);
                    int noCodeClick = cursor.getInt(7);
                    int totalDetectNum = cursor.getInt(8);
                    int totalNum = cursor.getInt(9);
                    int totalTime = cursor.getInt(10);
                    String dateTime = cursor.getString(11);
                    String detectResult = cursor.getString(12);
                    String replaceDetail = cursor.getString(13);
                    int uploadCount = cursor.getInt(14);
                    String pictureId = cursor.getString(15);
                    int uploadState = cursor.getInt(16);
                    AiOperateLog item = new AiOperateLog();
                    item.setTicketUid(ticketUid);
                    item.setRedetectClick(redetectClick);
                    item.setOverlayClick(overlayClick);
                    item.setReplaceClick(replaceClick);
                    item.setDeleteClick(deleteClick);
                    item.setAddClick(addClick);
                    item.setNoCodeClick(noCodeClick);
                    item.setTotalDetectNum(totalDetectNum);
                    item.setTotalNum(totalNum);
                    item.setTotalTime(totalTime);
                    item.setDateTime(dateTime);
                    item.setUploadCount(uploadCount);
                    item.setPictureId(pictureId);
                    item.setUploadState(uploadState);

                    // detectResult and replaceDetail hold JSON arrays of strings, so a text such
                    // as ["a","b"] becomes a two-element list. A null or blank text skips parsing
                    // and leaves that list unset on the item.
                    Type token = new TypeToken<List<String>>() {
                    }.getType();
                    if (StringUtil.isStringNotNull(detectResult)) {
                        List<String> resultList = GsonHelper.getGson().fromJson(detectResult, token);
                        item.setDetectResult(resultList);
                    }
                    if (StringUtil.isStringNotNull(replaceDetail)) {
                        List<String> detailList = GsonHelper.getGson().fromJson(replaceDetail, token);
                        item.setReplaceDetail(detailList);
                    }

                    list.add(item);
                    cursor.moveToNext();
                }
            }
            // Closed after the loop so the cursor's resources are released whether or not any row
            // matched.
            cursor.close();
        }
        return list;
    }

    /**
     * Sets uploadState on the row carrying this ticketUid; because ticketUid is unique this
     * changes one row, or none if no log exists for that ticket.
     */
    public synchronized void updateUploadState(long ticketUid, int uploadState) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("uploadState", uploadState);
        database.update("aiOperateLogs", contentValues, "ticketUid=?", new String[]{ticketUid + ""});
    }

    /**
     * Stores the caller's count plus one instead of incrementing inside SQL, so the caller must
     * pass the value it last read: passing 2 stores 3.
     */
    public synchronized void incrementUploadCount(long ticketUid, int uploadCount) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("uploadCount", uploadCount + 1);
        database.update("aiOperateLogs", contentValues, "ticketUid=?", new String[]{ticketUid + ""});
    }

}
