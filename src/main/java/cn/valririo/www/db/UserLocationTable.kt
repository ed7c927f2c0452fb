/*
 * Creates the user location table, storing latitude and longitude as DOUBLE with integer precise
 * and confidence values per userId. No uniqueness constraint applies, so a user may have several
 * rows, and sysUpdateTime may be null.
 */
package cn.valririo.www.db

object UserLocationTable : BaseTable() {
    init {
        tableName = "userLocation"
    }

    override fun createTable(): Boolean {
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS $tableName(
                    id INTEGER PRIMARY KEY AUTOINCREMENT,
                    userId INT(10) NOT NULL,
                    latitude DOUBLE NOT NULL,
                    longitude DOUBLE NOT NULL,
                    precise INTEGER NOT NULL,
                    confidence INTEGER NOT NULL,
                    sysUpdateTime DATE);
                """.trimIndent()
        )

        return true
    }
}
