/*
 * Creates the pendingOrderTemporary table, whose rows hold a text detail tied to a table status
 * uid, and deletes those rows by that uid.
 */
package cn.valririo.www.database.table

import cn.valririo.www.db.BaseTable

object PendingOrderTemporaryTable : BaseTable() {

    init {
        tableName = "pendingOrderTemporary"
    }

    override fun createTable(): Boolean {
        val createSql = "CREATE TABLE IF NOT EXISTS $tableName" +
                " (`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                "`uid` INTEGER NOT NULL," +
                "`userId` INT NOT NULL," +
                "`tableStatusUid` INTEGER DEFAULT '0'," +
                "`detail` TEXT DEFAULT NULL," +
                "`createdDatetime` TEXT," +
                "`updatedDatetime` TEXT);"
        database.execSQL(createSql)

        return true
    }

    fun deleteByTableStatusUid(tableStatusUid: Long): Boolean {
        // Returns true only when at least one row was deleted; a tableStatusUid with no rows gives
        // false.
        return database.delete(tableName, "tableStatusUid=?", arrayOf(tableStatusUid.toString())) > 0
    }

}
