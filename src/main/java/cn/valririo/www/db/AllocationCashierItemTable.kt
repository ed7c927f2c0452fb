/*
 * Creates the allocation cashier item table, holding per allocation cashier uid a category uid,
 * product uid and entityType/includeType integer codes, with datetimes stored as text.
 */
package cn.valririo.www.db

object AllocationCashierItemTable : BaseTable() {
    init {
        tableName = "allocationcashieritem"
    }

    /**
     * id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite uses it as the rowid. No UNIQUE
     * constraint exists here, so inserting the same item twice adds two rows.
     */
    override fun createTable(): Boolean {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS $tableName (" +
                    "id INTEGER PRIMARY KEY," +
                    "allocationCashierUserId INTEGER," +
                    "allocationCashierUid INTEGER," +
                    "categoryUid INTEGER," +
                    "entityType INTEGER," +
                    "includeType INTEGER," +
                    "productUid INTEGER," +
                    "createDatetime VARCHAR," +
                    "sysUpdateDatetime VARCHAR" +
                    ");"
        )
        return true
    }
}
