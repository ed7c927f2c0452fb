/*
 * Creates kdsprocesscustomproduct, which links a product uid to a category uid and process type
 * with two overtime values. It uses the handle taken from DatabaseHelper when the object is first
 * initialised.
 */
package cn.valririo.www.db

import com.tencent.wcdb.database.SQLiteDatabase

object KdsProcessCustomProductTable {
    private val database: SQLiteDatabase = DatabaseHelper.getDatabase()

    fun createTable(): Boolean {
        var sql = StringBuilder().apply {
            append("CREATE TABLE IF NOT EXISTS kdsprocesscustomproduct ")
            append("(")
            append("id INTEGER PRIMARY KEY AUTOINCREMENT")
            append(",userId INTEGER")
            append(",uid INTEGER")
            append(",processType INTEGER")
            append(",categoryUid INTEGER")
            append(",productUid INTEGER")
            append(",plateDishOverTime INTEGER")
            append(",cookDishOverTime INTEGER")
            // With UNIQUE(uid) there can be at most one row per uid.
            append(",UNIQUE(uid)")
            append(");")
        }.toString()
        database.execSQL(sql)

        return true
    }

}
