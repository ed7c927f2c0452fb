/*
 * Stores client printers in a local table, one row per uid, and pairs each synced printer record
 * with an IP address kept on the device. createTable must run before the other methods, because
 * queryPrinters and updateIp both work on the table it defines. queryPrinters reads every column
 * by position and wraps each row in a LocalClientPrinter. updateIp rewrites only the ip and uid of
 * the row whose uid matches.
 */
package cn.valririo.www.db

import android.content.ContentValues
import cn.garravan.valririo.sync.entity.SyncClientPrinter
import cn.valririo.www.vo.LocalClientPrinter
import cn.valririo.www.util.DatetimeUtil.stringToDate
import com.tencent.wcdb.Cursor

object ClientPrinterTable : BaseTable() {
    init {
        tableName = "clientPrinter"
    }

    /**
     * Columns are read by index, so positions 0 to 9 must stay in the order createTable declares
     * them. A null cursor or a query with no matching rows gives an empty list.
     */
    fun queryPrinters(selection: String?, selectionArgs: Array<String?>?): MutableList<LocalClientPrinter> {
        val cursor: Cursor? = database.query(tableName, null, selection, selectionArgs, null, null, null)

        val localClientPrinters = mutableListOf<LocalClientPrinter>()
        cursor?.run {
            if (moveToFirst()) {
                while (!isAfterLast) {
                    val clientPrinter = SyncClientPrinter()
                    clientPrinter.id = getInt(0)
                    clientPrinter.userId = getInt(1)
                    clientPrinter.uid = getLong(2)
                    clientPrinter.name = getString(3)
                    clientPrinter.restaurantArea = getString(4)
                    clientPrinter.clientPrintTypeRule = getString(5)
                    clientPrinter.portTypeRule = getString(6)
                    clientPrinter.createDatetime = stringToDate(getString(7))
                    clientPrinter.sysUpdateDatetime = stringToDate(getString(8))
                    val ip = getString(9)
                    val localClientPrinter = LocalClientPrinter()
                    localClientPrinter.clientPrinter = clientPrinter
                    localClientPrinter.ip = ip
                    localClientPrinters.add(localClientPrinter)
                    moveToNext()
                }
            }

            close()
        }

        return localClientPrinters
    }

    /**
     * Rows are matched on uid, and uid is UNIQUE, so at most one row changes. When no row matches,
     * nothing is written, so this never adds a new printer.
     */
    fun updateIp(localClientPrinter: LocalClientPrinter) {
        val cv = ContentValues()
        cv.put("uid", localClientPrinter.clientPrinter.uid)
        cv.put("ip", localClientPrinter.ip)
        database.update(tableName, cv, "uid=?", arrayOf("${localClientPrinter.clientPrinter.uid}"))
    }

    override fun createTable(): Boolean {
        val sql = """CREATE TABLE IF NOT EXISTS $tableName(
            `id` INTEGER PRIMARY KEY AUTOINCREMENT,
            `userId` INTEGER,
            `uid` INTEGER,
            `name` VARCHAR(255) NOT NULL,
            `restaurantArea` VARCHAR,
            `clientPrintTypeRule` VARCHAR,
            `portTypeRule` VARCHAR,
            `createDatetime` DATETIME,
            `sysUpdateDatetime` DATETIME,
            `ip` VARCHAR(15) DEFAULT '',
            UNIQUE(`uid`));
            """.trimMargin()

        database.execSQL(sql)

        return true
    }
}
