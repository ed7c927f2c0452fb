/*
 * Stores queue-number records in the queuenumberrecord table and reads them back as
 * SyncQueueNumberRecord objects. Writes go through save, which chooses update or insert by uid;
 * the delete methods clear rows by date or by project name. The find methods return only rows
 * dated today or later, and all of them except findServedByProject also filter on type equal to
 * AppSettings.industryCode. The joined finds add the linked takeout order number and items through
 * readRecord, while queryRecords maps only the table's own columns. Every method works on the one
 * singleton and its inherited database field.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.queue.SyncQueueNumberRecord;
import cn.valririo.www.queue.SyncQueueNumberTypeSetting;
import cn.valririo.www.util.DeviceUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.vo.web_order.Item;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class QueueNumberRecordTable extends BaseTable {
    private static QueueNumberRecordTable instance;

    private QueueNumberRecordTable() {
        tableName = "queuenumberrecord";
    }

    public static synchronized QueueNumberRecordTable getInstance() {
        if (instance == null) {
            instance = new QueueNumberRecordTable();
        }

        return instance;
    }

    @Override
    public boolean createTable() {
        // The handle is re-read on every call, and the other methods of this singleton use
        // whatever DatabaseHelper returns here.
        database = DatabaseHelper.getDatabase();
        // readRecord and queryRecords depend on this column order: id is at index 0, userId at 1
        // and so on through callTimes at 19. Inserting a column in the middle shifts every later
        // index. IF NOT EXISTS keeps an existing table's old layout.
        String sql = "CREATE TABLE IF NOT EXISTS queuenumberrecord ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userId INT,"
                + "uid INT,"
                + "queueNumber INT,"
                + "queueNumberPrefix TEXT,"
                + "dateTime TEXT,"
                + "numberStatus INT,"
                + "currentPeopleNumber INT,"
                + "tableNumber INT,"
                + "tablePrefix TEXT,"
                + "tableId INT,"
                + "tel TEXT,"
                + "waitingCount INT,"
                + "projectName TEXT,"
                + "type INT,"
                + "customerUid INT,"
                + "customerName TEXT,"
                + "channel INT,"
                + "lastCallNumberTime TEXT,"
                + "callTimes INT,"
                + "UNIQUE(uid));";

        database.execSQL(sql);

        return true;
    }

    /**
     * A record with uid 0 is dropped silently. A uid that is already stored collides with
     * UNIQUE(uid), so records that may repeat should go through save instead.
     */
    public synchronized void insert(SyncQueueNumberRecord record) {
        if (record.getUid() == 0) {
            return;
        }

        // Every column except id is filled in, which leaves the AUTOINCREMENT id to SQLite.
        ContentValues cv = new ContentValues();
        cv.put("userId", record.getUserId());
        cv.put("uid", record.getUid());
        cv.put("queueNumber", record.getQueueNumber());
        cv.put("queueNumberPrefix", record.getQueueNumberPrefix());
        cv.put("dateTime", record.getDateTime());
        cv.put("numberStatus", record.getNumberStatus());
        cv.put("currentPeopleNumber", record.getCurrentPeopleNumber());
        cv.put("tableNumber", record.getTableNumber());
        cv.put("tablePrefix", record.getTablePrefix());
        cv.put("tableId", record.getTableId());
        cv.put("tel", record.getTel());
        cv.put("waitingCount", record.getWaitingCount());
        cv.put("projectName", record.getProjectName());
        cv.put("type", record.getType());
        cv.put("customerUid", record.getCustomerUid());
        cv.put("customerName", record.getCustomerName());
        cv.put("channel", record.getChannel());
        cv.put("lastCallNumberTime", record.getLastCallNumberTime());
        cv.put("callTimes", record.getCallTimes());

        database.insert(tableName, null, cv);
    }

    /**
     * Removes every row whose dateTime sorts at or after today's date string, whatever its type or
     * project. The comparison is textual, so it works only while dateTime values start with the
     * same format that DeviceUtil.getTodayDate produces.
     */
    public synchronized void deleteFromToday() {
        String sql = "DELETE FROM queuenumberrecord WHERE dateTime >='" + DeviceUtil.getTodayDate() + "'";
        database.execSQL(sql);
    }

    /**
     * Only the project name is taken from the type setting. Matching rows are removed across all
     * dates and types, and the name is passed as a bound argument.
     */
    public synchronized void deleteByProjectName(SyncQueueNumberTypeSetting typeSetting) {
        String where = "projectName=?";
        database.delete(tableName, where, new String[]{typeSetting.getProjectName()});
    }

    /**
     * Overwrites every column of the row whose uid matches the record, including uid itself.
     * Unlike insert there is no uid 0 check, and when no row matches, nothing changes.
     */
    public synchronized void update(SyncQueueNumberRecord record) {
        ContentValues cv = new ContentValues();
        cv.put("userId", record.getUserId());
        cv.put("uid", record.getUid());
        cv.put("queueNumber", record.getQueueNumber());
        cv.put("queueNumberPrefix", record.getQueueNumberPrefix());
        cv.put("dateTime", record.getDateTime());
        cv.put("numberStatus", record.getNumberStatus());
        cv.put("currentPeopleNumber", record.getCurrentPeopleNumber());
        cv.put("tableNumber", record.getTableNumber());
        cv.put("tablePrefix", record.getTablePrefix());
        cv.put("tableId", record.getTableId());
        cv.put("tel", record.getTel());
        cv.put("waitingCount", record.getWaitingCount());
        cv.put("projectName", record.getProjectName());
        cv.put("type", record.getType());
        cv.put("customerUid", record.getCustomerUid());
        cv.put("customerName", record.getCustomerName());
        cv.put("channel", record.getChannel());
        cv.put("lastCallNumberTime", record.getLastCallNumberTime());
        cv.put("callTimes", record.getCallTimes());

        String where = "uid=?";
        database.update(tableName, cv, where, new String[]{record.getUid() + ""});
    }

    /**
     * Does nothing for uid 0. Otherwise it asks existsRows whether the uid is stored: a record
     * with uid 42 already present goes to update, and a new one goes to insert. The check and the
     * write run under the same monitor, so two saves of one uid through this singleton cannot both
     * reach insert.
     */
    public synchronized void save(SyncQueueNumberRecord queueNumberRecord) {
        if (queueNumberRecord.getUid() == 0) {
            return;
        }

        String where = "uid=?";
        if (existsRows(where, new String[]{queueNumberRecord.getUid() + ""})) {
            update(queueNumberRecord);
        } else {
            insert(queueNumberRecord);
        }
    }

    /**
     * Returns rows dated today or later for the current industry type, in table order, by way of
     * queryRecords. webOrderNo and orderItems are therefore left unset. The where clause is logged
     * before the query runs.
     */
    public synchronized ArrayList<SyncQueueNumberRecord> findTodayRecords() {
        String todayDate = DeviceUtil.getTodayDate();

        String todayDateKeyWord = "dateTime >= '" + todayDate + "' AND type=" + AppSettings.industryCode;
        AppLog.printLong("xxx--->" + "keyword:" + todayDateKeyWord);

        return QueueNumberRecordTable.getInstance().queryRecords(todayDateKeyWord, null);
    }

    /**
     * Returns rows dated today or later with numberStatus 0 or 3 for the current industry type,
     * oldest dateTime first. Each row is joined to the takeout order whose orderSourceKey equals
     * the record's uid.
     */
    public synchronized ArrayList<SyncQueueNumberRecord> findPendingRecords() {
        String todayDate = DeviceUtil.getTodayDate();

        // LEFT JOIN keeps records that have no matching takeout order; their order number and
        // items come back null. A uid matched by two orders yields two copies of the record.
        String tableStatement = "queuenumberrecord LEFT JOIN takeoutorder ON queuenumberrecord.uid = takeoutorder.orderSourceKey";

        // This single projection string expands to all queuenumberrecord columns in table order,
        // followed by orderNo and orderItems. That is exactly the layout readRecord indexes into.
        String[] cols = {"queuenumberrecord.*,takeoutorder.orderNo,takeoutorder.orderItems"};
        String keyword = "queuenumberrecord.dateTime >= '" + todayDate + "' AND " +
                "(queuenumberrecord.numberStatus = 0 OR queuenumberrecord.numberStatus = 3) AND " +
                "queuenumberrecord.type=" + AppSettings.industryCode;

        Cursor cursor = database.query(tableStatement, cols, keyword, null, null, null, "dateTime ASC");

        ArrayList<SyncQueueNumberRecord> result = new ArrayList<>();
        // A null cursor or an empty result yields an empty list, never null. The cursor is closed
        // after the last row is read.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    result.add(readRecord(cursor));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        return result;
    }

    /**
     * Maps one joined row. Index 0 is the record's id and is skipped, indexes 1 to 19 are the
     * table columns in creation order, 20 is orderNo and 21 is orderItems. The cursor must come
     * from the joined projection, because a plain table cursor has no columns at 20 or 21.
     */
    private SyncQueueNumberRecord readRecord(Cursor cursor) {
        int col = 1;
        int userId = cursor.getInt(col++);
        long uid = cursor.getLong(col++);
        int queueNumber = cursor.getInt(col++);
        String queueNumberPrefix = cursor.getString(col++);
        String dateTime = cursor.getString(col++);
        int numberStatus = cursor.getInt(col++);
        int currentPeopleNumber = cursor.getInt(col++);
        int tableNumber = cursor.getInt(col++);
        String tablePrefix = cursor.getString(col++);
        int tableId = cursor.getInt(col++);
        String tel = cursor.getString(col++);
        int waitingCount = cursor.getInt(col++);
        String projectName = cursor.getString(col++);
        int type = cursor.getInt(col++);
        long customerUid = cursor.getLong(col++);
        String customerName = cursor.getString(col++);
        int channel = cursor.getInt(col++);
        String lastCallNumberTime = cursor.getString(col++);
        int callTimes = cursor.getInt(col++);
        // 联表查出的外卖单号及商品明细(JSON)
        String webOrderNo = cursor.getString(col++);
        String orderItems = cursor.getString(col++);

        // The TypeToken keeps the generic List<Item> type so Gson builds Item objects rather than
        // untyped maps. A null orderItems, as on a row without a joined order, gives a null list;
        // malformed JSON throws out of the calling find method.
        Type type0 = new TypeToken<List<Item>>() {
        }.getType();
        List<Item> items = GsonHelper.getGson().fromJson(orderItems, type0);

        SyncQueueNumberRecord queueNumberRecord = new SyncQueueNumberRecord();
        queueNumberRecord.setUserId(userId);
        queueNumberRecord.setUid(uid);
        queueNumberRecord.setQueueNumber(queueNumber);
        queueNumberRecord.setQueueNumberPrefix(queueNumberPrefix);
        queueNumberRecord.setDateTime(dateTime);
        queueNumberRecord.setNumberStatus(numberStatus);
        queueNumberRecord.setCurrentPeopleNumber(currentPeopleNumber);
        queueNumberRecord.setTableNumber(tableNumber);
        queueNumberRecord.setTablePrefix(tablePrefix);
        queueNumberRecord.setTableId(tableId);
        queueNumberRecord.setTel(tel);
        queueNumberRecord.setWaitingCount(waitingCount);
        queueNumberRecord.setProjectName(projectName);
        queueNumberRecord.setType(type);
        queueNumberRecord.setCustomerUid(customerUid);
        queueNumberRecord.setCustomerName(customerName);
        queueNumberRecord.setChannel(channel);
        queueNumberRecord.setLastCallNumberTime(lastCallNumberTime);
        queueNumberRecord.setCallTimes(callTimes);
        queueNumberRecord.setWebOrderNo(webOrderNo);
        queueNumberRecord.setOrderItems(items);

        return queueNumberRecord;
    }

    /**
     * Same join, projection and dateTime ordering as findPendingRecords, but it keeps only
     * numberStatus 1 or 2.
     */
    public synchronized ArrayList<SyncQueueNumberRecord> findCalledRecords() {
        String todayDate = DeviceUtil.getTodayDate();

        String tableStatement = "queuenumberrecord LEFT JOIN takeoutorder ON queuenumberrecord.uid = takeoutorder.orderSourceKey";

        String[] cols = {"queuenumberrecord.*,takeoutorder.orderNo,takeoutorder.orderItems"};
        String keyword = "queuenumberrecord.dateTime >= '" + todayDate + "' AND " +
                "(queuenumberrecord.numberStatus = 1 OR queuenumberrecord.numberStatus = 2) AND " +
                "queuenumberrecord.type=" + AppSettings.industryCode;

        Cursor cursor = database.query(tableStatement, cols, keyword, null, null, null, "dateTime ASC");

        ArrayList<SyncQueueNumberRecord> result = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    result.add(readRecord(cursor));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        return result;
    }

    /**
     * Adds a bound projectName filter to the pending query. String.valueOf turns a null name into
     * the text "null", so a null argument matches only a project literally named that.
     */
    public synchronized ArrayList<SyncQueueNumberRecord> findPendingByProject(String projectName) {
        String todayDate = DeviceUtil.getTodayDate();

        String tableStatement = "queuenumberrecord LEFT JOIN takeoutorder ON queuenumberrecord.uid = takeoutorder.orderSourceKey";

        String[] cols = {"queuenumberrecord.*,takeoutorder.orderNo,takeoutorder.orderItems"};
        String keyword = "queuenumberrecord.dateTime >= '" + todayDate + "' AND " +
                "(queuenumberrecord.numberStatus = 0 OR queuenumberrecord.numberStatus = 3) AND " +
                " queuenumberrecord.projectName = ? AND " +
                "queuenumberrecord.type=" + AppSettings.industryCode;

        Cursor cursor = database.query(tableStatement, cols, keyword, new String[]{String.valueOf(projectName)}, null, null, "dateTime ASC");

        ArrayList<SyncQueueNumberRecord> result = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    result.add(readRecord(cursor));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        return result;
    }


    /**
     * The status 1 or 2 counterpart of findPendingByProject, with the same bound projectName and
     * oldest-first ordering.
     */
    public synchronized ArrayList<SyncQueueNumberRecord> findCalledByProject(String projectName) {
        String todayDate = DeviceUtil.getTodayDate();

        String tableStatement = "queuenumberrecord LEFT JOIN takeoutorder ON queuenumberrecord.uid = takeoutorder.orderSourceKey";

        String[] cols = {"queuenumberrecord.*,takeoutorder.orderNo,takeoutorder.orderItems"};
        String keyword = "queuenumberrecord.dateTime >= '" + todayDate + "' AND " +
                "(queuenumberrecord.numberStatus = 1 OR queuenumberrecord.numberStatus = 2) AND " +
                " queuenumberrecord.projectName = ? AND " +
                "queuenumberrecord.type=" + AppSettings.industryCode;

        Cursor cursor = database.query(tableStatement, cols, keyword, new String[]{String.valueOf(projectName)}, null, null, "dateTime ASC");

        ArrayList<SyncQueueNumberRecord> result = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    result.add(readRecord(cursor));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        return result;
    }

    /**
     * Runs a plain query on this table with the caller's where clause and arguments, with no ORDER
     * BY, so rows come back in the order SQLite returns them. A null keyword returns every row.
     * Only columns 1 to 19 are mapped, so the takeout order fields stay unset.
     */
    public ArrayList<SyncQueueNumberRecord> queryRecords(String keyword, String[] params) {
        ArrayList<SyncQueueNumberRecord> records = new ArrayList<>();

        Cursor cursor = database.query(tableName, null, keyword, params, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // col restarts at 1 for each row, which skips the id column.
                    int col = 1;
                    int userId = cursor.getInt(col++);
                    long uid = cursor.getLong(col++);
                    int queueNumber = cursor.getInt(col++);
                    String queueNumberPrefix = cursor.getString(col++);
                    String dateTime = cursor.getString(col++);
                    int numberStatus = cursor.getInt(col++);
                    int currentPeopleNumber = cursor.getInt(col++);
                    int tableNumber = cursor.getInt(col++);
                    String tablePrefix = cursor.getString(col++);
                    int tableId = cursor.getInt(col++);
                    String tel = cursor.getString(col++);
                    int waitingCount = cursor.getInt(col++);
                    String projectName = cursor.getString(col++);
                    int type = cursor.getInt(col++);
                    long customerUid = cursor.getLong(col++);
                    String customerName = cursor.getString(col++);
                    int channel = cursor.getInt(col++);
                    String lastCallNumberTime = cursor.getString(col++);
                    int callTimes = cursor.getInt(col++);

                    SyncQueueNumberRecord queueNumberRecord = new SyncQueueNumberRecord();
                    queueNumberRecord.setUserId(userId);
                    queueNumberRecord.setUid(uid);
                    queueNumberRecord.setQueueNumber(queueNumber);
                    queueNumberRecord.setQueueNumberPrefix(queueNumberPrefix);
                    queueNumberRecord.setDateTime(dateTime);
                    queueNumberRecord.setNumberStatus(numberStatus);
                    queueNumberRecord.setCurrentPeopleNumber(currentPeopleNumber);
                    queueNumberRecord.setTableNumber(tableNumber);
                    queueNumberRecord.setTablePrefix(tablePrefix);
                    queueNumberRecord.setTableId(tableId);
                    queueNumberRecord.setTel(tel);
                    queueNumberRecord.setWaitingCount(waitingCount);
                    queueNumberRecord.setProjectName(projectName);
                    queueNumberRecord.setType(type);
                    queueNumberRecord.setCustomerUid(customerUid);
                    queueNumberRecord.setCustomerName(customerName);
                    queueNumberRecord.setChannel(channel);
                    queueNumberRecord.setLastCallNumberTime(lastCallNumberTime);
                    queueNumberRecord.setCallTimes(callTimes);
                    records.add(queueNumberRecord);

                    cursor.moveToNext();
                }

            }
            cursor.close();
        }

        return records;
    }

    /**
     * Returns rows dated today or later with numberStatus 3 for one project, through queryRecords,
     * so no takeout fields are filled. Unlike the other find methods it applies no type filter and
     * is not synchronized.
     */
    public ArrayList<SyncQueueNumberRecord> findServedByProject(String projectName) {
        String todayDate = DeviceUtil.getTodayDate();

        String keyword = "dateTime >= '" + todayDate + "' AND numberStatus = 3 AND projectName = ?";
        return queryRecords(keyword, new String[]{projectName});
    }
}
