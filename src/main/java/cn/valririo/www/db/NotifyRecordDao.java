/*
 * Keeps a local copy of notification messages in notifyRecord, keyed by message id, and tracks
 * whether each one's details have been fetched. createTable assigns the database handle, so it
 * must run before any other method. saveRecord adds rows, and queryRecords with readRecords turns
 * rows into NotifyRecords objects. updateFetched marks a row as fetched with a date, and
 * deleteOldRecords drops rows inserted before a fifteen-day cutoff.
 */
package cn.valririo.www.db;

import android.content.ContentValues;

import cn.valririo.www.util.DateUtil;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.vo.NotifyRecords;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class NotifyRecordDao {
    private SQLiteDatabase database;

    private static NotifyRecordDao instance;

    private NotifyRecordDao() {
    }

    public static NotifyRecordDao getInstance() {
        if (instance == null) {
            instance = new NotifyRecordDao();
        }
        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        database.execSQL("CREATE TABLE IF NOT EXISTS notifyRecord (" +
                "id BIGINT PRIMARY KEY NOT NULL," +
                "messageType INT NOT NULL," +
                "fromUserId BIGINT," +
                "toUserId BIGINT," +
                "fetched INT(2)," +
                "fetchDate TEXT," +
                "insertDate TEXT," +
                "messageContent TEXT," +
                "hasSubTable INT(2)," +
                "clientType BIGINT," +
                "isNotify INT(2)," +
                "deviceUid VARCHAR(64)," +
                "UNIQUE(id)" +
                ");");

        return true;
    }

    public synchronized void saveRecord(NotifyRecords record) {
        ContentValues values = new ContentValues();

        values.put("id", record.getId());
        values.put("messageType", record.getMessageType());
        values.put("fromUserId", record.getFromUserId());
        values.put("toUserId", record.getToUserId());
        values.put("fetched", record.getFetched());
        values.put("fetchDate", record.getFetchDate());
        values.put("insertDate", record.getInsertDate());
        values.put("messageContent", record.getMessageContent());
        values.put("hasSubTable", record.getHasSubTable());
        values.put("clientType", record.getClientType());
        values.put("isNotify", record.getIsNotify());
        values.put("deviceUid", record.getDeviceUid());

        // A plain insert is used, and id is the primary key, so saving a record whose id is
        // already stored never adds a second row.
        database.insert("notifyRecord", null, values);
    }

    /**
     * A null whereClause returns every row. The whereArgs fill the ? placeholders in order, and
     * the null column list returns the columns in table order, which readRecords relies on.
     */
    public List<NotifyRecords> queryRecords(String whereClause, String[] whereArgs) {
        Cursor cursor = database.query("notifyRecord", null, whereClause, whereArgs, null, null, null);

        return readRecords(cursor);
    }

    /**
     * Reads columns by index 0 to 11 in the CREATE TABLE order. It returns an empty list for a
     * null or empty cursor and always closes a non-null cursor.
     */
    public List<NotifyRecords> readRecords(Cursor cursor) {
        List<NotifyRecords> records = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    long id = cursor.getLong(0);
                    int messageType = cursor.getInt(1);
                    long fromUserId = cursor.getLong(2);
                    long toUserId = cursor.getLong(3);
                    int fetched = cursor.getInt(4);
                    String fetchDate = cursor.getString(5);
                    String insertDate = cursor.getString(6);
                    String messageContent = cursor.getString(7);
                    int hasSubTable = cursor.getInt(8);
                    long clientType = cursor.getLong(9);
                    int isNotify = cursor.getInt(10);
                    String deviceUid = cursor.getString(11);

                    NotifyRecords record = new NotifyRecords();

                    record.setId(id);
                    record.setMessageType(messageType);
                    record.setFromUserId(fromUserId);
                    record.setToUserId(toUserId);
                    record.setFetched(fetched);
                    record.setFetchDate(fetchDate);
                    record.setInsertDate(insertDate);
                    record.setMessageContent(messageContent);
                    record.setHasSubTable(hasSubTable);
                    record.setClientType(clientType);
                    record.setIsNotify(isNotify);
                    record.setDeviceUid(deviceUid);

                    records.add(record);

                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        return records;
    }

    public synchronized void updateFetched(long id, boolean fetched, String fetchDate) {
        ContentValues values = new ContentValues();

        // fetched is stored as 1 or 0 so that it matches the fetched=0 test in queryUnfetched. The
        // id written here equals the matched row's id, so the key is unchanged.
        values.put("fetched", fetched ? 1 : 0);
        values.put("id", id);
        values.put("fetchDate", fetchDate);

        database.update("notifyRecord", values, "id=?", new String[]{id + ""});
    }

    public List<NotifyRecords> queryUnfetched() {
        // Both conditions must hold, so a row with fetched=0 but hasSubTable=0 is never returned.
        String where = "fetched=0 and hasSubTable=1";
        return queryRecords(where, null);
    }

    public void deleteOldRecords() {
        // The cutoff is the date fifteen days before today with " 00:00:00" appended. Because
        // insertDate is TEXT, the < test compares strings, so it orders correctly only when
        // insertDate uses the same layout as that cutoff.
        String datetimeBeforeWeek = DateUtil.getDateAfterDays(-15);
        AppLog.printJoined("datetimeBeforeWeek===", datetimeBeforeWeek);
        String where = "insertDate<?";

        database.delete("notifyRecord", where, new String[]{datetimeBeforeWeek + " 00:00:00"});
    }
}
