/*
 * Stores operation log entries in operateLogs, one row per uid, and rebuilds them together with
 * their detail entries. queryLogs reads each row, then asks ClientOperateDetailLogTable for the
 * details whose clientOperateLogUid equals that row's uid. This means one extra query runs for
 * every log returned. incrementUploadCount and deleteLog address a row by uid.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.vo.ClientOperateDetailLog;
import cn.valririo.www.vo.OperateLog;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;

/**
 * @Description 操作记录DAO
 */
public class OperateLogDao {
    private static OperateLogDao instance;
    private SQLiteDatabase database;

    private OperateLogDao() {
        database = DatabaseHelper.getDatabase();
    }

    public static OperateLogDao getInstance() {
        if (null == instance) {
            synchronized (OperateLogDao.class) {
                if (instance == null) {
                    instance = new OperateLogDao();
                }
            }
        }
        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        // Under SQLite's type-name rules, the type name LONG gives numeric affinity. UNIQUE(uid)
        // means a second insert with the same uid fails instead of adding a row.
        database.execSQL("CREATE TABLE IF NOT EXISTS operateLogs (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "uid LONG," +
                "operateDateTime TEXT," +
                "operateContent TEXT," +
                "operateType TEXT," +
                "cashierUid LONG," +
                "guiderUid LONG," +
                "keyContent TEXT," +
                "uploadCount INT DEFAULT 0," +
                "UNIQUE(uid)" +
                ");");

        return true;
    }

    /**
     * uploadCount is not written, so a new log starts at 0. Only the main row is stored here, not
     * its detail entries.
     */
    public void insertLog(OperateLog operateLog) {
        ContentValues values = new ContentValues();

        values.put("uid", operateLog.getUid());
        values.put("operateDateTime", operateLog.getOperateDateTime());
        values.put("operateContent", operateLog.getOperateContent());
        values.put("operateType", operateLog.getOperateType());
        values.put("cashierUid", operateLog.getCashierUid());
        values.put("guiderUid", operateLog.getGuiderUid());
        values.put("keyContent", operateLog.getKeyContent());

        database.insert("operateLogs", null, values);
    }

    public void deleteLog(OperateLog operateLog) {
        // A null log is ignored, and only the operateLogs row is deleted here.
        if (operateLog != null) {
            database.delete("operateLogs", "uid=?", new String[]{operateLog.getUid() + ""});
        }
    }

    public ArrayList<OperateLog> queryLogs(String searchKeywords, String[] values, String limit) {
        ArrayList<OperateLog> operateLogs = new ArrayList<>();
        // No ordering is given, so SQLite decides the row order. limit is raw LIMIT text, or null
        // for no limit.
        Cursor cursor = database.query("operateLogs", null, searchKeywords, values, null, null, null, limit);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {

                    // Index 1 onward skips the autoincrement id and follows the CREATE column
                    // order through uploadCount at 8.
                    long uid = cursor.getLong(1);
                    String operateDateTime = cursor.getString(2);
                    String operateContent = cursor.getString(3);
                    String operateType = cursor.getString(4);
                    long cashierUid = cursor.getLong(5);
                    long guiderUid = cursor.getLong(6);
                    String keyContent = cursor.getString(7);
                    int uploadCount = cursor.getInt(8);

                    String selection = "clientOperateLogUid=?";
                    String[] args = new String[]{uid + ""};
                    // Details are linked by the log's uid, not by its local autoincrement id.
                    ArrayList<ClientOperateDetailLog> clientOperateDetailLogs = ClientOperateDetailLogTable.getInstance().query(selection, args);

                    OperateLog operateLog = new OperateLog();

                    operateLog.setUid(uid);
                    operateLog.setOperateDateTime(operateDateTime);
                    operateLog.setOperateType(operateType);
                    operateLog.setOperateContent(operateContent);
                    operateLog.setCashierUid(cashierUid);
                    operateLog.setGuiderUid(guiderUid);
                    operateLog.setKeyContent(keyContent);
                    operateLog.setUploadCount(uploadCount);
                    operateLog.setClientOperateDetailLogs(clientOperateDetailLogs);

                    operateLogs.add(operateLog);

                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        return operateLogs;
    }

    /**
     * 增加操作记录上传次数
     *
     * @param operateLog 操作记录
     */
    public void incrementUploadCount(OperateLog operateLog) {
        ContentValues values = new ContentValues();
        // The count comes from the in-memory value, so a log read with uploadCount 0 becomes 1
        // whatever the row holds now.
        values.put("uploadCount", operateLog.getUploadCount() + 1);
        database.update("operateLogs", values, "uid=?",
                new String[]{operateLog.getUid() + ""});
    }
}
