/*
 * Creates the allocation parameter table, storing one settings row per uid. Most columns are
 * INTEGER switches or codes, such as printProductLabel, autoRemovePeel and productSortType, and
 * the two datetimes are stored as VARCHAR text.
 */
package cn.valririo.www.db

object AllocationParameterTable : BaseTable() {
    init {
        tableName = "allocationParameter"
    }

    /**
     * The table name is mixed-case, but SQLite matches table names without regard to case, so
     * either spelling reaches this table. UNIQUE(uid) rejects a second parameter row for the same
     * uid.
     */
    override fun createTable(): Boolean {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS $tableName (" +
                    "id INTEGER PRIMARY KEY," +
                    "userId INTEGER," +
                    "uid INTEGER," +
                    "changeAccount INTEGER," +
                    "printProductLabel INTEGER," +
                    "splitStoreSumPrint INTEGER," +
                    "pickFunc INTEGER," +
                    "finishedFront INTEGER," +
                    "showStockPosition INTEGER," +
                    "supportCategorySearch INTEGER," +
                    "supportLabelSearch INTEGER," +
                    "confirmAuxiliaryUnitQty INTEGER," +
                    "autoRemovePeel INTEGER," +
                    "weightSumPrintLabel INTEGER," +
                    "productSortType INTEGER," +
                    "createDatetime VARCHAR," +
                    "sysUpdateDatetime VARCHAR," +
                    "UNIQUE(uid)" +
                    ");"
        )
        return true
    }
}
