/*
 * Creates passProductItem keyed by uid. As an INTEGER PRIMARY KEY, uid is the SQLite rowid, and
 * UNIQUE(uid) repeats that uniqueness.
 */
package cn.valririo.www.db

object PassProductItemTable : BaseTable() {
    init {
        tableName = "passProductItem"
    }

    override fun createTable(): Boolean {
        val sql = """CREATE TABLE IF NOT EXISTS $tableName(
            `uid` INTEGER PRIMARY KEY,
            `userId` INTEGER ,
            `times` SMALLINT(4) NOT NULL,
            `passProductUid` INTEGER NOT NULL,
            `productUid` INTEGER NOT NULL,
            `createdDatetime` DATETIME NOT NULL,
            `updatedDatetime` DATETIME,
            UNIQUE(`uid`));
            """
        database.execSQL(sql.trimMargin())

        return true
    }
}
