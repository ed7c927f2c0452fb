/*
 * Persists weighing log entries in tagweighlog and supports uploading them. queryLogs selects
 * rows, readLog turns one cursor row into a TagWeighLog, and incrementUploadCount and
 * updateSentState record each upload attempt by uid. Because uid is UNIQUE, each of those updates
 * touches at most one row. The writes and queryLogs are synchronized on the single instance.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.vo.TagWeighLog;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.math.BigDecimal;
import java.util.ArrayList;

import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DecimalUtil;

public class TagWeighLogDao {

    /**
     * Built on first use, with a second null check inside the class lock.
     */
    private static TagWeighLogDao instance;
    private SQLiteDatabase database;

    private TagWeighLogDao() {
        database = DatabaseHelper.getDatabase();
    }

    public static TagWeighLogDao getInstance() {
        if (instance == null) {
            synchronized (TagWeighLogDao.class) {
                if (instance == null) {
                    instance = new TagWeighLogDao();
                }
            }
        }

        return instance;
    }

    /**
     * The column order fixes readLog's positions 0 to 20. Types such as VARCHAR(255) or
     * decimal(15,6) only set an affinity in SQLite, which enforces no length or precision.
     */
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        database.execSQL("CREATE TABLE IF NOT EXISTS tagweighlog ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uid INTEGER,"
                + "operateType INT(2),"
                + "deviceName VARCHAR(255),"
                + "cashierUid BIGINT(19),"
                + "cashierName VARCHAR(128),"
                + "productUid BIGINT(19),"
                + "productName VARCHAR(255),"
                + "productBarcode VARCHAR(32),"
                + "categoryUid BIGINT(19),"
                + "categoryName VARCHAR(255),"
                + "unitUid BIGINT(19),"
                + "unitName VARCHAR(32),"
                + "quantity decimal(15,6),"
                + "totalAmount decimal(10,2),"
                + "remark VARCHAR(255),"
                + "operateDateTime datetime,"
                + "updateDateTime datetime,"
                + "sentState INT(2),"
                + "uploadCount INT DEFAULT 0,"
                + "weightSn VARCHAR(32) NULL DEFAULT NULL,"
                + "UNIQUE(uid));");

        return true;
    }

    /**
     * Stores count + 1 without reading the row, so the caller passes the count it last read; for
     * example, count 2 stores 3. A uid with no row changes nothing.
     */
    public synchronized void incrementUploadCount(long uid, int count) {
        ContentValues cv = new ContentValues();
        cv.put("uploadCount", count + 1);
        database.update("tagweighlog", cv, "uid=?", new String[]{uid + ""});
    }

    /**
     * Sets sentState only; the uid becomes a string argument such as "42".
     */
    public synchronized void updateSentState(long uid, int sentState) {
        ContentValues cv = new ContentValues();
        cv.put("sentState", sentState);
        database.update("tagweighlog", cv, "uid=?", new String[]{uid + ""});
    }

    /**
     * Returns null rather than an empty list when nothing matches or the cursor is null, so
     * callers must check for null. limit is SQL LIMIT text such as "50", and null means no limit.
     */
    public synchronized ArrayList<TagWeighLog> queryLogs(String selection, String[] selectArgs, String limit) {
        Cursor cursor = database.query("tagweighlog", null, selection, selectArgs, null, null, null, limit);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                ArrayList<TagWeighLog> logs = new ArrayList<>();
                while (!cursor.isAfterLast()) {
                    TagWeighLog weighLog = readLog(cursor);
                    logs.add(weighLog);
                    cursor.moveToNext();
                }

                // The cursor is closed before the list is returned.
                cursor.close();

                return logs;
            }

            cursor.close();
        }

        return null;
    }

    /**
     * Static, so it can read from any cursor that sits on a tagweighlog row with all columns in
     * table order. It neither moves nor closes the cursor, and position 0, id, is not copied.
     */
    public static TagWeighLog readLog(Cursor cursor) {
        TagWeighLog tagWeighLog = new TagWeighLog();
        long uid = cursor.getLong(1);
        int operateType = cursor.getInt(2);
        String deviceName = cursor.getString(3);
        long cashierUid = cursor.getLong(4);
        String cashierName = cursor.getString(5);
        long productUid = cursor.getLong(6);
        String productName = cursor.getString(7);
        String productBarcode = cursor.getString(8);
        long categoryUid = cursor.getLong(9);
        String categoryName = cursor.getString(10);
        long unitUid = cursor.getLong(11);
        String unitName = cursor.getString(12);
        // Both decimal columns are read as text and converted to BigDecimal by DecimalUtil.
        BigDecimal quantity = DecimalUtil.stringToBigDecimal(cursor.getString(13));
        BigDecimal totalAmount = DecimalUtil.stringToBigDecimal(cursor.getString(14));
        String remark = cursor.getString(15);
        String operateDateTime = cursor.getString(16);
        // the stored update time is not read; the current time is used instead
        String updateDateTime = DateUtil.getNowDateTimeStr();
        // Position 17, the stored update time, is skipped, and reading resumes at position 18.
        int sentState = cursor.getInt(18);
        int uploadCount = cursor.getInt(19);
        String weightSn = cursor.getString(20);

        tagWeighLog.setUid(uid);
        tagWeighLog.setOperateType(operateType);
        tagWeighLog.setDeviceName(deviceName);
        tagWeighLog.setCashierUid(cashierUid);
        tagWeighLog.setCashierName(cashierName);
        tagWeighLog.setProductUid(productUid);
        tagWeighLog.setProductName(productName);
        tagWeighLog.setProductBarcode(productBarcode);
        tagWeighLog.setCategoryUid(categoryUid);
        tagWeighLog.setCategoryName(categoryName);
        tagWeighLog.setUnitUid(unitUid);
        tagWeighLog.setUnitName(unitName);
        tagWeighLog.setQuantity(quantity);
        tagWeighLog.setTotalAmount(totalAmount);
        tagWeighLog.setRemark(remark);
        tagWeighLog.setOperateDateTime(operateDateTime);
        tagWeighLog.setUpdateDateTime(updateDateTime);
        tagWeighLog.setSentState(sentState);
        tagWeighLog.setUploadCount(uploadCount);
        tagWeighLog.setWeightSn(weightSn);
        return tagWeighLog;
    }
}
