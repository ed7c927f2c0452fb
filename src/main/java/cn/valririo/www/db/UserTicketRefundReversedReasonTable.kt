/*
 * Creates the table of refund-reversal reasons per user, each with a uid, an optional enable flag
 * and content declared VARCHAR(256), a length SQLite does not enforce. Repeated rows for the same
 * uid are allowed.
 */
package cn.valririo.www.db

object UserTicketRefundReversedReasonTable : BaseTable() {
    init {
        tableName = "userticketrefundreversedreason"
    }

    override fun createTable(): Boolean {
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS $tableName(
                    id INTEGER PRIMARY KEY AUTOINCREMENT,
                    userId INT(10) NOT NULL,
                    uid BIGINT(19) NOT NULL,
                    enable SMALLINT(4) DEFAULT NULL,
                    content VARCHAR(256) DEFAULT NULL,
                    sysUpdateTime DATE);
                """.trimIndent()
        )

        return true
    }
}
