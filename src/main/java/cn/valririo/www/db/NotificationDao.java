/*
 * Holds a singleton for the notification table, which stores one row per pushed message uid with a
 * title, text, time range and status. A status can be written by uid, and markRead is shorthand
 * for setting it to 2.
 */
package cn.valririo.www.db;

import android.content.ContentValues;

import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * 本地保存推送的异步消息
 *
 */
public class NotificationDao {
    private static NotificationDao instance;

    private SQLiteDatabase db;

    /**
     * Creates the instance lazily, without a lock.
     */
    public static NotificationDao getInstance() {
        if (instance == null) {
            instance = new NotificationDao();
        }

        return instance;
    }

    /**
     * db is left unset here and is assigned only in createTable, so createTable must run on this
     * instance before updateStatus or markRead.
     */
    private NotificationDao() {

    }

    public boolean createTable() {
        db = DatabaseHelper.getDatabase();

        // UNIQUE(uid) keeps one row per message uid. status defaults to '0' and clientPrintNotify
        // to '0'.
        String sql = "CREATE TABLE IF NOT EXISTS notification " +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "`userId` INT(10)," +
                "`uid` BIGINT(19) NOT NULL," +
                "`title` TEXT," +
                "`message` TEXT," +
                "`createdDatetime` CHAR(19)," +
                "`endDatetime` CHAR(19)," +
                "`clientPrintNotify` TINNY(4) DEFAULT '0'," +
                "`status` TINNY(4) NOT NULL DEFAULT '0'," +
                "UNIQUE(uid));";

        db.execSQL(sql);
        return true;
    }

    

    /**
     * Because uid is unique, this changes at most one row. Writing uid back sets the same value it
     * was matched on.
     */
    public synchronized void updateStatus(long uid, int status) {
        ContentValues cv = new ContentValues();
        cv.put("uid", uid);
        cv.put("status", status);
        db.update("notification", cv, "uid=?", new String[]{"" + uid});
    }

    
    /**
     * The orderId argument is used as the notification uid and passed straight to updateStatus
     * with status 2.
     */
    public synchronized void markRead(long orderId) {
        updateStatus(orderId, 2);
    }

}
