/*
 * Creates a table of codes per product, with indexes on productUid, on code and on the pair,
 * serving lookups by product, by code or by both.
 */
package cn.valririo.www.db

/**
 * 能力码码表
 */
object ProductTraceAbilityCodeTable : BaseTable() {
    init {
        tableName = "productTraceAbilityCode"
    }

    override fun createTable(): Boolean {
        // code is NOT NULL but productUid may be NULL, so a code row can exist without a product.
        val sql1 = """CREATE TABLE IF NOT EXISTS $tableName (
            id INTEGER PRIMARY KEY AUTOINCREMENT,
            userId INT(10) NOT NULL,
            productUid INTEGER, 
            code VARCHAR NOT NULL,
            state SMALLINT(2),
            createDateTime DATETIME DEFAULT NULL,
            sysUpdateTime DATETIME DEFAULT NULL
            );
        """.trimMargin()
        database.execSQL(sql1)

        val sql2 = "CREATE INDEX IF NOT EXISTS `${tableName}ProductUidIdx` ON `$tableName` (`productUid`);"
        database.execSQL(sql2)

        val sql3 = "CREATE INDEX IF NOT EXISTS `${tableName}CodeIdx` ON `$tableName` (`code`);"
        database.execSQL(sql3)

        val sql4 = "CREATE INDEX IF NOT EXISTS `${tableName}ProductUidCodeIdx` ON `$tableName` (`productUid`,`code`);"
        database.execSQL(sql4)
        return true
    }

}
