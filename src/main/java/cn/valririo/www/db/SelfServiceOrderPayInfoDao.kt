/*
 * Keeps payment records for self-service orders and maps rows to SyncSelfServiceOrderPayInfo
 * objects. createTable builds the table together with an index on orderNo, so filters by order
 * number do not scan the whole table. query only forwards its filter to queryPayInfos, so both
 * return the same list. Rows are only read here.
 */
package cn.valririo.www.db

import cn.garravan.valririo.sync.entity.SyncSelfServiceOrderPayInfo
import cn.valririo.www.util.DecimalUtil

object SelfServiceOrderPayInfoDao : BaseTable() {
    init {
        tableName = "selfServiceOrderPayInfo"
    }

    override fun createTable(): Boolean {
        val sql =
            """CREATE TABLE IF NOT EXISTS $tableName (
            id INTEGER PRIMARY KEY AUTOINCREMENT,
            userId INT(10) NOT NULL,
            productOrderId INTEGER, 
            orderNo VARCHAR NOT NULL,
            datetime DATETIME DEFAULT NULL,
            payMethodCode INTEGER,
            payMethodName VARCHAR,
            payAmount DECIMAL(10,5),
            extendOrderNo VARCHAR,
            state SMALLINT(2)
            );
        """.trimMargin()

        database.execSQL(sql)
        // The index and table names are written literally here rather than taken from tableName,
        // so renaming the table means changing this statement as well.
        database.execSQL(
            """
            CREATE INDEX IF NOT EXISTS `orderNoIdx` ON `selfServiceOrderPayInfo` (`orderNo`);
        """.trimIndent()
        )

        return true
    }

    fun queryPayInfos(selection: String?, selectionArgs: Array<String>?): MutableList<SyncSelfServiceOrderPayInfo> {
        val sops = mutableListOf<SyncSelfServiceOrderPayInfo>()
        val cursor = database.query(tableName, null, selection, selectionArgs, null, null, null)

        if (cursor == null) {
            return sops
        }

        // Reading starts at column 1, so the id in column 0 is never copied; the other indexes
        // follow the CREATE TABLE order.
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast) {
                val sop = SyncSelfServiceOrderPayInfo().apply {
                    userId = cursor.getInt(1)
                    // A NULL productOrderId or payMethodCode comes back as 0 from the cursor's
                    // numeric getters.
                    productOrderId = cursor.getLong(2)
                    orderNo = cursor.getString(3)
                    datetime = cursor.getString(4)
                    payMethodCode = cursor.getInt(5)
                    payMethodName = cursor.getString(6)
                    // payAmount is read as text and turned into a BigDecimal by DecimalUtil, while
                    // datetime stays a string.
                    payAmount = DecimalUtil.stringToBigDecimal(cursor.getString(7))
                    extendOrderNo = cursor.getString(8)
                    state = cursor.getInt(9)
                }

                sops.add(sop)
                cursor.moveToNext()
            }
        }

        cursor.close()

        return sops
    }

    fun query(selection: String?, selectionArgs: Array<String>?): MutableList<SyncSelfServiceOrderPayInfo> {
        return queryPayInfos(selection, selectionArgs)
    }
}
