/*
 * Creates outerCouponHistory with a composite index on ticketUid, code and type.
 */
package cn.valririo.www.db

object OuterCouponHistoryTable : BaseTable() {
    init {
        tableName = "outerCouponHistory"
    }

    override fun createTable(): Boolean {
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS $tableName (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT" +
                        ",`ticketUid` BIGINT(19) NOT NULL" +
                        ",`code` VARCHAR(64) NOT NULL" +
                        ",`type` INT NOT NULL" +
                        ",`consumeNum` INT NOT NULL" +
                        ",`state` TINYINT(4) NOT NULL" +
                        ",`sourceType` INT DEFAULT NULL" +
                        ");"
        )

        // The index leads with ticketUid, so lookups by ticketUid, or by ticketUid and code, can
        // use it, while a lookup by code or type alone cannot. It is not unique, so a duplicate
        // ticket, code and type combination is accepted.
        database.execSQL("CREATE INDEX IF NOT EXISTS `${tableName}_index` on `${tableName}` (`ticketUid`, `code`, `type`);")

        return true
    }
}
