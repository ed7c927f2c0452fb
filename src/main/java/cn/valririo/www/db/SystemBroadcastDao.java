/*
 * Stores SyncSystemBroadcast messages in the systembroadcast table on top of BaseTable, which
 * supplies the tableName and database fields used here. createTable assigns database, update
 * rewrites the row with the same uid, and query maps rows back by column position. uid is UNIQUE,
 * so it identifies one broadcast.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.queue.SyncSystemBroadcast;

import java.util.ArrayList;

public class SystemBroadcastDao extends BaseTable {
    private static SystemBroadcastDao instance;

    /**
     * Created once, while the class lock is held.
     */
    public static synchronized SystemBroadcastDao getInstance() {
        if (instance == null) {
            instance = new SystemBroadcastDao();
        }

        return instance;
    }

    /**
     * Sets the table name that update and query use; the handle is assigned in createTable.
     */
    private SystemBroadcastDao() {
        tableName = "systembroadcast";
    }

    /**
     * Overrides BaseTable.createTable. The column list fixes the positions that query reads, from
     * 1 userId to 11 hasPlay.
     */
    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        database.execSQL("CREATE TABLE IF NOT EXISTS systembroadcast ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userId INT,"
                + "uid INT,"
                + "typeNumber INT,"
                + "title TEXT,"
                + "content TEXT,"
                + "createTime TEXT,"
                + "updateTime TEXT,"
                + "broadcastingTtimes INT,"
                + "broadcastDuration INT,"
                + "status INT,"
                + "hasPlay INT,"
                + "UNIQUE(uid));");

        return true;
    }

    /**
     * Writes every field except id onto the row whose uid matches. The uid is passed as a string
     * argument, so 42 becomes "42". A uid with no row changes nothing.
     */
    public synchronized void update(SyncSystemBroadcast systemBroadcast) {
        ContentValues cv = new ContentValues();

        cv.put("userId", systemBroadcast.getUserId());
        cv.put("uid", systemBroadcast.getUid());
        cv.put("typeNumber", systemBroadcast.getTypeNumber());
        cv.put("title", systemBroadcast.getTitle());
        cv.put("content", systemBroadcast.getContent());
        cv.put("createTime", systemBroadcast.getCreateTime());
        cv.put("updateTime", systemBroadcast.getUpdateTime());
        cv.put("broadcastingTtimes", systemBroadcast.getBroadcastingTtimes());
        cv.put("broadcastDuration", systemBroadcast.getBroadcastDuration());
        cv.put("status", systemBroadcast.getStatus());
        // hasPlay is stored as an integer, and query reads it back with getInt.
        cv.put("hasPlay", systemBroadcast.isHasPlay());

        database.update(tableName, cv, "uid=?", new String[]{systemBroadcast.getUid() + ""});
    }

    /**
     * Returns an empty list, never null, when the cursor is null or nothing matches. Rows come in
     * no set order, and where and args follow the usual ? placeholder form.
     */
    public ArrayList<SyncSystemBroadcast> query(String where, String[] args) {
        ArrayList<SyncSystemBroadcast> list = new ArrayList<>();

        Cursor cursor = database.query(tableName, null, where, args, null, null, null);
        if (cursor == null) {
            return list;
        }
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                // Position 0, id, is not read; positions 1 to 11 follow the column order in
                // createTable.
                int userId = cursor.getInt(1);
                long uid = cursor.getLong(2);
                int typeNumber = cursor.getInt(3);
                String title = cursor.getString(4);
                String content = cursor.getString(5);
                String createTime = cursor.getString(6);
                String updateTime = cursor.getString(7);
                int broadcastingTtimes = cursor.getInt(8);
                long broadcastDuration = cursor.getLong(9);
                int status = cursor.getInt(10);
                // hasPlay comes back as the stored integer and is handed to setHasPlay unchanged.
                int hasPlay = cursor.getInt(11);

                SyncSystemBroadcast systemBroadcast = new SyncSystemBroadcast();
                systemBroadcast.setUserId(userId);
                systemBroadcast.setUid(uid);
                systemBroadcast.setTypeNumber(typeNumber);
                systemBroadcast.setTitle(title);
                systemBroadcast.setContent(content);
                systemBroadcast.setCreateTime(createTime);
                systemBroadcast.setUpdateTime(updateTime);
                systemBroadcast.setBroadcastingTtimes(broadcastingTtimes);
                systemBroadcast.setBroadcastDuration(broadcastDuration);
                systemBroadcast.setStatus(status);
                systemBroadcast.setHasPlay(hasPlay);

                list.add(systemBroadcast);
                cursor.moveToNext();
            }
        }

        cursor.close();

        return list;
    }
}
