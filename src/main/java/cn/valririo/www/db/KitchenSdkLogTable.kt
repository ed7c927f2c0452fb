/*
 * Creates kitchenSdkLog, which records a uid, a handling result, a time string and the message and
 * response text, through the DatabaseHelper handle fetched at first use.
 */
package cn.valririo.www.db

import com.tencent.wcdb.database.SQLiteDatabase

object KitchenSdkLogTable {

    private val database: SQLiteDatabase = DatabaseHelper.getDatabase()

    fun createTable(): Boolean {
        var sql = java.lang.StringBuilder().apply {
            append("CREATE TABLE IF NOT EXISTS kitchenSdkLog ")
            append("(")
            append("id INTEGER PRIMARY KEY AUTOINCREMENT")
            append(",uid INTEGER")
            append(",handleResult INTEGER")
            // dateTime is plain VARCHAR, so sorting or comparing it is textual.
            append(",dateTime VARCHAR")
            append(",msg TEXT")
            append(",response TEXT")
            append(");")
        }.toString()
        database.execSQL(sql)

        return true
    }
}
