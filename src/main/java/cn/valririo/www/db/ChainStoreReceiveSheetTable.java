/*
 * Creates the chainstorereceivesheet table with one row per sheet uid. Each row links a supplier's
 * order numbers, product request and stock flow to the receiving side's request split, in and out
 * stock flows, status and timestamps. The singleton exposes only createTable(), which takes the
 * current handle from DatabaseHelper again before running the CREATE. IF NOT EXISTS means repeated
 * calls leave an existing table and its columns unchanged.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * 连锁店单据的表对象
 */
public class ChainStoreReceiveSheetTable {

    private static ChainStoreReceiveSheetTable instance;

    private SQLiteDatabase database;

    private ChainStoreReceiveSheetTable() {
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized ChainStoreReceiveSheetTable getInstance() {
        if (instance == null) {
            instance = new ChainStoreReceiveSheetTable();
        }

        return instance;
    }


    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        String createTable = "CREATE TABLE IF NOT EXISTS chainstorereceivesheet (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "uid INTEGER," +
                "supplierUserId INTEGER," +
                "orderNumber VARCHAR(64)," +
                "supplierProductOrderNO VARCHAR(64)," +
                "supplierProductRequestId INTEGER," +
                "supplierStockFlowId INTEGER," +
                "supplierRemarks VARCHAR(64)," +
                "productRequestSplitUserId INTEGER," +
                "productRequestSplitUid INTEGER," +
                "productRequestOrderNO VARCHAR(64)," +
                "receiveUserId INTEGER," +
                "inStockFlowId INTEGER," +
                "outStockFlowId INTEGER," +
                "status INTEGER," +
                "confirmDatetime TEXT," +
                "createDatetime TEXT," +
                "sysUpdatedDatetime TEXT," +
                "UNIQUE(uid)" +
                ");";

        // Create table
        database.execSQL(createTable);

        return true;
    }
}
