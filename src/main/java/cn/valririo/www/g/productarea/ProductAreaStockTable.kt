/*
 * Holds the singleton definition of the ProductAreaStock table, which records a stock quantity for
 * a product within an area, both identified by their uids.
 */
package cn.valririo.www.g.productarea

import cn.valririo.www.db.BaseTable

object ProductAreaStockTable : BaseTable() {
    init {
        tableName = "ProductAreaStock"
    }

    override fun createTable(): Boolean {
        // UNIQUE(productUid,areaUid) allows only one stock row per product and area pair, so a
        // second insert for the same pair fails the constraint.
        database.execSQL("CREATE TABLE IF NOT EXISTS $tableName (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                "`userId` INT(10) NOT NULL," +
                "`productUid` BIGINT(19) NOT NULL," +
                "`areaUid` BIGINT(19) NOT NULL," +
                "`stock` DECIMAL(11,3) NOT NULL," +
                "`createDatetime` DATETIME NOT NULL," +
                "`sysUpdateDatetime` DATETIME NOT NULL," +
                "UNIQUE(productUid,areaUid));"
        )
        return true
    }
}
