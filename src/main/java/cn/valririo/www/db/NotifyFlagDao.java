/*
 * Stores, for each notification message type, the last id and time already handled, with one row
 * per type in notifyFlag. createTable must be called first, since it is the only place that
 * assigns the database handle. queryByTypes reads the stored rows and adds placeholders with
 * lastId -1 for requested types that have none. saveAll writes a list back through saveFlag.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.text.TextUtils;

import cn.valririo.www.util.DateUtil;
import cn.valririo.www.vo.notification.NotifyFlag;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class NotifyFlagDao {
    private SQLiteDatabase database;

    private static NotifyFlagDao instance;

    private NotifyFlagDao() {
    }

    public static NotifyFlagDao getInstance() {
        if (instance == null) {
            instance = new NotifyFlagDao();
        }
        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        database.execSQL("CREATE TABLE IF NOT EXISTS notifyFlag (" +
                "messageType INTEGER PRIMARY KEY NOT NULL," +
                "lastId BIGINT(19) NOT NULL," +
                "lastTime TEXT," +
                "UNIQUE(messageType)" +
                ");");

        return true;
    }

    /**
     * 当已经有该messageType的记录时替换，否则插入
     */
    public synchronized void saveFlag(NotifyFlag flag) {
        ContentValues values = new ContentValues();

        values.put("messageType", flag.getMessageType());
        values.put("lastId", flag.getLastId());
        values.put("lastTime", flag.getLastTime());

        // replace keeps one row per type because messageType is the primary key, so a row with the
        // same type is swapped out instead of added.
        database.replace("notifyFlag", null, values);
    }

    public void clear() {
        database.delete("notifyFlag", null, null);
    }

    /**
     * Reads columns by position 0 to 2, matching the CREATE order messageType, lastId, lastTime.
     * It returns an empty list for a null or empty cursor and closes the cursor when done.
     */
    private List<NotifyFlag> readFlags(Cursor cursor) {
        List<NotifyFlag> flags = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int messageType = cursor.getInt(0);
                    long lastId = cursor.getLong(1);
                    String lastTime = cursor.getString(2);

                    NotifyFlag flag = new NotifyFlag();

                    flag.setMessageType(messageType);
                    flag.setLastId(lastId);
                    flag.setLastTime(lastTime);

                    flags.add(flag);

                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        return flags;
    }

    /**
     * 查询数据库中所有的messageType的序列值
     */
    public List<NotifyFlag> queryByTypes(int[] messageType) {
        List<NotifyFlag> flags;
        String sql = "select * from " + "notifyFlag";
        // The ints are joined straight into an IN list, so {1, 3} gives "select * from notifyFlag
        // where messageType in (1, 3)". A null or empty array leaves the query unfiltered and
        // returns every row.
        if (messageType != null && messageType.length != 0) {
            StringBuilder sb = new StringBuilder(256);
            sb.append(sql);
            sb.append(" where messageType in (");
            for (int i = 0; i < messageType.length; i++) {
                if (i == 0) {
                    sb.append(messageType[i]);
                } else {
                    sb.append(", ");
                    sb.append(messageType[i]);
                }
            }
            sb.append(")");
            sql = sb.toString();
        }
        Cursor cursor = database.rawQuery(sql, null);
        flags = readFlags(cursor);
        // For example, asking for {1, 3} when only type 1 is stored returns two flags: the stored
        // one, then type 3 with lastId -1 and no time.
        if (messageType != null && messageType.length > 0) {
            for (int type : messageType) {
                boolean hasType = false;
                for (int i = 0; i < flags.size(); i++) {
                    if (flags.get(i).getMessageType() == type) {
                        hasType = true;
                        break;
                    }
                }
                if (!hasType) {
                    // 说明该类型的通知信息flag缺失（则需要新生成该类型的flag信息）
                    NotifyFlag flag = new NotifyFlag();
                    flag.setMessageType(type);
                    flag.setLastId(-1L);
                    flag.setLastTime(null);

                    flags.add(flag);
                }
            }
        }
        return flags;
    }

    public void saveAll(List<NotifyFlag> records) {
        for (int i = 0; i < records.size(); i++) {
            NotifyFlag nf = records.get(i);
            // A missing or empty time is set to the current time on the caller's own object before
            // it is saved.
            if (TextUtils.isEmpty(nf.getLastTime())) {
                nf.setLastTime(DateUtil.getNowDateTimeStr());
            }
            saveFlag(nf);
        }
    }
}
