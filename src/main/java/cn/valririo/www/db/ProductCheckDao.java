/*
 * Holds the schema and reusable SQL fragments for product stock-taking rows in product_check.
 * createTable builds the table and its indexes. The static column arrays are projections using
 * aliases such as pc, bsi, pb, ex, pu and pu2, so a query must pair them with joins that define
 * those aliases; the private join strings supply bsi, pb, ex and pu. The projections compute
 * realStock by multiplying the counted updateStock by a unit exchange quantity, and they prefer
 * batch-level values over plain row values when a batch number is present.
 */
package cn.valririo.www.db;

public class ProductCheckDao extends BaseTable {

    private static ProductCheckDao instance;

    CategoryTable stockCache;

    /**
     * Synchronized so two threads reaching the first call together cannot each build an instance;
     * later calls return the cached one.
     */
    public static synchronized ProductCheckDao getInstance() {
        if (instance == null) {
            instance = new ProductCheckDao();
        }

        return instance;
    }

    //获取productCheck的字段
    public static final String[] PRODUCT_COLUMNS = new String[]{
            "planUid",
            "participantUid",
            "uid",
            "barcode",
            "name",
            "updateStock",
            "remarks",
            "productUnitUid",
            "productUnitName",

            "id _id",
            "attribute1",
            "attribute2",
            "stock AS oldStock",
            "attribute4"
    };

    //商品盘点支持多单位后，商品的盘点字段
    public static final String[] PRODUCT_COLUMNS_WITH_UNIT = new String[]{
            "planUid",
            "participantUid",
            "pc.uid",
            "barcode",
            "pc.name",
            "updateStock",
            "remarks",

            "pc.productUnitUid",
            "pc.productUnitName",
            "pc.id AS _id",
            "attribute1",
            "attribute2",
            "sst.newStock AS oldStock",
            "(CASE WHEN (pc.productUnitUid IS NULL OR pc.productUnitUid = 0) THEN updateStock ELSE (updateStock * ex.exchangeQuantity) END) AS realStock",
            "pu.name AS baseUnitName"
    };

    //带批次的商品盘点字段
    public static final String[] CHECK_COLUMNS_WITH_BATCH = new String[]{
            "planUid",
            "pc.participantUid",
            "pc.uid",
            "barcode",
            "pc.name",
            "(CASE WHEN productBatchNo IS NOT NULL THEN takingStock ELSE pc.updateStock END) AS updateStock",
            "pc.remarks",
            "(CASE WHEN productBatchNo IS NOT NULL THEN takingStockUnitUid ELSE pc.productUnitUid END) AS productUnitUid",
            "(CASE WHEN productBatchNo IS NOT NULL THEN pu.name ELSE pc.productUnitName END) AS productUnitName",
            "pc.id AS _id",
            "attribute1",
            "attribute2",
            "(CASE WHEN pb.currentStock IS NOT NULL THEN pb.currentStock ELSE pc.stock END) AS oldStock",
            "((CASE WHEN productBatchNo IS NOT NULL THEN takingStock ELSE pc.updateStock END) * (CASE WHEN ex.exchangeQuantity IS NULL THEN 1 ELSE ex.exchangeQuantity END)) AS realStock",
            "pu2.name AS baseUnitName",
            "bsi.productBatchNo AS batchNo",
            "attribute5",
            "rfidCardEpcs"
    };

    //带批次明细的商品盘点字段
    public static final String[] CHECK_COLUMNS_WITH_BATCH_ITEM = new String[]{
            "planUid",
            "pc.participantUid",
            "pc.uid",
            "barcode",
            "pc.name",
            "(CASE WHEN bsi.productBatchNo IS NOT NULL THEN bsi.takingStock ELSE pc.updateStock END) AS updateStock",
            "pc.remarks",
            "(CASE WHEN bsi.productBatchNo IS NOT NULL THEN bsi.takingStockUnitUid ELSE pc.productUnitUid END) AS productUnitUid",
            "(CASE WHEN pu.name IS NOT NULL THEN pu.name ELSE pc.productUnitName END) AS productUnitName",
            "pc.id AS _id",
            "attribute1",
            "attribute2",
            "(CASE WHEN bsi.newStock IS NOT NULL THEN bsi.newStock ELSE item.newStock END) AS oldStock",
            "((CASE WHEN bsi.productBatchNo IS NOT NULL THEN bsi.takingStock ELSE pc.updateStock END) * (CASE WHEN ex.exchangeQuantity IS NULL THEN 1 ELSE ex.exchangeQuantity END)) AS realStock",
            "pu2.name AS baseUnitName",
            "bsi.productBatchNo AS batchNo",
            "attribute5",
            "rfidCardEpcs"
    };

    /**
     * Attaches batch stock items for the same product, plan and participant. Because it is a LEFT
     * JOIN, a product with no batch keeps its row with NULL bsi columns, and the CASE WHEN
     * productBatchNo IS NOT NULL branches in the batch projections test for exactly that.
     */
    private String batchJoin = " LEFT JOIN StockTakingPlanProductBatchStockItem bsi ON (pc.uid=bsi.productUid AND pc.planUid=bsi.stockTakingPlanUid AND pc.participantUid=bsi.participantUid) ";
    /**
     * References bsi.productBatchNo, so it must follow batchJoin in the FROM clause. A product
     * with no matching batch gets a NULL pb.currentStock, and the batch projection then falls back
     * to pc.stock for oldStock.
     */
    private String batchPriceJoin = " LEFT JOIN productBatchForCheck pb ON (pc.uid=pb.productUid AND bsi.productBatchNo=pb.batchNo) ";
    /**
     * ex is limited to the enabled base-unit exchange row, pu to that unit's name, and ex2 to the
     * exchange row for the row's own productUnitUid. Missing matches give NULL, which CASE WHEN
     * ex.exchangeQuantity IS NULL THEN 1 turns into a factor of one. For example, a count of 3
     * with exchangeQuantity 12 yields realStock 36, and with no exchange row it stays 3.
     */
    private String unitJoin = " LEFT JOIN productUnitExchange ex ON (tpc.uid=ex.productUid AND ex.isBase=1 AND ex.enable=1) LEFT JOIN productUnit pu ON pu.uid=ex.productUnitUid LEFT JOIN productUnitExchange ex2 ON (tpc.uid=ex2.productUid AND tpc.productUnitUid=ex2.productUnitUid) " +
            "LEFT JOIN StockTakingProductBatchItem pbi ON tpc.uid=pbi.productUid  LEFT JOIN productStocksCheck tpsc ON (tpc.planUid=tpsc.planUid AND tpc.uid=tpsc.productUid) ";
    /**
     * The replace rewrites the prefix to give " AND (tp.noStock IS NULL OR tp.noStock == 0) ", so
     * it only fits queries that alias the product table as tp. Rows whose noStock is NULL pass
     * just as 0 does.
     */
    private final String noStockFilter = " AND (product.noStock IS NULL OR product.noStock == 0) ".replace("product.", "tp.");

    private ProductCheckDao() {
        tableName = "product_check";

        stockCache = CategoryTable.getInstance();

        // The handle is taken here and again in createTable, so table creation uses whatever
        // DatabaseHelper returns at that moment.
        database = DatabaseHelper.getDatabase();
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // UNIQUE over syncUid, uid, planUid and participantUid keeps one row per product per plan
        // participant. SQLite treats NULLs as distinct in UNIQUE, so rows whose planUid or
        // participantUid is NULL never conflict. updateStock is TEXT, yet the projections multiply
        // it, which relies on SQLite converting numeric text for arithmetic.
        database.execSQL("CREATE TABLE IF NOT EXISTS product_check" +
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
                "stockReset TINYINT DEFAULT 0," +
                "rfidCardEpcs TEXT DEFAULT NULL," +
                "UNIQUE(syncUid, uid, planUid, participantUid));");
        // Each index uses IF NOT EXISTS, so repeated createTable calls leave existing indexes in
        // place.
        database.execSQL("CREATE INDEX IF NOT EXISTS `productCheckUidIdx` ON `product_check` (`uid`);");
        database.execSQL("CREATE INDEX IF NOT EXISTS `productCheckBarcodeIdx` ON `product_check` (`barcode`);");
        database.execSQL("CREATE INDEX IF NOT EXISTS `productCheckNameIdx` ON `product_check` (`name`);");
        database.execSQL("CREATE INDEX IF NOT EXISTS `productCheckPinyinIdx` ON `product_check` (`pinyin`);");
        database.execSQL("CREATE INDEX IF NOT EXISTS `productCheckAttribute4Idx` ON `product_check` (`attribute4`);");
        database.execSQL("CREATE INDEX IF NOT EXISTS `productCheckUpdateStockIdx` ON `product_check` (`updateStock`);");
        return false;
    }
}
