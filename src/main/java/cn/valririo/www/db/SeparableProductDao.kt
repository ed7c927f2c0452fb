/*
 * Creates the table that describes separable products: each row links a uid to a product and unit,
 * with the creating user and cashier and an optional start and end rate. No rows are read or
 * written here.
 */
package cn.valririo.www.db

object SeparableProductDao : BaseTable() {
    init {
        tableName = "separableproduct"
    }

    /**
     * UNIQUE(uid, productUid) lets one uid cover several products but stores each pair only once;
     * both rate columns may be NULL.
     */
    override fun createTable(): Boolean {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS " + tableName + " (`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "`userId` INT(10) NOT NULL," +
                    "`uid` BIGINT(19) NOT NULL," +
                    "`productUid` BIGINT(19) NOT NULL," +
                    "`productUnitUid` BIGINT(19) DEFAULT NULL," +
                    "`createUserId` INT(10) NOT NULL," +
                    "`createCashierUid` BIGINT(19) DEFAULT NULL," +
                    "`createDatetime` DATETIME NOT NULL," +
                    "`sysUpdateDatetime` DATETIME NOT NULL," +
                    "`sepaProductRateStart` decimal(15,5) DEFAULT NULL," +
                    "`sepaProductRateEnd` decimal(15,5) DEFAULT NULL," +
                    "UNIQUE(uid,productUid));"
        )
        return true
    }
}
