/*
 * Creates the table of products tied to open-table rules, with a dish type and an optional
 * promotion rule per row, and indexes on ruleUid and productUid.
 */
package cn.valririo.www.db

/**
 * RestaurantOpenTableProduct(开台对应产品/菜品表)
 */
object RestaurantOpenTableProductTable : BaseTable() {
    init {
        tableName = "restaurantOpenTableProduct"
    }

    override fun createTable(): Boolean {
        // There is no unique constraint, so the same product may be stored more than once for a
        // rule.
        val sql = ("CREATE TABLE IF NOT EXISTS $tableName (id INTEGER PRIMARY KEY AUTOINCREMENT, ruleUserId INTEGER, ruleUid INTEGER, productUid INTEGER, dishType SMALLINT(4), promotionRuleUserId INT(10), promotionRuleUid BIGINT(19) );")
        database.execSQL(sql)

        val sqlRuleUidIdx = "CREATE INDEX IF NOT EXISTS `ruleUidIdx` ON `restaurantOpenTableProduct` (`ruleUid`);"
        database.execSQL(sqlRuleUidIdx)

        val sqlProductUidIdx = "CREATE INDEX IF NOT EXISTS `productUidIdx` ON `restaurantOpenTableProduct` (`productUid`);"
        database.execSQL(sqlProductUidIdx)

        return true
    }
}
