/*
 * Creates the wanyousyncdata table for a BaseTable-derived singleton. Each row holds a ticket's
 * request JSON, a sent state, wanYou pay type and card number, reversal request JSON, two response
 * JSON fields and timestamps, and each uid appears once.
 */
package cn.valririo.www.db;

public class WanyouSyncDataDao extends BaseTable {
    private static WanyouSyncDataDao entity = null;

    private WanyouSyncDataDao() {
        // Sets the inherited tableName to the same name the CREATE statement uses.
        tableName = "wanyousyncdata";
    }

    public synchronized static WanyouSyncDataDao getInstance() {
        if (entity == null) {
            entity = new WanyouSyncDataDao();
        }
        return entity;
    }

    @Override
    public boolean createTable() {
        // Refetches the inherited handle so the DDL runs on the database DatabaseHelper holds at
        // call time.
        this.database = DatabaseHelper.getDatabase();
        StringBuilder sbSql = new StringBuilder();
        sbSql.append("CREATE TABLE IF NOT EXISTS wanyousyncdata (");
        sbSql.append("id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sbSql.append("ticketUid INTEGER,");
        sbSql.append("json VARCHAR,");
        sbSql.append("sentState INTEGER,");
        sbSql.append("createdDatetime TEXT,");
        sbSql.append("updatedDatetime TEXT,");
        sbSql.append("containWanYouPay INTEGER,");
        sbSql.append("wanYouPayType TEXT,");
        sbSql.append("wanYouCustCardNo TEXT,");
        sbSql.append("remark TEXT,");
        sbSql.append("reverseJson VARCHAR,");//冲正相关接口用请求参数
        sbSql.append("responseJson1 TEXT,");
        sbSql.append("responseJson2 TEXT,");
        sbSql.append("uid INTEGER,");
        // uid is the unique key, not ticketUid, so one ticket may have several rows.
        sbSql.append("UNIQUE(uid)");
        sbSql.append(");");
        database.execSQL(sbSql.toString());
        return true;
    }
}
