/*
 * Creates the table that maps open-table rules to restaurant tables. Unlike the BaseTable objects,
 * it is a class with a private constructor that is reached only through getInstanceSynchronized.
 * Both the database handle and the table name are resolved lazily on first use.
 */
package cn.valririo.www.db

/**
 * RestaurantOpenTableArea(开台对应区域表)
 */
class RestaurantOpenTableAreaTable private constructor() {

    private val database by lazy { DatabaseHelper.getDatabase() }

    private val tableName by lazy { "restaurantOpenTableArea" }

    fun createTable(): Boolean {
        // UNIQUE(tableUid, ruleUid) stops one table from being linked to the same rule twice.
        val sql = ("CREATE TABLE IF NOT EXISTS $tableName (id INTEGER PRIMARY KEY AUTOINCREMENT, ruleUserId INTEGER, ruleUid INTEGER, tableUid INTEGER, UNIQUE(tableUid, ruleUid));")
        database.execSQL(sql)

        val sqlRuleUidIdx = "CREATE INDEX IF NOT EXISTS `ruleUidIdx` ON `restaurantOpenTableArea` (`ruleUid`);"
        database.execSQL(sqlRuleUidIdx)

        val sqlTableUidIdx = "CREATE INDEX IF NOT EXISTS `tableUidIdx` ON `restaurantOpenTableArea` (`tableUid`);"
        database.execSQL(sqlTableUidIdx)

        return true
    }

    companion object {

        private var instance: RestaurantOpenTableAreaTable? = null

        private fun getInstance(): RestaurantOpenTableAreaTable? {
            if (instance == null) {
                instance = RestaurantOpenTableAreaTable()
            }
            return instance
        }

        /**
         * Synchronized on the companion, so concurrent first calls create a single instance. The
         * !! cannot fail, because getInstance assigns instance before returning it.
         */
        @Synchronized
        fun getInstanceSynchronized(): RestaurantOpenTableAreaTable {
            return getInstance()!!
        }
    }
}
