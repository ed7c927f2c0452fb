/*
 * Creates pospalh5pay with UNIQUE(sn), so a second insert for an existing non-null sn fails.
 * payAmount is TEXT, so any arithmetic on it needs a conversion first.
 */
package cn.valririo.www.db

object Pospalh5payTable : BaseTable() {
    init {
        tableName = "pospalh5pay"
    }

    override fun createTable(): Boolean {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS $tableName (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT" +
                    ",`sn` TEXT" +
                    ",`payMethodCode` INTEGER" +
                    ",`payMethodName` TEXT" +
                    ",`payAmount` TEXT" +
                    ",`comment` TEXT" +
                    ",UNIQUE(sn)" +
                    ");"
        )

        return true
    }
}
