/*
 * Stores VIP records in the vipuser table and reads them back as SdkVipUser objects, passing the
 * three datetime columns through as strings. It extends BaseTable, whose tableName and database
 * fields are set by the constructor and by createTable. queryVipUsers logs its query parameters
 * and then reads through the inherited database handle.
 */
package cn.valririo.www.db;

import cn.valririo.www.log.AppLog;
import cn.valririo.www.vo.SdkVipUser;

import com.tencent.wcdb.Cursor;

import java.util.ArrayList;

public class VipUserDao extends BaseTable {

    private static VipUserDao entity = null;

    private VipUserDao() {
        // tableName appears only in queryVipUsers' log line, while the query names vipuser
        // directly, so the two must be kept in step.
        this.tableName = "vipuser";
    }

    public synchronized static VipUserDao getInstance() {
        if (entity == null) {
            entity = new VipUserDao();
        }
        return entity;
    }

    @Override
    public boolean createTable() {
        this.database = DatabaseHelper.getDatabase();
        StringBuilder sbSql = new StringBuilder();
        sbSql.append("CREATE TABLE IF NOT EXISTS vipuser (");
        sbSql.append("id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sbSql.append("userId INT(10) NOT NULL,");
        sbSql.append("vipTypeNumber INT(10),");
        sbSql.append("startDatetime datetime,");
        sbSql.append("endDatetime datetime,");
        sbSql.append("sysUpdateTime datetime,");
        // Uniqueness is on vipTypeNumber alone, so there is at most one row per VIP type across
        // all userIds.
        sbSql.append("UNIQUE(vipTypeNumber)");
        sbSql.append(");");
        database.execSQL(sbSql.toString());
        return true;
    }

    /**
     * Maps every row that matches the selection to an SdkVipUser. It returns an empty list when
     * nothing matches or the cursor is null.
     */
    public ArrayList<SdkVipUser> queryVipUsers(String searchKeywords, String[] values) {
        ArrayList<SdkVipUser> sdkVipUsers = new ArrayList<SdkVipUser>();
        AppLog.printLong("GGG database = " + database + ", tbname = " + tableName + ", searchKeywords = " + searchKeywords + ", values = " + values);
        Cursor cursor = database.query("vipuser", null, searchKeywords, values, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Columns are read by CREATE position: 1 userId, 2 vipTypeNumber, 3
                    // startDatetime, 4 endDatetime, 5 sysUpdateTime. The dates stay as their
                    // stored text.
                    int userId = cursor.getInt(1);
                    int vipTypeNumber = cursor.getInt(2);
                    String startDatetime = cursor.getString(3);
                    String endDatetime = cursor.getString(4);
                    String sysUpdateTime = cursor.getString(5);
                    SdkVipUser sdkVipUser = new SdkVipUser();
                    sdkVipUser.setUserId(userId);
                    sdkVipUser.setVipTypeNumber(vipTypeNumber);
                    sdkVipUser.setStartDatetime(startDatetime);
                    sdkVipUser.setEndDatetime(endDatetime);
                    sdkVipUser.setSysUpdateTime(sysUpdateTime);
                    sdkVipUsers.add(sdkVipUser);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return sdkVipUsers;
    }
}
