/*
 * Creates the link table between reminders and products, where each row ties one reminder,
 * identified by user id plus reminder uid, to one product uid.
 */
package cn.valririo.www.db

object ProductReminderProductTable : BaseTable() {

    init {
        tableName = "productreminderproduct"
    }

    override fun createTable(): Boolean {
        // The UNIQUE triple rejects a second row for the same reminder and product.
        val sql1 = """CREATE TABLE IF NOT EXISTS $tableName (
                `id` INTEGER PRIMARY KEY AUTOINCREMENT,
                `productReminderUserId` INT(10) NOT NULL,
                `productReminderUid` BIGINT(19) NOT NULL,
                `productUid` BIGINT(19) NOT NULL,
                 UNIQUE(`productReminderUserId`, `productReminderUid`, `productUid`));
            """.trimMargin()

        database.execSQL(sql1)

        return true
    }
}
