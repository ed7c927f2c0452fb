/*
 * Defines the SQLite table of ticket headers for stock taking: uid, cashier, serial number and
 * time, plus reversed and refund flags that default to 0 and a nullable reverseTime.
 */
package cn.valririo.www.db

object StockTakingTicketSimpleInfoTable : BaseTable() {
    init {
        tableName = "TicketSimpleInfoForStockTaking"
    }

    override fun createTable(): Boolean {
        database = DatabaseHelper.getDatabase()
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS " + tableName + " (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "`uid` BIGINT(19) NOT NULL," +
                    "`cashierUid` BIGINT(19) NOT NULL," +
                    "`sn` VARCHAR(19) NOT NULL," +
                    "`datetime` DATETIME NOT NULL," +
                    "`reversed` TINYINT(2) DEFAULT 0," +
                    "`refund` TINYINT(2) DEFAULT 0," +
                    "`reverseTime` BIGINT(19) DEFAULT NULL" +
                    ");"
        )
        // Makes the combination (uid, reversed, refund) unique: uid 7 may appear once as (7,0,0)
        // and again as (7,1,0), but a second (7,0,0) row is rejected.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS idx_" + tableName + "_unique ON " + tableName + " (`uid`,`reversed`,`refund`);")
        return true
    }
}
