/*
 * Defines the SQLite table holding a quantity for each product on a stock-taking ticket, linked by
 * ticketUid and productUid.
 */
package cn.valririo.www.db

object StockTakingItemSimpleInfoTable : BaseTable() {
    init {
        tableName = "TicketItemSimpleInfoForStockTaking"
    }

    override fun createTable(): Boolean {
        database = DatabaseHelper.getDatabase()
        // execSQL throws on failure rather than returning a status, so reaching the return means
        // the table exists.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS " + tableName + " (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "`productUid` BIGINT(19) NOT NULL," +
                    "`quantity` DECIMAL(10,5) NOT NULL," +
                    "`ticketUid` BIGINT(19) NOT NULL" +
                    ");"
        )
        return true
    }
}
