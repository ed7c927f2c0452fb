/*
 * Creates product_check_zero_log, laid out like product_check but without the stockReset and
 * rfidCardEpcs columns, plus one index on uid. The lazily built instance caches the CategoryTable
 * instance and a database handle, and createTable re-fetches that handle before running its
 * statements.
 */
package cn.valririo.www.db;

public class ProductCheckZeroLogDao extends BaseTable {

    private static ProductCheckZeroLogDao instance;

    CategoryTable stockCache;

    public static synchronized ProductCheckZeroLogDao getInstance() {
        if (instance == null) {
            instance = new ProductCheckZeroLogDao();
        }

        return instance;
    }

    private ProductCheckZeroLogDao() {
        tableName = "product_check_zero_log";

        stockCache = CategoryTable.getInstance();

        database = DatabaseHelper.getDatabase();
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // The table name comes from tableName, which the constructor sets before any createTable
        // call can run on this instance. The UNIQUE key matches product_check's, so rows with a
        // NULL planUid or participantUid never collide, because SQLite treats NULLs as distinct.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tableName +
                " (id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId INTEGER," +
                "name TEXT," +
                "barcode TEXT," +
                "buyPrice decimal(10,5)," +
                "sellPrice decimal(10,5)," +
                "stock decimal(10,5)," +
                "maxStock decimal(10,5)," +
                "minStock decimal(10,5)," +
                "pinyin TEXT," +
                "sellPrice2 decimal(10,5)," +
                "customerPrice TEXT," +
                "productionDate TEXT," +
                "shelfLife INTEGER," +
                "attribute1 TEXT," +
                "attribute2 TEXT," +
                "attribute3 TEXT," +
                "attribute4 TEXT," +
                "isPoint INTEGER," +
                "isCustomerDiscount INTEGER," +
                "enable INTEGER," +
                "description TEXT," +
                "createdDatetime TEXT," +
                "updatedDatetime TEXT," +
                "isGift INTEGER," +
                "uid INTEGER," +
                "categoryUid INTEGER," +
                "supplierUid INTEGER," +
                "syncUid INTEGER," +
                "updateStock TEXT," +
                "remarks TEXT," +
                "iscaseproduct INTEGER," +
                "productUnitUid INTEGER," +
                "productUnitName TEXT," +
                "planUid BIGINT(19) DEFAULT NULL," +
                "participantUid BIGINT(19) DEFAULT NULL," +
                "attribute5 TEXT," +
                "attribute6 TEXT," +
                "attribute7 TEXT," +
                "attribute8 TEXT," +
                "attribute9 TEXT," +
                "attribute10 TEXT," +
                "adjustType TINYINT DEFAULT 0," +
                "UNIQUE(syncUid, uid, planUid, participantUid));");
        // The index name is fixed while the table name comes from tableName; IF NOT EXISTS skips
        // the statement whenever an index with this name already exists anywhere in the schema.
        database.execSQL("CREATE INDEX IF NOT EXISTS `productCheckUidIdx` ON `" + tableName + "` (`uid`);");
        return false;
    }
}
