/*
 * Keeps one lazily created instance that gives its base class the table name adjustProductPrice,
 * creates that table if absent and deletes all of its rows. createTable must run before
 * clearTable, because createTable is what assigns the database handle that clearTable uses.
 */
package cn.valririo.www.db;

public class AdjustProductPriceDao extends BaseTable {
    private static AdjustProductPriceDao instance;

    private AdjustProductPriceDao() {
        tableName = "adjustProductPrice";
    }

    /**
     * Being synchronized, this stops two first callers from each building their own instance.
     */
    public static synchronized AdjustProductPriceDao getInstance() {
        if (instance == null) {
            instance = new AdjustProductPriceDao();
        }
        return instance;
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "productUid BIGINT(19)," +
                "productBarcode TEXT," +
                "oldPrice decimal(10,5)," +
                "currentPrice decimal(10,5)," +
                "unitName TEXT" +
                ");");
        return true;
    }

    @Override
    public void clearTable() {
        database.delete(tableName, null, null);
    }
}
