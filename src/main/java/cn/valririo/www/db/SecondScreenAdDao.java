/*
 * Reads second-screen ad records from the secondscreenad table into SyncSecondScreenAD objects.
 * createTable defines the table, with a unique (userId, uid) pair and an optional display range.
 * querySecondScreenAds runs a filtered query ordered by orderIndex and maps each row, parsing
 * datetime text through DateUtil. query is a plain alias for it.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.garravan.valririo.sync.entity.SyncSecondScreenAD;

import com.tencent.wcdb.database.SQLiteDatabase;

import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;

public class SecondScreenAdDao {

    private static SecondScreenAdDao instance;
    /**
     * Taken from DatabaseHelper in the constructor and taken again in createTable.
     */
    private SQLiteDatabase database;

    private SecondScreenAdDao() {
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized SecondScreenAdDao getInstance() {
        if (instance == null) {
            instance = new SecondScreenAdDao();
        }

        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // The uniqueness is on the pair, so the same uid may appear under different userId values.
        // Columns 1 to 8 are read by position in this order, while rangeType, startDateTime and
        // endDateTime are read by name.
        String createTableSql = "CREATE TABLE IF NOT EXISTS " + "secondscreenad" + " ("
                + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"

                + "userId" + " INT(10) NOT NULL,"
                + "uid" + " BIGINT(19) NOT NULL,"
                + "title" + " VARCHAR(32) NOT NULL,"
                + "adType" + " INT(2) NOT NULL,"
                + "fileUrl" + " VARCHAR(255) NOT NULL,"
                + "orderIndex" + " INT(2) NULL DEFAULT NULL,"
                + "enabled" + " INT(2) NOT NULL,"
                + "createdDateTime" + " DATETIME NOT NULL,"
                // 可设置时间范围
                + "rangeType" + " INT(2) NOT NULL,"
                + "startDateTime" + " DATETIME NULL DEFAULT NULL,"
                + "endDateTime" + " DATETIME NULL DEFAULT NULL,"

                + "UNIQUE(userId, uid)"
                + ");";
        database.execSQL(createTableSql);

        return true;
    }

    /**
     * searchKeywords is a where clause with ? placeholders bound from values; null selects every
     * row. Rows come back by ascending orderIndex, and SQLite places NULL values first. A NULL
     * orderIndex is read as 0.
     */
    public ArrayList<SyncSecondScreenAD> querySecondScreenAds(String searchKeywords, String[] values) {
        ArrayList<SyncSecondScreenAD> list = new ArrayList<>();

        AppLog.printLong("GGG database = " + database + ", tbname = " + "secondscreenad"
                + ", searchKeywords = " + searchKeywords + ", values = " + values);
        Cursor cursor = database.query("secondscreenad", null,
                searchKeywords, values, null, null, "orderIndex ASC");

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int userId = cursor.getInt(1);
                    long uid = cursor.getLong(2);
                    String title = cursor.getString(3);
                    int adType = cursor.getInt(4);
                    String fileUrl = cursor.getString(5);
                    int orderIndex = cursor.getInt(6);
                    int enabled = cursor.getInt(7);
                    Date createdDateTime = null;
                    // A null or blank createdDateTime leaves the date null instead of being
                    // parsed.
                    if (!StringUtil.isBlank(cursor.getString(8))) {
                        createdDateTime = DateUtil.parseDateTime(cursor.getString(8));
                    }
                    // These columns are looked up by name, so their reads do not depend on
                    // position.
                    int rangeType = cursor.getInt(cursor.getColumnIndex("rangeType"));
                    String startDateTime = cursor.getString(cursor.getColumnIndex("startDateTime"));
                    String endDateTime = cursor.getString(cursor.getColumnIndex("endDateTime"));


                    SyncSecondScreenAD secondScreenAD = new SyncSecondScreenAD();
                    secondScreenAD.setUserId(userId);
                    secondScreenAD.setUid(uid);
                    secondScreenAD.setTitle(title);
                    secondScreenAD.setAdType(adType);
                    secondScreenAD.setFileUrl(fileUrl);
                    secondScreenAD.setOrderIndex(orderIndex);
                    secondScreenAD.setEnabled(enabled);
                    secondScreenAD.setCreatedDateTime(createdDateTime);
                    secondScreenAD.setRangeType(rangeType);

                    // A NULL start or end leaves that bound unset on the ad.
                    if (startDateTime != null) {
                        secondScreenAD.setStartDateTime(DateUtil.parseDateTime(startDateTime));
                    }
                    if (endDateTime != null) {
                        secondScreenAD.setEndDateTime(DateUtil.parseDateTime(endDateTime));
                    }

                    list.add(secondScreenAD);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        return list;
    }

    public ArrayList<SyncSecondScreenAD> query(String searchKeywords, String[] values) {
        return querySecondScreenAds(searchKeywords, values);
    }

}
