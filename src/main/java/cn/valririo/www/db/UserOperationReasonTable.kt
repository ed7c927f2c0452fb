/*
 * Creates the table of per-user operation reason texts. Each row has a type code and an enable
 * flag that defaults to '1', detail must not be null, and uid is optional and unconstrained.
 */
package cn.valririo.www.db

object UserOperationReasonTable : BaseTable() {
    init {
        tableName = "userOperationReason"
    }

    override fun createTable(): Boolean {
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS $tableName (
            id INTEGER PRIMARY KEY AUTOINCREMENT,
            userId INT(10) NOT NULL,
            uid INTEGER, 
            detail VARCHAR NOT NULL,
            enable SMALLINT(2) NOT NULL DEFAULT '1',
            type SMALLINT(4) NOT NULL,
            updateDatetime DATETIME DEFAULT NULL
            );
        """.trimIndent()
        )

        return true
    }
}
