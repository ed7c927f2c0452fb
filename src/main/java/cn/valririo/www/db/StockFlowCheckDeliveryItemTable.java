/*
 * Defines the stockFlowCheckDeliveryItem table, holding product lines of a stock-taking delivery:
 * product and unit identifiers and names, checked quantity, an image path and an allocation plan
 * uid.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * 盘点出库单详情
 *
 */
public class StockFlowCheckDeliveryItemTable {
    private static StockFlowCheckDeliveryItemTable instance;
    /**
     * Single source of the table name used by the CREATE statement.
     */
    private String tableName = "stockFlowCheckDeliveryItem";

    private SQLiteDatabase database;

    private StockFlowCheckDeliveryItemTable() {
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized StockFlowCheckDeliveryItemTable getInstance() {
        if (instance == null) {
            instance = new StockFlowCheckDeliveryItemTable();
        }
        return instance;
    }


    /**
     * @brief 生成表
     */
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // UNIQUE(deliveryUid,productUid) allows one row per product within a delivery; SQLite
        // rejects a second row for the same pair.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "uid INTEGER," +
                "deliveryUid INTEGER," +
                "productUid INTEGER," +
                "productName TEXT," +
                "productUnitUid INTEGER," +
                "productUnitName TEXT," +
                "checkQuantity decimal(10,5)," +
                "imagePath TEXT,"+
                "allocationPlanUid INTEGER,"+
                "UNIQUE(deliveryUid,productUid)" +
                ");");
        return true;
    }

}
