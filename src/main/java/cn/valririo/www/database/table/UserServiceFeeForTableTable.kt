/*
 * Creates the link table that ties service fee configurations to restaurant tables by uid;
 * UserServiceFeeConfigTable.queryByTableUid reads it through configUid and tableUid. The table has
 * no unique constraint, so the same pair can be stored more than once.
 */
package cn.valririo.www.database.table

import cn.valririo.www.db.BaseTable

object UserServiceFeeForTableTable : BaseTable() {
    init {
        tableName = "userservicefeefortable"
    }

    override fun createTable(): Boolean {
        val createSql = """
                CREATE TABLE IF NOT EXISTS $tableName(
                    id INTEGER PRIMARY KEY AUTOINCREMENT,
                    configUserId INT(10) NOT NULL,            --关联 userservicefeeconfig.userId
                    configUid INTEGER NOT NULL,               --关联 userservicefeeconfig.uid
                    tableUserId INT(10) NOT NULL,             --关联 restauranttable.userId
                    tableUid INTEGER NOT NULL                 --关联 restauranttable.uid
                    );
                """.trimIndent()
        database.execSQL(createSql)
        return true
    }
}
