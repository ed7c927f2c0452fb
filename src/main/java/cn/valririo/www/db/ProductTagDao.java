/*
 * Singleton data access for the producttag table. createTable defines the columns, queryTags runs
 * a filtered select, and parseCursor turns each row into an SdkProductTag by column position, so
 * parseCursor depends on the column order that createTable sets. getTagsByGroups filters all tags
 * in memory by group, and findTagByName looks a tag up by a resource string; both read through
 * queryTags.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.res.R;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.vo.SdkProductTag;
import cn.valririo.www.vo.SdkProductTagGroup;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class ProductTagDao {
    /**
     * Set when the singleton is built and refreshed by createTable, so queries use the handle
     * current at the last table creation.
     */
    private SQLiteDatabase database = DatabaseHelper.getDatabase();

    private static ProductTagDao instance;

    private ProductTagDao() {
    }

    public static synchronized ProductTagDao getInstance() {
        if (instance == null) {
            instance = new ProductTagDao();
        }

        return instance;
    }

    /**
     * 创建表
     */
    public boolean createTable() {
        this.database = DatabaseHelper.getDatabase();

        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS producttag (");
        sb.append("id INTEGER PRIMARY KEY AUTOINCREMENT");
        sb.append(",userId INTEGER");
        sb.append(",uid LONG");
        sb.append(",name TEXT");
        sb.append(",orderIndex INTEGER");
        sb.append(",groupUid BIGINT(19)");
        // uid identifies a tag; a second row with the same uid is rejected, while other columns
        // may repeat.
        sb.append(",UNIQUE(uid)");
        sb.append(");");
        database.execSQL(sb.toString());
        return true;
    }


    /**
     * searchKeywords is a WHERE clause whose ? placeholders are filled from values; passing null
     * for both returns every row, with no ORDER BY so the order is unspecified.
     */
    public ArrayList<SdkProductTag> queryTags(String searchKeywords, String[] values) {
        Cursor cursor = database.query("producttag", null, searchKeywords, values, null, null, null);
        return parseCursor(cursor);
    }

    /**
     * Reads by position: index 0 is the id and is skipped, then userId, uid, name, orderIndex and
     * groupUid follow createTable's column order. A null cursor or an empty result yields an empty
     * list, and a non-null cursor is closed after reading.
     */
    private ArrayList<SdkProductTag> parseCursor(Cursor cursor) {
        ArrayList<SdkProductTag> sdkProductTags = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int userId = cursor.getInt(1);
                    long uid = cursor.getLong(2);
                    String name = cursor.getString(3);
                    int orderIndex = cursor.getInt(4);
                    long groupUid = cursor.getLong(5);

                    SdkProductTag tag = new SdkProductTag(userId, uid, name, orderIndex, groupUid);
                    sdkProductTags.add(tag);
                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        return sdkProductTags;
    }

    //根据分组查询所属的标签
    public List<SdkProductTag> getTagsByGroups(List<SdkProductTagGroup> sdkProductTagGroups) {
        // Loads every tag and matches in memory, so the work grows with the number of tags times
        // the number of groups.
        List<SdkProductTag> sdkProductTags = queryTags(null, null);
        List<SdkProductTag> result = new ArrayList<>();
        if (ListUtil.isNotEmpty(sdkProductTagGroups)) {
            for (SdkProductTagGroup sdkProductTagGroup : sdkProductTagGroups) {
                for (SdkProductTag sdkProductTag : sdkProductTags) {
                    // Results follow the order of the input groups; a tag is added once per
                    // matching group, so a group listed twice adds its tags twice. A null or empty
                    // group list returns an empty list.
                    if (sdkProductTagGroup.getUid() == sdkProductTag.getGroupUid()) {
                        result.add(sdkProductTag);
                    }
                }
            }
        }

        return result;
    }

    //按资源文本photo_count查找同名的标签
    public SdkProductTag findTagByName() {
        // The tag name is taken from the photo_count string resource, and the query already
        // filters on it.
        String tagName = ManagerApp.getInstance().getString(R.string.photo_count);
        ArrayList<SdkProductTag> sdkProductTags = queryTags("name=?", new String[]{tagName});
        if (ListUtil.isNotEmpty(sdkProductTags)) {
            for (SdkProductTag item : sdkProductTags) {
                // Re-checks the name exactly, skips null entries and returns the first match; if
                // none matches, the method falls through to null.
                if (item != null && item.getName() != null && item.getName().equals(tagName)) {
                    AppLog.printLong("jcs---->tag = " + item.getName());
                    return item;
                }
            }
        }
        return null;
    }
}
