/*
 * Builds the CREATE TABLE statement for diningCarKitchenProductItem one fragment at a time and
 * runs it. IF NOT EXISTS leaves an existing table and its rows untouched on later calls.
 */
package cn.valririo.www.db

object DiningCarKitchenProductItemTable : BaseTable() {
    init {
        tableName = "diningCarKitchenProductItem"
    }

    override fun createTable(): Boolean {
        var sql = StringBuilder().apply {
            append("CREATE TABLE IF NOT EXISTS ")
            append(tableName)
            append(" (")
            append("id INTEGER PRIMARY KEY AUTOINCREMENT")
            // Each fragment after the first starts with its own comma, so one column can be added
            // or removed as a single append.
            append(",userId INT(10) NOT NULL")
            append(",uid BIGINT NOT NULL")
            append(",orderUid BIGINT NOT NULL")
            append(",productUid BIGINT NOT NULL")
            append(",productBarcode VARCHAR(50) NOT NULL")
            append(",productName VARCHAR(50) NOT NULL")
            // SQLite treats DECIMAL(10,3) as numeric affinity and does not enforce the precision
            // or scale.
            append(",quantity DECIMAL(10,3) NOT NULL")
            append(",productUnitUid BIGINT NOT NULL")
            append(",produceDatetime TEXT")
            append(",imageUrl TEXT")
            append(",state SMALLINT(2) DEFAULT `0`);")
        }.toString()
        database.execSQL(sql)

        return true
    }
}
