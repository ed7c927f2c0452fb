/*
 * Declares the currentPrice table, which holds a product uid, a barcode, and old and current
 * prices with five decimal places. The constructor sets the inherited table name, and createTable
 * sets the inherited handle before creating the table.
 */
package cn.valririo.www.db;

/**
 * 商品当前价格表
 */
public class CurrentPriceTable extends BaseTable {

    private static CurrentPriceTable instance;

    private CurrentPriceTable() {
        this.tableName = "currentPrice";
    }

    public synchronized static CurrentPriceTable getInstance() {
        if (instance == null) {
            instance = new CurrentPriceTable();
        }
        return instance;
    }

    @Override
    public boolean createTable() {
        // Refreshes the inherited handle before the DDL; IF NOT EXISTS lets this run more than
        // once.
        database = DatabaseHelper.getDatabase();
        String sql = "CREATE TABLE IF NOT EXISTS currentPrice (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "productUid INTEGER," +
                "productBarcode TEXT," +
                "oldPrice decimal(10,5)," +
                "currentPrice decimal(10,5)" +
                ");";
        database.execSQL(sql);

        return true;
    }

}
