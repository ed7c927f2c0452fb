/*
 * Stores a record of print jobs in the printHistory table. One row is added per job, later updated
 * by uid with its retry count, state and result, and rows older than five days are purged. The
 * database handle is captured when the singleton is built and refreshed by createTable.
 */
package cn.valririo.www.db;

import android.content.ContentValues;

import cn.valririo.www.log.AppLog;
import cn.valririo.www.print.receipt.PrintJob;
import cn.valririo.www.util.DateUtil;

import com.tencent.wcdb.database.SQLiteDatabase;

public class PrintHistoryDao {
    private static PrintHistoryDao instance;

    private SQLiteDatabase database = DatabaseHelper.getDatabase();

    private PrintHistoryDao() {
    }

    public static PrintHistoryDao getInstance() {
        if (null == instance) {
            instance = new PrintHistoryDao();
        }
        return instance;
    }


    /**
     * Fetches the database again before creating the table, and each later call uses that handle.
     */
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        String createPrinterJobTable = "CREATE TABLE IF NOT EXISTS printHistory ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uid INTEGER,"
                + "printAction INT(2),"
                + "retryTime INT(2),"
                + "printState INT(2),"
                + "addTime TEXT,"
                + "printData TEXT,"
                + "printAbstract TEXT,"
                + "printResultMsg TEXT,"
                + "printDeviceInfo TEXT,"
                + "UNIQUE(uid));";

        database.execSQL(createPrinterJobTable);
        return true;
    }

    /**
     * Columns are filled from PrintJob getters with different names: printAction from getStatus,
     * printState from getPriority, printResultMsg from getFooter and printDeviceInfo from
     * getHeader. Readers of this table must use the same mapping.
     */
    public synchronized void addPrintHistory(PrintJob printJob) {
        ContentValues cv = new ContentValues();
        cv.put("uid", printJob.getUid());
        cv.put("printAction", printJob.getStatus());
        cv.put("retryTime", printJob.getRetryTime());
        cv.put("printState", printJob.getPriority());
        cv.put("addTime", printJob.getAddTime());
        cv.put("printData", printJob.getContent());
        cv.put("printAbstract", printJob.getPrintAbstract());
        cv.put("printResultMsg", printJob.getFooter());
        cv.put("printDeviceInfo", printJob.getHeader());
        database.insert("printHistory", null, cv);
    }

    /**
     * Only the three columns that change during printing are rewritten. Every row whose uid
     * matches is updated, which the UNIQUE(uid) constraint limits to one.
     */
    public synchronized void updatePrintHistory(PrintJob printJob) {
        ContentValues cv = new ContentValues();
        cv.put("retryTime", printJob.getRetryTime());
        cv.put("printState", printJob.getPriority());
        cv.put("printResultMsg", printJob.getFooter());
        database.update("printHistory", cv, "uid=?", new String[]{printJob.getUid() + ""});
    }

    /**
     * 打印历史仅保留5天数据
     */
    public void deleteExpiredHistory() {
        // The cutoff is the date five days back, and rows with addTime before midnight of that day
        // are removed. addTime is TEXT, so this is a string comparison that orders correctly only
        // when addTime uses the same date-then-time layout.
        String datetimeBeforeWeek = DateUtil.getDateAfterDays(-5);
        AppLog.printJoined("datetimeBeforeWeek===", datetimeBeforeWeek);
        database.delete("printHistory", "addTime<?", new String[]{datetimeBeforeWeek + " 00:00:00"});
    }
}
