/*
 * Creates the table of quantities recorded per uid and product; nothing else is done here.
 */
package cn.valririo.www.db

object SeparableProductRecordDao : BaseTable() {
    init {
        tableName = "separableProductRecord"
    }

    /**
     * UNIQUE(uid, productUid) keeps one record per pair; isBase becomes 0 when omitted.
     */
    override fun createTable(): Boolean {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS " + tableName + " (`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "`uid` BIGINT(19) NOT NULL," +
                    "`productUid` BIGINT(19) NOT NULL," +
                    "`quantity` decimal(10,5)," +
                    "`isBase` INT(2) DEFAULT 0," +
                "UNIQUE(uid,productUid));"
        )
        return true
    }
}
