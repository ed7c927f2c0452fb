/*
 * Keeps one queue-number setting row per userId in queuenumbersetting and converts it to and from
 * SyncQueueNumberSetting. save checks existsRows on userId and routes to update or insert, both of
 * which write the same five fields. querySetting reads back at most one row for any where clause
 * the caller supplies. createTable reloads the database handle that the other methods use.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.log.AppLog;
import cn.valririo.www.queue.SyncQueueNumberSetting;

public class QueueNumberSettingTable extends BaseTable {
    private static QueueNumberSettingTable instance;

    private QueueNumberSettingTable() {
        tableName = "queuenumbersetting";
    }

    public static synchronized QueueNumberSettingTable getInstance() {
        if (instance == null) {
            instance = new QueueNumberSettingTable();
        }

        return instance;
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // UNIQUE(userId) allows one row per user, which is why save looks the row up first. id is
        // column 0, and the five settings follow in this order at indexes 1 to 5.
        String sql = "CREATE TABLE IF NOT EXISTS queuenumbersetting ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userId INT,"
                + "multipleClient INT,"
                + "repeatable INT,"
                + "repeatTimes INT,"
                + "onLineGetNumberNeedPaid INT,"
                + "UNIQUE(userId));";

        database.execSQL(sql);

        return true;
    }

    /**
     * Returns the first matching row, or null when the cursor is null or empty; further matches
     * are ignored, and without ORDER BY the order is SQLite's own. For example, keyword "userId=?"
     * with {"7"} yields the setting for user 7, or null.
     */
    public SyncQueueNumberSetting querySetting(String keyword, String[] params) {
        Cursor cursor = database.query(tableName, null, keyword, params, null, null, null);

        SyncQueueNumberSetting setting = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                if (!cursor.isAfterLast()) {
                    int col = 1;
                    int userId = cursor.getInt(col++);
                    int multipleClient = cursor.getInt(col++);
                    int repeatable = cursor.getInt(col++);
                    int repeatTimes = cursor.getInt(col++);
                    int onLineGetNumberNeedPaid = cursor.getInt(col++);
                    setting = new SyncQueueNumberSetting();
                    setting.setUserId(userId);
                    setting.setMultipleClient(multipleClient);
                    setting.setRepeatable(repeatable);
                    setting.setRepeatTimes(repeatTimes);
                    setting.setOnLineGetNumberNeedPaid(onLineGetNumberNeedPaid);
                }
            }
            cursor.close();
        }

        return setting;
    }

    /**
     * A userId of 0 is treated as no user, and nothing is written. Otherwise an existing row for
     * that user is updated in place, so the table never gains a second row for one user through
     * save.
     */
    public synchronized void save(SyncQueueNumberSetting setting) {
        if (setting.getUserId() == 0) {
            return;
        }

        String whereClause = "userId=?";
        boolean existNumberSetting = existsRows(whereClause, new String[]{setting.getUserId() + ""});
        if (existNumberSetting) {
            update(setting);
        } else {
            insert(setting);
        }
    }

    /**
     * Repeats the userId 0 check so that direct callers cannot store that user either. The row id
     * returned by the insert is logged.
     */
    public synchronized void insert(SyncQueueNumberSetting setting) {
        if (setting.getUserId() == 0) {
            return;
        }

        ContentValues cv = new ContentValues();
        cv.put("userId", setting.getUserId());
        cv.put("multipleClient", setting.getMultipleClient());
        cv.put("repeatable", setting.getRepeatable());
        cv.put("repeatTimes", setting.getRepeatTimes());
        cv.put("onLineGetNumberNeedPaid", setting.getOnLineGetNumberNeedPaid());

        long insert = database.insert(tableName, null, cv);
        AppLog.printLong("xxx---->" + insert);
    }

    /**
     * Rewrites all five fields of the row with the same userId; if no such row exists, nothing
     * changes.
     */
    public synchronized void update(SyncQueueNumberSetting setting) {
        ContentValues cv = new ContentValues();
        cv.put("userId", setting.getUserId());
        cv.put("multipleClient", setting.getMultipleClient());
        cv.put("repeatable", setting.getRepeatable());
        cv.put("repeatTimes", setting.getRepeatTimes());
        cv.put("onLineGetNumberNeedPaid", setting.getOnLineGetNumberNeedPaid());

        String where = "userId=?";
        database.update(tableName, cv, where, new String[]{setting.getUserId() + ""});
    }
}
