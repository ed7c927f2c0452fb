/*
 * Creates the table of weighing log entries, holding product, category, unit, cashier, quantity
 * and amount snapshots plus sending state, and adds three lookup indexes. No rows are read or
 * written here.
 */
package cn.valririo.www.db

object TagWeighLogTempDao : BaseTable() {
    init {
        tableName = "tagweighlogTemp"
    }

    override fun createTable(): Boolean {
        // The handle is fetched from DatabaseHelper and stored in the inherited database field
        // before use, so later calls on this object also use that handle.
        database = DatabaseHelper.getDatabase()
        // UNIQUE(uid) keeps one entry per uid; uploadCount starts at 0 and state at 1 when an
        // insert omits them.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "uid INTEGER," +
                "operateType INT(2)," +
                "deviceName VARCHAR(255)," +
                "cashierUid BIGINT(19)," +
                "cashierName VARCHAR(128)," +
                "productUid BIGINT(19)," +
                "productName VARCHAR(255)," +
                "productBarcode VARCHAR(32)," +
                "categoryUid BIGINT(19)," +
                "categoryName VARCHAR(255)," +
                "unitUid BIGINT(19)," +
                "unitName VARCHAR(32)," +
                "quantity decimal(15,6)," +
                "totalAmount decimal(10,2)," +
                "remark VARCHAR(255)," +
                "operateDateTime datetime," +
                "updateDateTime datetime," +
                "sentState INT(2)," +
                "uploadCount INT DEFAULT 0," +
                "weightSn VARCHAR(32) NULL DEFAULT NULL," +
                "state INT(2) DEFAULT 1," +
                "UNIQUE(uid));"
        );
        // Index names are built from tableName plus a suffix, for example
        // tagweighlogTempProductNameIds, so each index has its own name.
        database.execSQL("CREATE INDEX IF NOT EXISTS `" + tableName + "ProductNameIds" + "` ON `" + tableName + "` (`productName`);")
        database.execSQL("CREATE INDEX IF NOT EXISTS `" + tableName + "ProductBarcodeIds" + "` ON `" + tableName + "` (`productBarcode`);")
        database.execSQL("CREATE INDEX IF NOT EXISTS `" + tableName + "WeightSnIds" + "` ON `" + tableName + "` (`weightSn`);")
        return true
    }
}
