/*
 * Creates a table of packing quantities per user and product. packingQuantity is declared
 * DECIMAL(10,5), which SQLite stores with NUMERIC affinity, and nothing stops several rows for the
 * same productUid.
 */
package cn.valririo.www.db

object AllocationProductPackageRuleTable : BaseTable() {
    init {
        tableName = "allocationProductPackageRule"
    }

    override fun createTable(): Boolean {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS $tableName (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "userId INTEGER," +
                    "productUid INTEGER," +
                    "packingQuantity DECIMAL(10,5)" +
                    ");"
        )
        return true
    }
}
