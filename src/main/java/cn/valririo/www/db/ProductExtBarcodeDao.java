/*
 * Creates the table of extra barcodes attached to products, one row per uid, indexed so that
 * lookups by barcode and by product are fast.
 */
package cn.valririo.www.db;

public class ProductExtBarcodeDao extends BaseTable {

    private static ProductExtBarcodeDao instance;

    private ProductExtBarcodeDao() {
        tableName = "productextbarcodes";
    }

    /**
     * Synchronized lazy singleton; database is assigned only when createTable runs.
     */
    public static synchronized ProductExtBarcodeDao getInstance() {
        if (instance == null) {
            instance = new ProductExtBarcodeDao();
        }

        return instance;
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        String sql = "CREATE TABLE IF NOT EXISTS productextbarcodes ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uid INTEGER,"
                + "userId INTEGER,"
                + "productUid INTEGER,"
                + "extBarcode TEXT,"
                + "createdDatetime TEXT,"
                + "UNIQUE(uid)" +
                ");";
        database.execSQL(sql);

        // Index on extBarcode for finding the product behind a scanned extra barcode.
        String indexManufacturerIds = "CREATE INDEX IF NOT EXISTS `extBarcodeIdx` ON `productextbarcodes` (`extBarcode`);";
        database.execSQL(indexManufacturerIds);

        // Index on productUid for listing every extra barcode of one product.
        String indexProductUidIds = "CREATE INDEX IF NOT EXISTS `extBarcodeProductUidIdx` ON `productextbarcodes` (`productUid`);";
        database.execSQL(indexProductUidIds);

        return true;
    }


}
