/*
 * Creates the allocation cashier table, holding cashier and creator ids, a category count and
 * integer flags such as enable and isIncludeAll, with datetimes kept as text.
 */
package cn.valririo.www.db

object AllocationCashierTable : BaseTable() {
    init {
        tableName = "allocationcashier"
    }

    /**
     * UNIQUE(uid) allows one row per uid, so inserting a second row with an existing uid fails on
     * the constraint unless the caller picks a conflict strategy such as replace.
     */
    override fun createTable(): Boolean {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS $tableName (" +
                    "id INTEGER PRIMARY KEY," +
                    "userId INTEGER," +
                    "uid INTEGER," +
                    "cashierUid INTEGER," +
                    "categoryNum INTEGER," +
                    "enable INTEGER," +
                    "createUserId INTEGER," +
                    "createCashierUid INTEGER," +
                    "createDatetime VARCHAR," +
                    "sysUpdateDatetime VARCHAR," +
                    "isIncludeAll INTEGER," +
                    "UNIQUE(uid)" +
                    ");"
        )
        return true
    }
}
