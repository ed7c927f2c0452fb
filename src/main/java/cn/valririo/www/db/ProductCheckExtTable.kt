/*
 * Creates product_check_ext, which holds a unit stock per product, unit and batch for each plan
 * and participant, and adds an index on productUid for lookups by product.
 */
package cn.valririo.www.db

/**
 * 商品盘点扩展表
 */
object ProductCheckExtTable : BaseTable() {
    init {
        tableName = "product_check_ext"
    }

    override fun createTable(): Boolean {
        // database is reassigned from DatabaseHelper first, so the statements below run against
        // the helper's current database.
        database = DatabaseHelper.getDatabase()

        // SQLite treats NULLs as distinct in a UNIQUE constraint, so rows whose unitUid or
        // batchUid is NULL are not held to one row per combination.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS $tableName (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT" +
                    ",planUid BIGINT(19) NOT NULL" +
                    ",participantUid BIGINT(19) NOT NULL" +
                    ",productUid INTEGER" +
                    ",unitStock DECIMAL NOT NULL DEFAULT '0'" +
                    ",unitUid BIGINT(19) NULL DEFAULT NULL" +
                    ",batchUid BIGINT(19) NULL DEFAULT NULL" +
                    ",UNIQUE(productUid, planUid, participantUid, unitUid, batchUid)" +
                    ");"
        )

        database.execSQL("CREATE INDEX IF NOT EXISTS `productCheckUidIdx` ON `$tableName` (`productUid`);")

        return false
    }
}
