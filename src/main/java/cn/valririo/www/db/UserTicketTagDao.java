/*
 * Stores ticket tags in the userTicketTag table and reads them back as SyncUserTicketTag objects.
 * The stored datetime text is parsed with DateUtil on the way out. It extends BaseTable: the
 * constructor sets the inherited tableName, createTable refreshes the inherited database handle,
 * and queryTags uses both.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.garravan.valririo.sync.entity.SyncUserTicketTag;
import cn.valririo.www.util.DateUtil;

import java.util.LinkedList;
import java.util.List;

public class UserTicketTagDao extends BaseTable {

    private static UserTicketTagDao entity = null;

    private UserTicketTagDao() {
        this.tableName = "userTicketTag";
    }

    public static UserTicketTagDao getInstance() {
        if (entity == null) {
            entity = new UserTicketTagDao();
        }
        return entity;
    }

    @Override
    public boolean createTable() {
        // Refetches the handle so the DDL runs on the database DatabaseHelper holds at call time.
        this.database = DatabaseHelper.getDatabase();
        StringBuilder sbSql = new StringBuilder();
        sbSql.append("CREATE TABLE IF NOT EXISTS userTicketTag(");
        sbSql.append("id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sbSql.append("userId INTEGER,");
        sbSql.append("uid INTEGER,");
        sbSql.append("name TEXT,");
        sbSql.append("enable INTEGER,");
        sbSql.append("datetime TEXT,");
        sbSql.append("groupUid INTEGER,");
        // Allows one row per uid; groupUid carries no constraint.
        sbSql.append("UNIQUE(uid)");
        sbSql.append(");");
        database.execSQL(sbSql.toString());
        return true;
    }

    /**
     * Maps each row that matches the selection into a SyncUserTicketTag. It returns an empty list
     * when nothing matches or the cursor is null.
     */
    public List<SyncUserTicketTag> queryTags(String searchKeywords, String[] values) {
        List<SyncUserTicketTag> userTicketTags = new LinkedList<SyncUserTicketTag>();
        Cursor cursor = database.query(tableName, null, searchKeywords, values, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Columns are read by CREATE position, 0 id through 6 groupUid, so these
                    // indexes must change whenever the schema does.
                    int id = cursor.getInt(0);
                    int userId = cursor.getInt(1);
                    long uid = cursor.getLong(2);
                    String name = cursor.getString(3);
                    int enable = cursor.getInt(4);
                    String datetime = cursor.getString(5);
                    long groupUid = cursor.getLong(6);

                    SyncUserTicketTag tag = new SyncUserTicketTag();
                    tag.setUserId(userId);
                    tag.setUid(uid);
                    tag.setName(name);
                    tag.setEnable(enable);
                    // The datetime is stored as text and converted back through
                    // DateUtil.parseDateTime, so writers must store it in a form that method
                    // accepts.
                    tag.setDatetime(DateUtil.parseDateTime(datetime));
                    tag.setGroupUid(groupUid);

                    userTicketTags.add(tag);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return userTicketTags;
    }
}
