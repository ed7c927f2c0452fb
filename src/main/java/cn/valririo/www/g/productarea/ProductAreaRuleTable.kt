/*
 * Holds the singleton definition of the ProductAreaRule table, where each row describes a named
 * area with sale and enable flags, keyed by a uid that the schema keeps unique.
 */
package cn.valririo.www.g.productarea

import cn.valririo.www.db.BaseTable

object ProductAreaRuleTable : BaseTable() {
    init {
        tableName = "ProductAreaRule"
    }

    override fun createTable(): Boolean {
        // Because of IF NOT EXISTS, repeated calls leave an existing table and its rows untouched.
        database.execSQL("CREATE TABLE IF NOT EXISTS $tableName (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                "`userId` INT(10) NOT NULL," +
                "`uid` BIGINT(19) NOT NULL," +
                "`areaName` VARCHAR(64) NOT NULL," +
                "`isSale` SMALLINT(4) NOT NULL," +
                "`createDatetime` DATETIME NOT NULL," +
                "`sysUpdateDatetime` DATETIME NOT NULL," +
                "`enable` SMALLINT(4) NOT NULL ," +
                "UNIQUE(uid));"
        )
        return true
    }
}
