/*
 * Creates the join table that assigns promotion rules to cashiers. Each row has a unique uid and
 * links a cashierUid to a rule given by its user id and uid.
 */
package cn.valririo.www.db

/**
 * 收银员指定优惠中间表
 */
object PromotionAssignCashierTable : BaseTable() {
    init {
        tableName = "promotionAssignCashier"
    }

    override fun createTable(): Boolean {
        val sql1 = """CREATE TABLE IF NOT EXISTS `$tableName` (
                `id` INTEGER PRIMARY KEY AUTOINCREMENT,
                `userId` INT(10) NOT NULL,
                `uid` BIGINT(19) NOT NULL,
                `cashierUid` BIGINT(19) NOT NULL,
                `promotionRuleUserId` INT(10) NOT NULL,
                `promotionRuleUid` BIGINT(19) NOT NULL,
                `datetime` DATETIME,
                UNIQUE(`uid`)
            )""".trimIndent()
        database.execSQL(sql1)

        // The composite index serves lookups by cashierUid alone or by cashier and rule together.
        val indexSql = "CREATE INDEX IF NOT EXISTS `cashierUid_promotionRuleUid_Idx` ON `${tableName}` (`cashierUid`, `promotionRuleUid`);"
        database.execSQL(indexSql)
        return true
    }

}
