/*
 * Stores RFID card to product bindings in a SQLite table and reads them back as
 * SyncRfidProductBinding objects, using the database handle and table name shared through
 * BaseTable. createTable has to run before the other calls, since they all query or change the
 * table named in init. insertOrUpdate looks up existing rows for the card through queryBindings,
 * removes them with deleteByCardId and then writes one fresh row with insertBinding, so the card
 * ends up bound to the new product with new timestamps.
 */
package cn.valririo.www.db

import android.content.ContentValues
import cn.garravan.valririo.sync.entity.SyncRfidProductBinding
import cn.valririo.www.util.DateUtil
import cn.valririo.www.util.TimeUtil

object RfidProductBindingDao : BaseTable() {
    init {
        tableName = "rfidproductbinding"
    }

    /**
     * UNIQUE(rfidCardId, userId) lets a card appear once per user; execSQL throws on bad SQL, so
     * the true result carries no failure information.
     */
    override fun createTable(): Boolean {
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS $tableName (
                `id` INTEGER PRIMARY KEY AUTOINCREMENT,
                `userId` INT(10) NOT NULL,
                `productUid` BIGINT(19) NOT NULL,
                `rfidCardId` VARCHAR DEFAULT NULL, 
                `createDatetime` DATETIME NOT NULL, 
                `updateDateTime` DATETIME NOT NULL,
                UNIQUE(`rfidCardId`, `userId`));
            """.trimMargin()

        )
        return true
    }

    fun queryBindings(selection: String?, selectionArgs: Array<String>?) : List<SyncRfidProductBinding> {
        val bindings = ArrayList<SyncRfidProductBinding>()
        val cursor = database.query(tableName, null, selection, selectionArgs, null, null, null)

        // A null cursor yields an empty list instead of an error.
        if (cursor == null) return bindings

        // Columns are read by position because the query asks for all columns; positions 0 to 5
        // follow the CREATE TABLE order, so adding or reordering columns shifts every index below.
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast) {
                val bind = SyncRfidProductBinding().apply {
                    id = cursor.getLong(0)
                    userId = cursor.getInt(1)
                    productUid = cursor.getLong(2)
                    rfidCardId = cursor.getString(3)
                    // Datetimes are stored as text and parsed back into dates through DateUtil.
                    createDatetime = DateUtil.stringToDate(cursor.getString(4))
                    updateDateTime = DateUtil.stringToDate(cursor.getString(5))
                }
                bindings.add(bind)
                cursor.moveToNext()
            }
        }

        cursor.close()

        return bindings
    }

    fun insertOrUpdate(syncRfidProductBinding: SyncRfidProductBinding) {
        // A card id is bound to one product only, so an older binding is removed first
        val oldBindings = queryBindings("rfidCardId=?", arrayOf(syncRfidProductBinding.rfidCardId))
        // The lookup and the delete both match the card id for every user, not just the binding's
        // userId, so rebinding a card removes its rows for all users.
        if (oldBindings.isNotEmpty()) {
            deleteByCardId(syncRfidProductBinding.rfidCardId)
        }
        insertBinding(syncRfidProductBinding)
    }

    fun insertBinding(syncRfidProductBinding: SyncRfidProductBinding) {
        val cv = ContentValues().apply {
            put("userId", syncRfidProductBinding.userId)
            put("productUid", syncRfidProductBinding.productUid)
            put("rfidCardId", syncRfidProductBinding.rfidCardId)
            // Both timestamps come from the current time, not from the argument, so a rebinding
            // through insertOrUpdate also resets createDatetime.
            put("createDatetime", TimeUtil.getCurrentDateTime())
            put("updateDateTime", TimeUtil.getCurrentDateTime())
        }

        // On a UNIQUE(rfidCardId, userId) clash, SQLiteDatabase.insert returns -1 without
        // throwing, and that result is not checked; insertOrUpdate avoids the clash by deleting
        // first.
        database.insert(tableName, null, cv)
    }

    /**
     * Removes every binding of the product, whichever card or user it belongs to.
     */
    fun deleteByProductUid(productUid: Long) {
        database.delete(
            tableName,
            "productUid=?",
            arrayOf(productUid.toString())
        )
    }

    fun deleteByCardId(rfidCardId: String) {
        database.delete(
            tableName,
            "rfidCardId=?",
            arrayOf(rfidCardId)
        )
    }
}
