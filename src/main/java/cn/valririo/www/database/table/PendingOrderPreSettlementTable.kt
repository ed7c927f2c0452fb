/*
 * Creates the pendingOrderPreSettlement table, with a uid, an owning pendingOrderUid that defaults
 * to 0, payInfos text that defaults to '[]', and created/updated times.
 */
package cn.valririo.www.database.table

import cn.valririo.www.db.BaseTable

object PendingOrderPreSettlementTable : BaseTable() {

    init {
        tableName = "pendingOrderPreSettlement"
    }

    override fun createTable(): Boolean {
        database.execSQL("CREATE TABLE IF NOT EXISTS $tableName (`id` INTEGER PRIMARY KEY AUTOINCREMENT,`uid` INTEGER NOT NULL,`pendingOrderUid` INTEGER DEFAULT '0',`payInfos` VARCHAR DEFAULT '[]',`createdDateTime` DATETIME,`updatedDateTime` DATETIME);")
        return true
    }

}
