/*
 * Creates the table of per-product display options: sort order, online-shop display name and
 * price, and the flags that hide a product online or from self-service. UNIQUE(productUid) allows
 * one options row per product.
 */
package cn.valririo.www.db;

public class ProductOptionDao extends BaseTable {
    private static ProductOptionDao instance;

    private ProductOptionDao() {
        tableName = "productoption";
    }

    /**
     * Synchronized lazy singleton; database is set in createTable.
     */
    public static synchronized ProductOptionDao getInstance() {
        if (instance == null) {
            instance = new ProductOptionDao();
        }

        return instance;
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        String sql = "CREATE TABLE IF NOT EXISTS productoption ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userId INTEGER,"
                + "eShopDisplayName VARCHAR,"
                + "productOrder INTEGER,"
                + "hideFromEShop INTEGER,"
                + "eShopSellPrice DECIMAL,"
                + "productUid INT(19),"
                + "hideFromSelfService INTEGER,"
                + "UNIQUE(productUid)" +
                ");";
        database.execSQL(sql);

        // Separate indexes on each hide flag and on productOrder support filtering and sorting on
        // those columns.
        String indexProductIds = "CREATE INDEX IF NOT EXISTS `hideFromEShopIdx` ON `productoption` (`hideFromEShop`);";
        database.execSQL(indexProductIds);

        String indexProductIds2 = "CREATE INDEX IF NOT EXISTS `hideFromSelfServiceIdx` ON `productoption` (`hideFromSelfService`);";
        database.execSQL(indexProductIds2);

        String indexProductIds3 = "CREATE INDEX IF NOT EXISTS `productOrderIdx` ON `productoption` (`productOrder`);";
        database.execSQL(indexProductIds3);

        return true;
    }
}
