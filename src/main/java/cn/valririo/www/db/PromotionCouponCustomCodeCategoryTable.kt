/*
 * Creates the custom coupon code category table, one row per unique uid with a name, an optional
 * orderIndex and timestamps. The object defines only createTable and has no read or write methods.
 */
package cn.valririo.www.db

/**
 * 优惠券自定义券码分类表
 */
object PromotionCouponCustomCodeCategoryTable : BaseTable() {
    init {
        tableName = "promotionCouponCustomCodeCategory"
    }

    override fun createTable(): Boolean {
        val sql1 = """CREATE TABLE IF NOT EXISTS `${tableName}` (
                `id` INTEGER PRIMARY KEY AUTOINCREMENT,
                `uid` BIGINT(19) NOT NULL,
                `userId` INT(10) NOT NULL,
                `name` VARCHAR(255) NOT NULL,
                `orderIndex` INT(10) DEFAULT NULL /*'排序'*/,
                `createDateTime` DATETIME DEFAULT NULL,
                `sysUpdateTime` DATETIME DEFAULT NULL,
                UNIQUE(`uid`)
            )""".trimIndent()
        database.execSQL(sql1)

        return true
    }
}
