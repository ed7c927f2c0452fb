/*
 * Keeps stock-limit setting rows in a local SQLite table and returns the enabled one. createTable
 * must run first. queryList maps rows of the shared database to SyncProductLimitStockSetting
 * objects, and querySetting narrows them to enable=1 and keeps the first.
 */
package cn.valririo.www.db

import cn.garravan.valririo.sync.entity.SyncProductLimitStockSetting

/**
 * 进销存限库存设置
 */
object ProductLimitStockSettingTable : BaseTable() {

    init {
        tableName = "productlimitstocksetting"
    }

    override fun createTable(): Boolean {
        // queryList reads columns by position, so reordering the columns here changes what indexes
        // 1 to 7 mean there.
        database.execSQL("""CREATE TABLE IF NOT EXISTS $tableName(
                    id INTEGER PRIMARY KEY AUTOINCREMENT,
                    userId INT(10) NOT NULL,
                    uid BIGINT(19) NOT NULL,
                    enable SMALLINT(4) NOT NULL,
                    categoryNum INT(10) NOT NULL,
                    isIncludeAll SMALLINT(4) NULL DEFAULT NULL,
                    createUserId INT(10) NULL DEFAULT NULL,
                    createCashierUid BIGINT(19) NULL DEFAULT NULL);
                """.trimIndent())
        return true
    }


    fun queryList(search: String?, keywords: Array<String>?): ArrayList<SyncProductLimitStockSetting> {
        val pes = ArrayList<SyncProductLimitStockSetting>()
        var cursor = database.query(tableName, null, search, keywords, null, null, null)

        if (cursor != null) {

            if (cursor.count > 0) {
                cursor.moveToFirst()
                while (!cursor.isAfterLast()) {
                    val userId = cursor.getInt(1)
                    val uid = cursor.getLong(2)
                    val enable = cursor.getInt(3)
                    val categoryNum = cursor.getInt(4)
                    // Column 5 is isIncludeAll; the local name drops the is prefix, but the value
                    // is assigned to isIncludeAll below.
                    val includeAll = cursor.getInt(5)
                    val createUserId = cursor.getInt(6)
                    val createCashierUid = cursor.getLong(7)

                    val pe = SyncProductLimitStockSetting().apply {
                        this.userId = userId
                        this.uid = uid
                        this.enable = enable
                        this.categoryNum = categoryNum
                        this.isIncludeAll = includeAll
                        this.createUserId = createUserId
                        this.createCashierUid = createCashierUid
                    }
                    pes.add(pe)

                    cursor.moveToNext()
                }
            }
            cursor.close()
        }
        return pes
    }

    fun querySetting(): SyncProductLimitStockSetting? {
        val list = arrayListOf<SyncProductLimitStockSetting>()

        // The 1 is bound as text, but SQLite applies the column's numeric affinity to a bound
        // value, so it still equals a stored integer 1.
        val search = "enable=?"
        val keywords = arrayOf("1")
        list.addAll(queryList(search, keywords))

        // If more than one row is enabled, only the first in database order is returned; no
        // enabled row gives null.
        if (list.size > 0) {
            return list[0]
        }

        return null
    }
}
