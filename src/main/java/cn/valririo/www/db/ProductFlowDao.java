/*
 * Creates the product flow table, which holds quantity, buy price, supplier and unit per flow
 * item. The constructor already takes the database, so the instance can query before createTable
 * has run.
 */
package cn.valririo.www.db;

public class ProductFlowDao extends BaseTable {
    private static ProductFlowDao instance;

    private ProductFlowDao() {
        tableName = "product_flow";
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized ProductFlowDao getInstance() {
        if (instance == null) {
            instance = new ProductFlowDao();
        }

        return instance;
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // UNIQUE(flowItemUid) allows each flow item to appear at most once; inserting a second row
        // with the same flowItemUid conflicts.
        String sql = "CREATE TABLE IF NOT EXISTS " + tableName + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "productUid INTEGER,"
                + "supplierUid INTEGER,"
                + "qty decimal(10,5),"
                + "buyPrice decimal(10,5),"
                + "flowItemUid INTEGER,"
                + "productUnitName TEXT,"
                + "productUnitUid INTEGER,"
                + "UNIQUE(flowItemUid)" +
                ");";
        database.execSQL(sql);
        // Returns false even after the table has been created.
        return false;
    }
}
