/*
 * Creates the msgStatus table through a singleton built on BaseTable, which supplies the tableName
 * and database fields.
 */
package cn.valririo.www.db;

/**
 * 推送消息状态
 */
public class MsgStatusDao extends BaseTable {

    private static MsgStatusDao instance;

    public static synchronized MsgStatusDao getInstance() {
        if (instance == null) {
            instance = new MsgStatusDao();
        }
        return instance;
    }

    private MsgStatusDao() {
        tableName = "msgStatus";
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // UNIQUE(msgUid) allows at most one status row per message. status defaults to 0 when an
        // insert omits it.
        String sql = "CREATE TABLE IF NOT EXISTS " + tableName + " (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "msgUid INTEGER," +
                "status INT(2) DEFAULT 0," +
                "UNIQUE(msgUid));";
        database.execSQL(sql);
        return true;
    }

}
