/*
 * Stores queue type settings, one row per uid, in queuenumbertypesetting as
 * SyncQueueNumberTypeSetting objects. save checks existsRows on uid and calls update or insert,
 * and deleteByUid removes a row by the same key. querySettings maps the rows matched by any
 * caller-given where clause into a list. The write methods are synchronized on the singleton, and
 * createTable reloads the database handle they all use.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.log.AppLog;
import cn.valririo.www.queue.SyncQueueNumberTypeSetting;

import java.util.ArrayList;

public class QueueNumberTypeSettingTable extends BaseTable {
    private static QueueNumberTypeSettingTable instance;

    private QueueNumberTypeSettingTable() {
        tableName = "queuenumbertypesetting";
    }

    public static synchronized QueueNumberTypeSettingTable getInstance() {
        if (instance == null) {
            instance = new QueueNumberTypeSettingTable();
        }

        return instance;
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // This column order fixes the indexes querySettings reads: id 0, userId 1, uid 2,
        // minPeopleNumber 3, maxPeopleNumber 4, maxTableCount 5, tablePrefix 6, projectName 7,
        // projectTime 8, type 9. SQLite treats INT(1) as plain integer, so type is not limited to
        // one digit.
        String sql = "CREATE TABLE IF NOT EXISTS queuenumbertypesetting ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userId INT,"
                + "uid INT,"
                + "minPeopleNumber INTEGER,"
                + "maxPeopleNumber INTEGER,"
                + "maxTableCount INTEGER,"
                + "tablePrefix TEXT,"
                + "projectName TEXT,"
                + "projectTime INT,"
                + "type INT(1),"
                + "UNIQUE(uid));";

        database.execSQL(sql);

        return true;
    }

    /**
     * Skips uid 0. A uid that is already present violates UNIQUE(uid), so settings that may repeat
     * should go through save.
     */
    public synchronized void insert(SyncQueueNumberTypeSetting typeSetting) {
        if (typeSetting.getUid() == 0) {
            return;
        }

        ContentValues cv = new ContentValues();
        cv.put("userId", typeSetting.getUserId());
        cv.put("uid", typeSetting.getUid());
        cv.put("minPeopleNumber", typeSetting.getMinPeopleNumber());
        cv.put("minPeopleNumber", typeSetting.getMinPeopleNumber());
        cv.put("maxPeopleNumber", typeSetting.getMaxPeopleNumber());
        cv.put("maxTableCount", typeSetting.getMaxTableCount());
        cv.put("tablePrefix", typeSetting.getTablePrefix());
        cv.put("projectName", typeSetting.getProjectName());
        cv.put("projectTime", typeSetting.getProjectTime());
        cv.put("type", typeSetting.getType());

        // The new row id returned by the insert is logged.
        long insert = database.insert(tableName, null, cv);
        AppLog.printLong("xxx---->" + insert);
    }

    /**
     * Only the argument's uid is used; a uid with no row deletes nothing.
     */
    public synchronized void deleteByUid(SyncQueueNumberTypeSetting typeSetting) {
        String where = "uid=?";
        database.delete(tableName, where, new String[]{"" + typeSetting.getUid()});
    }

    /**
     * Rewrites the other columns of the row with the same uid. There is no uid 0 check here, and a
     * uid with no row changes nothing.
     */
    public synchronized void update(SyncQueueNumberTypeSetting typeSetting) {
        ContentValues cv = new ContentValues();
        cv.put("userId", typeSetting.getUserId());
        cv.put("uid", typeSetting.getUid());
        cv.put("minPeopleNumber", typeSetting.getMinPeopleNumber());
        cv.put("maxPeopleNumber", typeSetting.getMaxPeopleNumber());
        cv.put("maxTableCount", typeSetting.getMaxTableCount());
        cv.put("tablePrefix", typeSetting.getTablePrefix());
        cv.put("projectName", typeSetting.getProjectName());
        cv.put("projectTime", typeSetting.getProjectTime());
        cv.put("type", typeSetting.getType());

        String where = "uid=?";
        database.update(tableName, cv, where, new String[]{"" + typeSetting.getUid()});
    }

    /**
     * keyword and params go straight to the query, so a null keyword returns all rows. A null or
     * empty cursor gives an empty list, never null. Unlike the write methods, this one is not
     * synchronized.
     */
    public ArrayList<SyncQueueNumberTypeSetting> querySettings(String keyword, String[] params) {
        ArrayList<SyncQueueNumberTypeSetting> settings = new ArrayList<>();

        Cursor cursor = database.query(tableName, null, keyword, params, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // col starts at 1 for each row to skip the id column.
                    int col = 1;
                    int userId = cursor.getInt(col++);
                    long uid = cursor.getLong(col++);
                    int minPeopleNumber = cursor.getInt(col++);

                    int maxPeopleNumber = cursor.getInt(col++);
                    int maxTableCount = cursor.getInt(col++);
                    String tablePrefix = cursor.getString(col++);
                    String projectName = cursor.getString(col++);
                    int projectTime = cursor.getInt(col++);
                    int type = cursor.getInt(col++);

                    SyncQueueNumberTypeSetting setting = new SyncQueueNumberTypeSetting();
                    setting.setUserId(userId);
                    setting.setUid(uid);
                    setting.setMinPeopleNumber(minPeopleNumber);
                    setting.setMaxPeopleNumber(maxPeopleNumber);
                    setting.setMaxTableCount(maxTableCount);
                    setting.setTablePrefix(tablePrefix);
                    setting.setProjectName(projectName);
                    setting.setProjectTime(projectTime);
                    setting.setType(type);
                    settings.add(setting);

                    cursor.moveToNext();
                }

            }
            cursor.close();
        }

        return settings;
    }

    /**
     * Ignores uid 0. Otherwise a setting whose uid, say 15, is already stored is updated in place,
     * and an unseen uid is inserted. The existence check and the write happen under one monitor.
     */
    public synchronized void save(SyncQueueNumberTypeSetting typeSetting) {
        if (typeSetting.getUid() == 0) {
            return;
        }

        String whereClause = "uid=?";
        boolean exists = existsRows(whereClause, new String[]{typeSetting.getUid() + ""});
        if (exists) {
            update(typeSetting);
        } else {
            insert(typeSetting);
        }
    }

}
