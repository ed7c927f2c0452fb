/*
 * Stores which product each UHF RFID tag EPC is bound to for a user, with one row per rfidCardEpc
 * and userId pair under the UNIQUE constraint. insertOrUpdate looks that pair up through queryList
 * and then calls insertBinding or updateBinding. Both write paths fill blank timestamps with
 * TimeUtil.getDateTimeStr(). queryList reads columns by position, so it depends on the CREATE
 * column order. Deletes match either the EPC alone, across all users, or a product and user pair.
 */
package cn.valririo.www.db

import android.content.ContentValues
import android.text.TextUtils
import cn.garravan.valririo.sync.entity.SyncUhfRfidProductBinding
import cn.valririo.www.util.TimeUtil

/**
 * UHF-RFID 标签与商品绑定关系
 */
object UhfRfidProductBindingTable : BaseTable() {
    init {
        tableName = "uhfrfidproductbinding"
    }

    override fun createTable(): Boolean {
        // rfidCardEpc may be NULL, and SQLite treats NULLs as distinct under UNIQUE, so several
        // rows with no EPC can exist for one user.
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS $tableName (
                `id` INTEGER PRIMARY KEY AUTOINCREMENT,
                `userId` INT(10) NOT NULL,
                `productUid` BIGINT(19) NOT NULL,
                `rfidCardEpc` VARCHAR DEFAULT NULL, 
                `rfidCardStatus` INT(10) NOT NULL, 
                `createDatetime` DATETIME NOT NULL, 
                `updateDateTime` DATETIME NOT NULL,
                UNIQUE(`rfidCardEpc`, `userId`));
            """.trimMargin()
        )

        return true
    }

    /**
     * Returns entities for the rows that match the selection. A null selection reads all rows, and
     * a null cursor or no match yields an empty list.
     */
    fun queryList(
        selection: String?,
        selectionArgs: Array<String>?
    ): MutableList<SyncUhfRfidProductBinding> {
        val list = mutableListOf<SyncUhfRfidProductBinding>()
        val cursor = database.query(tableName, null, selection, selectionArgs, null, null, null)
        cursor?.let {
            if (it.moveToFirst()) {
                while (!it.isAfterLast) {
                    val binding = SyncUhfRfidProductBinding()

                    // Columns are read by positions 0 to 6 in CREATE order: id, userId,
                    // productUid, rfidCardEpc, rfidCardStatus, createDatetime, updateDateTime.
                    binding.id = it.getLong(0)
                    binding.userId = it.getInt(1)
                    binding.productUid = it.getLong(2)
                    binding.rfidCardEpc = it.getString(3)
                    binding.rfidCardStatus = it.getInt(4)
                    binding.createDatetime = it.getString(5)
                    binding.updateDateTime = it.getString(6)

                    list.add(binding)
                    it.moveToNext()
                }
            }

            it.close()
        }

        return list
    }

    /**
     * The lookup matches on EPC and userId, the same filter updateBinding uses, so an EPC bound
     * under another user does not count as existing for this user.
     */
    fun insertOrUpdate(syncUhfRfidProductBinding: SyncUhfRfidProductBinding) {
        val list = queryList(
            "rfidCardEpc=? AND userId=?",
            arrayOf(syncUhfRfidProductBinding.rfidCardEpc, syncUhfRfidProductBinding.userId.toString())
        )

        // Example: a binding with EPC E1 for user 7. If no row matches rfidCardEpc='E1' AND
        // userId='7', insertBinding runs. A match, which the UNIQUE pair limits to one, goes to
        // updateBinding.
        when (list.size) {
            0 -> {
                insertBinding(syncUhfRfidProductBinding)
            }
            else -> {
                updateBinding(syncUhfRfidProductBinding)
            }
        }
    }

    fun insertBinding(syncUhfRfidProductBinding: SyncUhfRfidProductBinding) {
        val values = ContentValues()
        values.put("userId", syncUhfRfidProductBinding.userId)
        values.put("productUid", syncUhfRfidProductBinding.productUid)
        values.put("rfidCardEpc", syncUhfRfidProductBinding.rfidCardEpc)
        values.put("rfidCardStatus", syncUhfRfidProductBinding.rfidCardStatus)
        // The column is NOT NULL, so a null or empty createDatetime on the entity is replaced by
        // the current time from TimeUtil.getDateTimeStr().
        values.put(
            "createDatetime",
            if (TextUtils.isEmpty(syncUhfRfidProductBinding.createDatetime)) TimeUtil.getDateTimeStr() else syncUhfRfidProductBinding.createDatetime
        )
        values.put(
            "updateDateTime",
            if (TextUtils.isEmpty(syncUhfRfidProductBinding.updateDateTime)) TimeUtil.getDateTimeStr() else syncUhfRfidProductBinding.updateDateTime
        )

        // SQLiteDatabase.insert reports a failure such as a constraint conflict by returning -1
        // rather than throwing.
        database.insert(tableName, null, values)
    }

    fun updateBinding(syncUhfRfidProductBinding: SyncUhfRfidProductBinding) {
        val values = ContentValues()
        values.put("userId", syncUhfRfidProductBinding.userId)
        values.put("productUid", syncUhfRfidProductBinding.productUid)
        values.put("rfidCardEpc", syncUhfRfidProductBinding.rfidCardEpc)
        values.put("rfidCardStatus", syncUhfRfidProductBinding.rfidCardStatus)
        // createDatetime is not put into the values, so an update keeps the row's original
        // creation time. updateDateTime becomes the current time when the entity carries none.
        values.put(
            "updateDateTime",
            if (TextUtils.isEmpty(syncUhfRfidProductBinding.updateDateTime)) TimeUtil.getDateTimeStr() else syncUhfRfidProductBinding.updateDateTime
        )

        // Filters on the same EPC and userId pair that insertOrUpdate looked up, so the update
        // touches only that user's binding for the tag.
        database.update(
            tableName, values, "rfidCardEpc=? AND userId=?",
            arrayOf(
                syncUhfRfidProductBinding.rfidCardEpc.toString(),
                syncUhfRfidProductBinding.userId.toString()
            )
        )
    }

    /**
     * Removes the EPC's rows for every user, unlike the other filters, which also match userId.
     */
    fun deleteByEpc(rfidCardEpc: String) {
        database.delete(tableName, "rfidCardEpc=?", arrayOf(rfidCardEpc))
    }

    /**
     * Clears every tag bound to one product for one user, whatever their EPCs.
     */
    fun deleteByProductAndUser(productUid: Long, userId: Int) {
        database.delete(
            tableName,
            "productUid=? AND userId=?",
            arrayOf(productUid.toString(), userId.toString())
        )
    }
}
