/*
 * Stores ticket tag groups in userTicketTagGroup and reads them back as SyncUserTicketTagGroup
 * objects sorted by orderIndex. The singleton keeps its own database handle, taken at construction
 * and refreshed by createTable. queryGroups uses whichever handle is current.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.garravan.valririo.sync.entity.SyncUserTicketTagGroup;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;

public class UserTicketTagGroupDao {
    private SQLiteDatabase database = DatabaseHelper.getDatabase();

    private static UserTicketTagGroupDao entity = null;

    private UserTicketTagGroupDao() {

    }

    public static synchronized UserTicketTagGroupDao getInstance() {
        if (entity == null) {
            entity = new UserTicketTagGroupDao();
        }
        return entity;
    }

    public boolean createTable() {
        // Refetches the handle so the table is created in the database DatabaseHelper holds at
        // call time.
        this.database = DatabaseHelper.getDatabase();
        StringBuilder sbSql = new StringBuilder();
        sbSql.append("CREATE TABLE IF NOT EXISTS userTicketTagGroup (");
        sbSql.append("id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sbSql.append("userId INTEGER,");
        sbSql.append("uid INTEGER,");
        // name is NOT NULL, so inserting a group without a name fails.
        sbSql.append("name VARCHAR(255) NOT NULL,");
        // groupType falls back to 1 when an insert omits it; isRequired and orderIndex fall back
        // to NULL.
        sbSql.append("groupType INT(2) DEFAULT 1,");
        sbSql.append("isRequired INT(2) DEFAULT NULL,");
        sbSql.append("orderIndex INT DEFAULT NULL,");
        sbSql.append("UNIQUE(uid)");
        sbSql.append(");");
        database.execSQL(sbSql.toString());
        return true;
    }

    public ArrayList<SyncUserTicketTagGroup> queryGroups(String searchKeywords, String[] values) {
        ArrayList<SyncUserTicketTagGroup> userTicketTagGroups = new ArrayList<SyncUserTicketTagGroup>();
        // Orders by orderIndex ascending. SQLite sorts NULL before any number, so groups without
        // an index come first.
        Cursor cursor = database.query("userTicketTagGroup", null, searchKeywords, values, null, null, "orderIndex");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Columns are read by CREATE position: 1 userId, 2 uid, 3 name, 4 groupType, 5
                    // isRequired, 6 orderIndex. Index 0 (id) is not read.
                    Integer userId = cursor.getInt(1);
                    long uid = cursor.getLong(2);
                    String name = cursor.getString(3);
                    short groupType = cursor.getShort(4);
                    short isRequired = cursor.getShort(5);
                    short orderIndex = cursor.getShort(6);
                    SyncUserTicketTagGroup userTicketTagGroup = new SyncUserTicketTagGroup();
                    userTicketTagGroup.setUserId(userId);
                    userTicketTagGroup.setUid(uid);
                    userTicketTagGroup.setName(name);
                    userTicketTagGroup.setGroupType(groupType);
                    userTicketTagGroup.setIsRequired(isRequired);
                    userTicketTagGroup.setOrderIndex(orderIndex);
                    userTicketTagGroups.add(userTicketTagGroup);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return userTicketTagGroups;
    }
}
