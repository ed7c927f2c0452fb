/*
 * Defines the autoSellOff table, holding one row per productUid with a decimal quantity that
 * defaults to 0 and an update time.
 */
package cn.valririo.www.db

object AutoSellOffTable : BaseTable() {

    init {
        tableName = "autoSellOff"
    }

    override fun createTable(): Boolean {
        // Refreshes the inherited database reference from DatabaseHelper before executing, rather
        // than relying on an earlier value.
        database = DatabaseHelper.getDatabase()

        var sql =
            """CREATE TABLE IF NOT EXISTS ${tableName}(
                    productUid INTEGER PRIMARY KEY,
                    quantity DECIMAL(9,5) DEFAULT '0',
                    updateDateTime VARCHAR(64),
                    UNIQUE(productUid));
                """

        sql = sql.trimIndent()

        database.execSQL(sql)
        return true
    }

}
