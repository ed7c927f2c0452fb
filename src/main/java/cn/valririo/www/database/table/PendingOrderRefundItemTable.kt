/*
 * Stores refund lines of pending orders in SQLite, turning each PendingOrderRefund into a row
 * through a private ContentValues conversion. Callers can replace all rows of one pending order at
 * once, insert a list, or save items one by one. Saving updates the row with the same uid and
 * inserts a new row when no row matches. The list methods stop at the first failed write and
 * return false, and rows written before that point stay in the table.
 */
package cn.valririo.www.database.table

import android.content.ContentValues
import cn.valririo.www.db.BaseTable
import cn.valririo.www.order.PendingOrderRefund
import cn.valririo.www.util.DecimalUtil

object PendingOrderRefundItemTable : BaseTable() {
    init {
        tableName = "pendingOrderRefundItem"
    }

    override fun createTable(): Boolean {
        val createSql = """
                CREATE TABLE IF NOT EXISTS $tableName(
                    id INTEGER PRIMARY KEY AUTOINCREMENT,
                    uid INTEGER NOT NULL,
                    userId INT NOT NULL,
                    pendingOrderUid INTEGER NOT NULL,
                    pendingOrderItemUid INTEGER NOT NULL,
                    productUid INTEGER NOT NULL,
                    productName VARCHAR(50),
                    refundQuantity DECIMAL(10,4),
                    refundTime TEXT,
                    createdDateTime TEXT,
                    updatedDateTime TEXT
                    );
                """.trimIndent()

        database.execSQL(createSql)
        // The index on pendingOrderUid serves the delete in replaceByPendingOrderUid, which
        // filters on that column.
        database.execSQL("CREATE INDEX IF NOT EXISTS `pendingOrderUidIdx` ON `$tableName` (`pendingOrderUid`);")

        return true
    }

    fun replaceByPendingOrderUid(pendingOrderUid: Long, pendingOrderRefundItems: List<PendingOrderRefund>): Boolean {
        // The order's existing rows are removed first, so the list below becomes its whole set of
        // refund lines; an empty list just clears them.
        database.delete(tableName, "pendingOrderUid=?", arrayOf("$pendingOrderUid"))
        return insertAll(pendingOrderRefundItems)
    }

    fun saveAll(pendingOrderRefundItems: List<PendingOrderRefund>): Boolean {
        for (pendingOrderRefundItem in pendingOrderRefundItems) {
            if (!saveItem(pendingOrderRefundItem)) {
                return false
            }
        }

        return true
    }

    // Updates the row with the same uid, inserting it when nothing was updated
    fun saveItem(pendingOrderRefundItem: PendingOrderRefund) = update(pendingOrderRefundItem) > 0 || insert(pendingOrderRefundItem) > -1

    fun insertAll(pendingOrderRefundItems: List<PendingOrderRefund>): Boolean {
        for (pendingOrderRefundItem in pendingOrderRefundItems) {
            // SQLiteDatabase.insert returns -1 on failure, so this stops at the first row that
            // could not be written.
            if (insert(pendingOrderRefundItem) <= -1) {
                return false
            }
        }

        return true
    }

    fun insert(pendingOrderRefundItem: PendingOrderRefund) = database.insert(tableName, null, pendingOrderRefundItem.toContentValues())

    /**
     * Returns the number of rows whose uid matches; 0 makes saveItem insert instead.
     */
    fun update(pendingOrderRefundItem: PendingOrderRefund) = database.update(tableName, pendingOrderRefundItem.toContentValues(), "uid=?", arrayOf(pendingOrderRefundItem.uid.toString()))

    fun deleteWhere(whereClause: String?, whereArgs: Array<String>?) {
        database.delete(tableName, whereClause, whereArgs)
    }

    /**
     * Each column value is copied from a field of the object; refundQuantity is stored as the
     * string that DecimalUtil.decimalToString returns.
     */
    private fun PendingOrderRefund.toContentValues(): ContentValues {
        return ContentValues().apply {
            put("userId", userId)
            put("uid", uid)
            put("pendingOrderUid", pendingOrderUid)
            put("pendingOrderItemUid", refundUid)
            put("productUid", productUid)
            put("productName", productName)
            put("refundQuantity", DecimalUtil.decimalToString(refundQuantity))
            put("refundTime", refundReason)
            put("createdDateTime", createdDateTime)
            put("updatedDateTime", updatedDateTime)
        }
    }
}
