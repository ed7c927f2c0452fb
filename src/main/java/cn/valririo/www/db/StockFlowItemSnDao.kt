/*
 * Creates the table of serial numbers attached to stock flow items; nothing else is done here.
 */
package cn.valririo.www.db

object StockFlowItemSnDao : BaseTable() {
    init {
        tableName = "stockFlowItemSN"
    }

    /**
     * The only key is id, so the same SN can be stored many times; reference, type and enabled
     * columns are NOT NULL, while the three timestamps are optional.
     */
    override fun createTable(): Boolean {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS " + tableName + " (id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "userId INT(10) NOT NULL," +
                    "stockFlowId INT(10) NOT NULL," +
                    "stockFlowItemId INT(10) NOT NULL," +
                    "productUid BIGINT(19) NOT NULL," +
                    "SN VARCHAR(32) NOT NULL," +
                    "operateType SMALLINT(4) NOT NULL," +
                    "enabled SMALLINT(4) NOT NULL," +
                    "createdDateTime DATETIME DEFAULT NULL," +
                    "confirmDateTime DATETIME DEFAULT NULL," +
                    "refuseDateTime DATETIME DEFAULT NULL);"
        )
        return true
    }
}
