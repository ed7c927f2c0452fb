/*
 * Creates the table that links a custom pay method, by uid and code, to a cashier uid, with at
 * most one row for each userId and uid pair.
 */
package cn.valririo.www.db

object CustomPayMethodAssignCashierTable:BaseTable() {
    init {
        tableName = "custompaymethodassigncashier"
    }

    override fun createTable(): Boolean {
        val sql ="CREATE TABLE IF NOT EXISTS $tableName (`id` INTEGER PRIMARY KEY AUTOINCREMENT,`userId` INT(10) NOT NULL,`uid` BIGINT(19) NOT NULL,`code` INT(10) NOT NULL,`cashierUid` BIGINT(19) NOT NULL,`datetime` NOT NULL,UNIQUE(`userId`,`uid`));"

        database.execSQL(sql)

        return true
    }
}
