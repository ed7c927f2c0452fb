/*
 * Creates the open-table rule table, which holds a type, a rule type, an enable flag and
 * timestamps per rule. It uses the same lazy singleton pattern: the private constructor is reached
 * only through getInstanceSynchronized, and the database is fetched when createTable first uses
 * it.
 */
package cn.valririo.www.db

/**
 * RestaurantOpenTableRule(开台规则表)
 */
class RestaurantOpenTableRuleTable private constructor() {

    private val database by lazy { DatabaseHelper.getDatabase() }

    private val tableName by lazy { "restaurantOpenTableRule" }

    fun createTable(): Boolean {
        val sql = ("CREATE TABLE IF NOT EXISTS $tableName (id INTEGER PRIMARY KEY AUTOINCREMENT, userId INTEGER, uid INTEGER, openTableType SMALLINT(2), ruleType SMALLINT(2), enable SMALLINT(2), createdDateTime DATETIME, updatedDatetime DATETIME);")
        database.execSQL(sql)

        // The index on uid is not unique, so duplicate uids are not rejected here.
        val sqlUidIdx = "CREATE INDEX IF NOT EXISTS `uidIdx` ON `restaurantOpenTableRule` (`uid`);"
        database.execSQL(sqlUidIdx)

        return true
    }


    companion object {

        private var instance: RestaurantOpenTableRuleTable? = null

        private fun getInstance(): RestaurantOpenTableRuleTable? {
            if (instance == null) {
                instance = RestaurantOpenTableRuleTable()
            }
            return instance
        }

        /**
         * Synchronized on the companion, so concurrent first calls share a single instance.
         */
        @Synchronized
        fun getInstanceSynchronized(): RestaurantOpenTableRuleTable {
            return getInstance()!!
        }
    }
}
