/*
 * Holds the cycle rows of product purchase reminders and reads them either through a free WHERE
 * clause or by product. queryCycles and queryByProductUid both pass their cursor to readCycles,
 * which builds SyncProductReminderCycle objects. queryByProductUid reaches the cycles through the
 * productreminderproduct and productreminder tables, so those tables must exist before it runs.
 */
package cn.valririo.www.db

import android.database.Cursor

import cn.garravan.valririo.sync.entity.SyncProductReminderCycle
import cn.valririo.www.util.DateUtil

/**
 * 购买频次周期表
 */
object ProductReminderCycleTable : BaseTable() {

    init {
        tableName = "productremindercycle"
    }

    /**
     * Each cycle row belongs to a reminder through productReminderUid. cycleDays is the length
     * that queryByProductUid sorts by.
     */
    override fun createTable(): Boolean {
        database.execSQL("""CREATE TABLE IF NOT EXISTS $tableName (
                `id` INTEGER PRIMARY KEY AUTOINCREMENT,
                `productReminderUserId` INT(10) NOT NULL,
                `productReminderUid` BIGINT(19) NOT NULL,
                `cycleNo` INT(10) NOT NULL,
                `cycleDays` INT(10) NOT NULL,
                `smsNotice` SMALLINT(4) NOT NULL,
                `smsContent` VARCHAR(1024) NULL DEFAULT NULL,
                `wxNotice` SMALLINT(4) NOT NULL,
                `wxContent` VARCHAR(1024) NULL DEFAULT NULL,
                `createDatetime` DATETIME NULL DEFAULT NULL,
                `sysUpdateTime` DATETIME NULL DEFAULT NULL,
                 UNIQUE(`id`));
            """.trimMargin())

        return true
    }

    /**
     * where and selectionArgs are passed as given, so null for both returns every cycle in no
     * fixed order.
     */
    fun queryCycles(where: String?, selectionArgs: Array<String>?): List<SyncProductReminderCycle> {
        val cursor = database.query(tableName, null, where, selectionArgs, null, null, null)
        return readCycles(cursor)
    }

    /**
     * Shared by queryCycles and queryByProductUid. Both pass a cursor over all columns, so indexes
     * 0-10 follow the createTable order. Dates are stored as text and parsed with
     * DateUtil.parseDateTime. The cursor is closed here, not by the caller.
     */
    private fun readCycles(cursor: Cursor?): ArrayList<SyncProductReminderCycle> {
        val cycles = arrayListOf<SyncProductReminderCycle>()

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    // Unlike the readers of the other tables, this one reads column 0 and sets it
                    // as the cycle's id.
                    val id = cursor.getInt(0)
                    val productReminderUserId = cursor.getInt(1)
                    val productReminderUid = cursor.getLong(2)
                    val cycleNo = cursor.getInt(3)
                    val cycleDays = cursor.getInt(4)
                    val smsNotice = cursor.getInt(5)
                    val smsContent = cursor.getString(6)
                    val wxNotice = cursor.getInt(7)
                    val wxContent = cursor.getString(8)
                    val createDatetime = cursor.getString(9)
                    val sysUpdateTime = cursor.getString(10)

                    val cycle = SyncProductReminderCycle().apply {
                        this.id = id
                        this.productReminderUserId = productReminderUserId
                        this.productReminderUid = productReminderUid
                        this.cycleNo = cycleNo
                        this.cycleDays = cycleDays
                        this.smsNotice = smsNotice
                        this.smsContent = smsContent
                        this.wxNotice = wxNotice
                        this.wxContent = wxContent
                        this.createDatetime = DateUtil.parseDateTime(createDatetime)
                        this.sysUpdateTime = DateUtil.parseDateTime(sysUpdateTime)
                    }
                    cycles.add(cycle)

                    cursor.moveToNext()
                }
            }

            cursor.close()
        }

        return cycles
    }

    /**
     * Matches cycles whose reminder either lists the product in productreminderproduct or has the
     * product as the productUid of its own productreminder row. A reminder linked both ways still
     * matches each of its cycles once, and the results come out shortest cycleDays first.
     */
    fun queryByProductUid(productUid: Long): ArrayList<SyncProductReminderCycle> {
        // productUid is a Long written straight into the SQL text, so only its digits and a
        // possible minus sign enter the statement, and rawQuery receives no bound arguments.
        val rawsql = ("SELECT * from $tableName WHERE productReminderUid IN" +
                " (SELECT productReminderUid FROM productreminderproduct WHERE `productUid`=$productUid" +
                " UNION SELECT uid FROM productreminder WHERE `productUid`=$productUid" +
                ") ORDER BY cycleDays").trimIndent()
        val cursor = database.rawQuery(rawsql, null)
        return readCycles(cursor)
    }
}
