/*
 * Creates the stock-check table, which holds a counted stock per product and plan uid.
 */
package cn.valririo.www.db

/**
 * 类描述：    盘点表
 */
object ProductStocksCheckTable : BaseTable() {

    init {
        tableName = "productStocksCheck"
    }

    override fun createTable(): Boolean {
        database = DatabaseHelper.getDatabase()
        // The database handle is fetched again before use. The unique index below rejects a
        // repeated (productUid, planUid) pair.
        database.execSQL("CREATE TABLE IF NOT EXISTS $tableName (id INTEGER PRIMARY KEY AUTOINCREMENT,productUid INTEGER,stock DECIMAL(10,5),planUid BIGINT(19) DEFAULT NULL);")
        val INDEX_UNIQUE = "CREATE UNIQUE INDEX IF NOT EXISTS idx_${tableName}_unique ON $tableName (productUid, planUid);"
        database.execSQL(INDEX_UNIQUE)
        return true
    }
}
