/*
 * Persists ExtendedTableRecord objects as rows of tableOrderLockData, renaming fields between
 * object and columns: quantity goes to lockCode, multiplier to sendHostUnlockError, count to
 * enableUnlock, orderUid to tableStatusRowVersion and version to pendingOrderRowVersion. A row is
 * identified by the triple lockCode, tableUid and tableStatusUid, which update and delete match on
 * and save upserts by.
 */
package cn.valririo.www.database.table

import android.content.ContentValues
import cn.valririo.www.db.BaseTable
import cn.valririo.www.order.table.ExtendedTableRecord

object TableOrderLockDataTable : BaseTable() {

    init {
        tableName = "tableOrderLockData"
    }

    override fun createTable(): Boolean {
        // The UNIQUE triple makes inserting a duplicate key fail, which is why save tries update
        // first.
        database.execSQL("CREATE TABLE IF NOT EXISTS $tableName (`id` INTEGER PRIMARY KEY AUTOINCREMENT,`lockCode` TINYINT(2) NOT NULL,`sendHostUnlockError` TINYINT(2) DEFAULT '0',`enableUnlock` TINYINT(2) DEFAULT '1',`tableUid` INTEGER DEFAULT '0',`tableStatusUid` INTEGER DEFAULT '0',`tableStatusRowVersion` INTEGER DEFAULT '0',`pendingOrderUid` INTEGER DEFAULT '0',`pendingOrderRowVersion` INTEGER DEFAULT '0',UNIQUE(lockCode, tableUid, tableStatusUid));")
        return true
    }

    fun insert(data: ExtendedTableRecord): Boolean {
        // insert yields the row id, or -1 on failure, so this is true only when a row was written.
        return database.insert(tableName, null, toContentValues(data)) > -1;
    }

    /**
     * The key is taken from the same fields that toContentValues writes, so the key columns are
     * rewritten with their existing values.
     */
    fun update(data: ExtendedTableRecord): Boolean {
        return database.update(
            tableName,
            toContentValues(data),
            "lockCode=? and tableUid=? and tableStatusUid=?",
            arrayOf(data.quantity.toString(), data.tableUid.toString(), data.tableStatusUid.toString())
        ) > 0;
    }

    fun save(data: ExtendedTableRecord): Boolean {
        if (update(data)) {
            return true
        }

        return insert(data)
    }

    /**
     * The column names differ from the field names; keep this mapping in step with the reads in
     * query.
     */
    private fun toContentValues(data: ExtendedTableRecord): ContentValues {
        val contentValues = ContentValues().apply {
            put("lockCode", data.quantity)
            put("sendHostUnlockError", data.multiplier)
            put("enableUnlock", data.count)
            put("tableUid", data.tableUid)
            put("tableStatusUid", data.tableStatusUid)
            put("tableStatusRowVersion", data.orderUid)
            put("pendingOrderUid", data.pendingOrderUid)
            put("pendingOrderRowVersion", data.version)
        }

        return contentValues
    }

    /**
     * Returns an empty list when nothing matches or the cursor is null; null arguments select
     * every row.
     */
    fun query(whereClause: String?, whereArgs: Array<String>?): List<ExtendedTableRecord> {
        var result = mutableListOf<ExtendedTableRecord>()
        val cursor = database.query(
            tableName,
            null,
            whereClause,
            whereArgs,
            null,
            null,
            null
        )
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    // These fixed indexes assume that a query with null columns returns columns in
                    // CREATE TABLE order, with id at 0. Adding or reordering columns means
                    // updating them.
                    val lockCodeIndex = 1
                    val sendHostUnlockErrorIndex = 2
                    val enableUnlockIndex = 3
                    val tableUidIndex = 4
                    val tableStatusUidIndex = 5
                    val tableStatusRowVersionIndex = 6
                    val pendingOrderUidIndex = 7
                    val pendingOrderRowVersionIndex = 8

                    val lockCode = cursor.getInt(lockCodeIndex)
                    val sendHostUnlockError = cursor.getInt(sendHostUnlockErrorIndex)
                    val enableUnlock = cursor.getInt(enableUnlockIndex)

                    val tableUid = cursor.getLong(tableUidIndex)
                    val tableStatusUid = cursor.getLong(tableStatusUidIndex)
                    val tableStatusRowVersion = cursor.getLong(tableStatusRowVersionIndex)

                    val pendingOrderUid = cursor.getLong(pendingOrderUidIndex)
                    val pendingOrderRowVersion = cursor.getLong(pendingOrderRowVersionIndex)

                    // tableStatusRowVersion is passed as the third constructor argument, while
                    // toContentValues reads that column back from orderUid.
                    val data = ExtendedTableRecord(tableUid, tableStatusUid, tableStatusRowVersion).apply {
                        this.quantity = lockCode
                        this.count = enableUnlock
                        this.multiplier = sendHostUnlockError

                        this.pendingOrderUid = pendingOrderUid
                        this.version = pendingOrderRowVersion
                    }

                    result.add(data)
                    cursor.moveToNext()
                }
            }

            cursor.close()
        }

        return result
    }

    /**
     * True when at least one row matching the key triple was removed.
     */
    fun delete(data: ExtendedTableRecord): Boolean {
        return database.delete(
            tableName,
            "lockCode=? and tableUid=? and tableStatusUid=?",
            arrayOf(data.quantity.toString(), data.tableUid.toString(), data.tableStatusUid.toString())
        ) > 0
    }
}
