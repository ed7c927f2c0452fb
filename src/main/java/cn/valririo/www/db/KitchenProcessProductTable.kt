/*
 * Creates kitchenProcessProduct, which holds plate and cook dish values with their overtime values
 * per productUid, through the DatabaseHelper handle fetched at first use.
 */
package cn.valririo.www.db

import com.tencent.wcdb.database.SQLiteDatabase

object KitchenProcessProductTable {
    private val database: SQLiteDatabase = DatabaseHelper.getDatabase()

    fun createTable(): Boolean {
        var sql = StringBuilder().apply {
            append("CREATE TABLE IF NOT EXISTS kitchenProcessProduct ")
            append("(")
            append("id INTEGER PRIMARY KEY AUTOINCREMENT")
            // uid has no UNIQUE constraint here, unlike the kdsprocesscustom tables, so repeated
            // uids are accepted.
            append(",uid INTEGER")
            append(",productUid INTEGER")
            append(",plateDish INTEGER")
            // The overtime columns are VARCHAR here, while kdsprocesscustomproduct declares its
            // overtime columns as INTEGER.
            append(",plateDishOverTime VARCHAR")
            append(",cookDish INTEGER")
            append(",cookDishOverTime VARCHAR")
            append(");")
        }.toString()
        database.execSQL(sql)

        return true
    }

}
