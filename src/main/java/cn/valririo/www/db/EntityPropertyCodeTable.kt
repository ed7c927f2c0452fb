/*
 * Creates entityPropertyCode, which holds a numeric code together with an entity name and a
 * property name, and then indexes that code.
 */
package cn.valririo.www.db

object EntityPropertyCodeTable : BaseTable() {
    init {
        tableName = "entityPropertyCode"
    }

    override fun createTable(): Boolean {
        var sql = """ CREATE TABLE IF NOT EXISTS `$tableName` (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT,
                    `code` INT(10) NOT NULL,
                    `entityName` VARCHAR(32) NOT NULL, /* '表名' */
                    `propertyName` VARCHAR(32) NOT NULL, /* '列名' */
                    `dateTime` DATETIME NOT NULL,
                    `sysUpdateTime` DATETIME DEFAULT NULL
                )
            """.trimMargin()
        database.execSQL(sql)

        // The index is created after the table because it refers to it. It is not declared UNIQUE,
        // so the same code may appear on several rows.
        sql = "CREATE INDEX IF NOT EXISTS `uk_${tableName}_code` ON $tableName (`code`)"
        database.execSQL(sql)

        return true
    }
}
