/*
 * Creates the flow_request_item table, which holds product lines with quantities, prices and
 * units, each linked to a request uid. The unique pair (requestUid, productUid) allows each
 * product only once per request. The singleton only creates the table and neither reads nor writes
 * rows.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class FlowRequestItemTable {

    private static FlowRequestItemTable instance;

    private SQLiteDatabase db = DatabaseHelper.getDatabase();

    private FlowRequestItemTable() {
    }


    public static synchronized FlowRequestItemTable getInstance() {
        if (instance == null) {
            instance = new FlowRequestItemTable();
        }

        return instance;
    }

    /**
     * Re-reads the database handle before creating the table; IF NOT EXISTS leaves an existing
     * table untouched.
     */
    public boolean createTable() {
        db = DatabaseHelper.getDatabase();
        // The decimal(10,5) columns get numeric affinity in SQLite, which does not enforce the
        // stated precision.
        db.execSQL("CREATE TABLE IF NOT EXISTS flow_request_item (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "requestUid INTEGER," +
                "productUid INTEGER," +
                "quantity decimal(10,5)," +
                "supplierUid INTEGER," +
                "productName TEXT," +
                "productAttr1 TEXT," +
                "productAttr2 TEXT," +
                "productBuyPrice decimal(10,5)," +
                "productSellPrice decimal(10,5)," +
                "productUnitUid INTEGER," +
                "productUnitName TEXT," +
                "productRequestId INTEGER," +
                "productRequestItemId INTEGER," +
                "sortingQty decimal(10,5)," +
                "sortingProductUnitUid INTEGER," +
                "userId INTEGER," +
                "productUnitPrice decimal(10,5) DEFAULT NULL," +
                "UNIQUE(requestUid, productUid));");

        return true;
    }
}
