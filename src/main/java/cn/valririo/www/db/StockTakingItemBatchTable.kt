/*
 * Defines the SQLite table that records a batch number and its stock cost for each stock-taking
 * ticket and product.
 */
package cn.valririo.www.db

object StockTakingItemBatchTable : BaseTable() {
    init {
        tableName = "TicketItemBatchForStockTaking"
    }

    override fun createTable(): Boolean {
        // Fetches the shared database before executing, so the DDL runs on the current handle, and
        // IF NOT EXISTS lets repeat calls pass without error.
        database = DatabaseHelper.getDatabase()
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS " + tableName + " (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "`batchStockCost` DECIMAL(10,5) NOT NULL," +
                    "`batchNo` VARCHAR(32) NOT NULL," +
                    "`ticketUid` BIGINT(19) NOT NULL," +
                    "`productUid` BIGINT(19) NOT NULL" +
                    ");"
        )
        return true
    }
}
