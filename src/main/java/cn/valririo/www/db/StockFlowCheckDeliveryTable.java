/*
 * Defines the stockFlowCheckDelivery table of stock-taking delivery headers. Each has a uid, a
 * target user, a display name, a delivery number and flags for whether it was committed and
 * printed.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * 盘点出库单
 *
 */
public class StockFlowCheckDeliveryTable {
    private static StockFlowCheckDeliveryTable instance;
    private String tableName = "stockFlowCheckDelivery";

    private SQLiteDatabase database;

    private StockFlowCheckDeliveryTable() {
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized StockFlowCheckDeliveryTable getInstance() {
        if (instance == null) {
            instance = new StockFlowCheckDeliveryTable();
        }
        return instance;
    }


    /**
     * @brief 生成表
     */
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // UNIQUE(uid,targetUserId) keys each delivery per target user. isCommit and isPrint have
        // no default, so they stay NULL unless written.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "uid INTEGER," +
                "targetUserId INTEGER," +
                "showName TEXT," +
                "deliveryNo TEXT,"+ //出库单号
                "isCommit INTEGER,"+//是否已提交
                "isPrint INTEGER,"+//是否已打印
                "UNIQUE(uid,targetUserId)" +
                ");");
        return true;
    }

}
