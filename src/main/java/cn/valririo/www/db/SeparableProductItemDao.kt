/*
 * Creates the table of sub-product items, each tying a parent product to one sub-product and its
 * unit for a separating user; nothing else is done here.
 */
package cn.valririo.www.db

object SeparableProductItemDao : BaseTable() {
    init {
        tableName = "separableproductitem"
    }

    /**
     * The unique key leaves out separateUid, and calcCost has no default, so every insert must
     * supply it.
     */
    override fun createTable(): Boolean {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS " + tableName + " (`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "`separateUserId` INT(10) NOT NULL," +
                    "`productUid` BIGINT(19) NOT NULL," +
                    "`subProductUid` BIGINT(19) NOT NULL," +
                    "`subProductUnitUid` BIGINT(19) DEFAULT NULL," +
                    "`calcCost` INT(4) NOT NULL," +
                    "`createDatetime` DATETIME NOT NULL," +
                    "`sysUpdateDatetime` DATETIME NOT NULL," +
                    "`separateUid` BIGINT(19) NOT NULL," +
                    "UNIQUE(separateUserId,productUid,subProductUid));"
        )
        return true
    }
}
