/*
 * Creates the cashier-to-area mapping table, with an account user id, a cashier UID and an area
 * UID per row, plus a composite index on the cashier and area UIDs.
 */
package cn.valririo.www.db

/**
 * 员工区域映射表
 */
object CashierAreaMappingTable : BaseTable() {
    init {
        tableName = "cashierAreaMapping"
    }

    override fun createTable(): Boolean {
        database = DatabaseHelper.getDatabase()
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `$tableName` (
                `id` INTEGER PRIMARY KEY,
                `userId` INT(10) NOT NULL,
                `cashierUid` BIGINT(19) NOT NULL,
                `areaUid` BIGINT(19) NOT NULL);
                """.trimIndent()
        )
        // This is a plain index, not a unique one, so duplicate cashier and area pairs are still
        // accepted.
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS `uk_cashierUid_areaUid` ON `" + tableName +
                    "` (`cashierUid`, `areaUid`);"
        )
        return true
    }
}
