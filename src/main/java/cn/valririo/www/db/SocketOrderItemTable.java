/*
 * Creates the socketorderitem table. Each row holds one order line: product name, barcode,
 * quantity, price, discount, totals and profit, the owning orderId, customer discount and price
 * fields, a promotion rule uid, a comment and item attributes. One lazily built instance holds the
 * database handle.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class SocketOrderItemTable {

    private static SocketOrderItemTable instance;

    private SQLiteDatabase database;

    private SocketOrderItemTable() {
        database = DatabaseHelper.getDatabase();
    }

    /**
     * Synchronized so that concurrent first callers build only one instance; later calls return
     * the cached one.
     */
    public static synchronized SocketOrderItemTable getInstance() {
        if (instance == null) {
            instance = new SocketOrderItemTable();
        }

        return instance;
    }

    /**
     * @brief 生成表
     */
    public boolean createTable() {
        // Re-reads the handle from DatabaseHelper, so the table is created on the database it
        // returns now rather than the one captured at construction.
        database = DatabaseHelper.getDatabase();

        database.execSQL("CREATE TABLE IF NOT EXISTS socketorderitem (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "productName TEXT," +
                "productBarcode TEXT," +
                "productQuantity decimal(10,5)," +
                "productPrice decimal(10,5)," +
                "productDiscount decimal(10,5)," +
                "productTotalAmount decimal(10,5)," +
                "productTotalProfit decimal(10,5)," +
                "orderId INTEGER," +
                "isCustomerDiscount INTEGER," +
                "customerDiscount decimal(10,5),"+
                "customerPrice decimal(10,5),"+
                "promotionRuleUid INTEGER,"+
                "isCustomerPoint INTEGER," +
                "comment TEXT," +
                "orderItemAttributes TEXT" +
                ");");

        return true;
    }





}
