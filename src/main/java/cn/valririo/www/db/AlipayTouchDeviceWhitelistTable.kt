/*
 * Defines the device whitelist table, where UNIQUE(sn) keeps each serial number to at most one
 * row, and answers whether a given serial number is listed.
 */
package cn.valririo.www.db

object AlipayTouchDeviceWhitelistTable : BaseTable() {
    init {
        tableName = "alipaytouchdevicewhitelist"
    }

    override fun createTable(): Boolean {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS $tableName (id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "userId INT(10) NOT NULL,sn VARCHAR(127) NOT NULL,createTime DATETIME NOT NULL," +
                    "bindTime DATETIME DEFAULT NULL,sysCreateTime DATETIME NOT NULL,sysUpdateTime DATETIME DEFAULT NULL," +
                    "UNIQUE(sn));"
        )
        return true
    }

    /**
     * Counts rows with a matching sn through DatabaseHelper.countRows. With UNIQUE(sn) the count
     * is 0 or 1, so any positive count means listed.
     */
    fun isInWhiteList(sn: String): Boolean =
        DatabaseHelper.countRows(tableName, "sn=?", arrayOf(sn)) > 0L
}
