/*
 * Stores extension data for takeout orders, one row per order number, and converts rows to and
 * from SdkTakeoutOrderExt with its nested SdkWaimaiTimes. saveOrder is the write entry: it counts
 * rows with the order number through DatabaseHelper.countRows and then calls updateOrder or
 * insertOrder. Both of those build their values with buildValues, so the same columns are written
 * either way. queryOrders rebuilds the nested times object from columns 5 to 8.
 */
package cn.valririo.www.db

import android.content.ContentValues
import cn.valririo.www.vo.SdkTakeoutOrderExt
import cn.valririo.www.vo.SdkWaimaiTimes

object TakeoutOrderExtDao : BaseTable() {
    init {
        tableName = "takeoutOrderExt"
    }

    /**
     * UNIQUE(orderNo) is what lets saveOrder treat orderNo as the row key; isNew defaults to 1
     * when an insert omits it.
     */
    override fun createTable(): Boolean {
        database.execSQL(
            """
                CREATE TABLE IF NOT EXISTS $tableName (
                    id INTEGER PRIMARY KEY AUTOINCREMENT,
                    state TINYINT(8) NOT NULL,
                    orderNo VARCHAR(64) NOT NULL,
                    isDirty SMALLINT(2) DEFAULT `0`,
                    waimaiOrderState VARCHAR(64) DEFAULT NULL,
                    selfTakeAvgPrepareDate VARCHAR(19) DEFAULT NULL, /* 制作时间，注意，这边单词意思反了，是个坑！！！ */
                    preparationDate VARCHAR(19) DEFAULT NULL, /* 配送时间，注意，这边单词意思反了，是个坑！！！ */
                    deviceNumber VARCHAR(256) DEFAULT NULL,
                    isNew SMALLINT(2) DEFAULT `1`,
                    UNIQUE(orderNo)
                );
            """.trimMargin()
        )

        return true
    }

    /**
     * If no row has this orderNo, update changes nothing and just reports zero rows.
     */
    fun updateOrder(data: SdkTakeoutOrderExt) {
        val cv = buildValues(data)

        database.update(
            tableName,
            cv,
            "orderNo=?",
            arrayOf(data.orderNo)
        )
    }

    /**
     * A second insert for an existing orderNo hits UNIQUE(orderNo), so SQLiteDatabase.insert
     * returns -1 instead of adding a row.
     */
    fun insertOrder(data: SdkTakeoutOrderExt) {
        val cv = buildValues(data)

        database.insert(
            tableName,
            null,
            cv
        )
    }

    private fun buildValues(data: SdkTakeoutOrderExt): ContentValues =
        data.run {
            ContentValues().apply {
                put("state", state)
                put("orderNo", orderNo)
                put("isDirty", isDirty)
                put("waimaiOrderState", waimaiOrderState)

                // With null waimaiTimes the four nested columns are left out, so an update keeps
                // their stored values and an insert gets the column defaults.
                waimaiTimes?.run {
                    put("selfTakeAvgPrepareDate", selfTakeAvgPrepareDate)
                    put("preparationDate", preparationDate)
                    put("deviceNumber", deviceNumber)
                    // The boolean is stored as 1 or 0, and queryOrders turns it back with == 1.
                    put("isNew", if (isNew) 1 else 0)
                }
            }
        }


    fun queryOrders(selection: String?, selectionArgs: Array<String>?): MutableList<SdkTakeoutOrderExt> {
        val orderExtList = mutableListOf<SdkTakeoutOrderExt>()

        val cursor = database.query(tableName, null, selection, selectionArgs, null, null, null)

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    // A times object is built for every row, so objects read back always have
                    // waimaiTimes, even if the row's nested columns are NULL; a NULL isNew reads
                    // as 0 and so becomes false.
                    val waimaiTimes = SdkWaimaiTimes().apply {
                        selfTakeAvgPrepareDate = cursor.getString(5)
                        preparationDate = cursor.getString(6)
                        deviceNumber = cursor.getString(7)
                        isNew = cursor.getInt(8) == 1
                    }

                    val orderExt = SdkTakeoutOrderExt().apply {
                        state = cursor.getInt(1)
                        orderNo = cursor.getString(2)
                        isDirty = cursor.getInt(3)
                        waimaiOrderState = cursor.getString(4)
                        this.waimaiTimes = waimaiTimes
                    }
                    orderExtList.add(orderExt)
                    cursor.moveToNext()
                }
            }

            cursor.close()
        }

        return orderExtList
    }

    fun saveOrder(data: SdkTakeoutOrderExt) {
        // For example, an order number with one stored row gives a count of 1 and goes to
        // updateOrder; an unseen number gives 0 and goes to insertOrder.
        if (DatabaseHelper.countRows(tableName, "orderNo=?", arrayOf(data.orderNo)) > 0L) {
            updateOrder(data)
        } else {
            insertOrder(data)
        }
    }
}
