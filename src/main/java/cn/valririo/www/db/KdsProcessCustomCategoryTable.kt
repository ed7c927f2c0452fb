/*
 * Creates kdsprocesscustomcategory through a database handle taken once from DatabaseHelper when
 * the object is first used, so the helper's database must be ready before that first access.
 */
package cn.valririo.www.db

import com.tencent.wcdb.database.SQLiteDatabase

object KdsProcessCustomCategoryTable {
    private val database: SQLiteDatabase = DatabaseHelper.getDatabase()

    fun createTable(): Boolean {
        var sql = StringBuilder().apply {
            append("CREATE TABLE IF NOT EXISTS kdsprocesscustomcategory ")
            append("(")
            append("id INTEGER PRIMARY KEY AUTOINCREMENT")
            append(",userId INTEGER")
            append(",uid INTEGER")
            append(",categoryName VARCHAR")
            append(",processType INTEGER")
            append(",orderIndex INTEGER")
            append(",enable INTEGER")
            append(",showProductColumns INTEGER")
            // UNIQUE(uid) makes a second plain insert with an existing uid fail as a constraint
            // violation.
            append(",UNIQUE(uid)")
            append(");")
        }.toString()
        database.execSQL(sql)

        return true
    }

}
