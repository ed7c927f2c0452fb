/*
 * Keeps SdkLog entries in the logs table. insert adds an entry, query reads up to ten entries back
 * with their ids, and delete and incrementUploadCount act on a row through that id.
 * deleteBeforeWeek trims old rows by comparing the time text against a cutoff string.
 */
package cn.valririo.www.db

import android.content.ContentValues

import cn.valririo.www.log.AppLog
import cn.valririo.www.util.DateUtil
import cn.valririo.www.vo.SdkLog

object LogsTable : BaseTable() {
    init {
        tableName = "logs"
    }

    override fun createTable(): Boolean {
        database.execSQL("CREATE TABLE IF NOT EXISTS $tableName (id INTEGER PRIMARY KEY AUTOINCREMENT,time VARCHAR NOT NULL,logData TEXT,uploadCount SMALLINT(2) DEFAULT 0,level SMALLINT(2) DEFAULT 0);")

        return true
    }

    fun insert(data: SdkLog) {
        val dataValue = ContentValues()

        dataValue.put("time", data.time)
        dataValue.put("logData", data.logData)
        dataValue.put("uploadCount", data.uploadCount)
        dataValue.put("level", data.level)

        // id is left to SQLite, so only entries read back through query carry an id that delete or
        // incrementUploadCount can use.
        database.insert(tableName, null, dataValue)
    }

    fun delete(data: SdkLog) {
        val deleteSql = "id=?"

        database.delete(tableName, deleteSql, arrayOf(data.id.toString()))
    }

    fun query(where: String?, value: Array<String>?): MutableList<SdkLog?> {
        val logs = ArrayList<SdkLog?>()

        logs.apply {
            // The limit "10" caps each read, and a null where returns any ten rows.
            val cursor = database.query(tableName, null, where, value, null, null, null, "10")
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast) {
                        // logData (2) and level (4) go to the constructor. id (0), time (1) and
                        // uploadCount (3) are set afterwards, following the column order in
                        // createTable.
                        var temp = SdkLog(cursor.getString(2), cursor.getInt(4)).apply { id = cursor.getLong(0) }
                        temp.time = cursor.getString(1)
                        temp.uploadCount = cursor.getInt(3)
                        add(temp)
                        cursor.moveToNext()
                    }
                }
                cursor.close()
            }
        }
        return logs
    }

    @Synchronized
    fun incrementUploadCount(data: SdkLog) {
        val values = ContentValues()
        values.put("uploadCount", data.uploadCount + 1)
        database.update(tableName, values, "id=?", arrayOf(data.id.toString()))
    }

    fun deleteBeforeWeek() {
        // The cutoff comes from getDateAfterDays(-30) with " 00:00:00" appended. Rows are deleted
        // when time sorts lower as text, so time must be stored in that same date-time layout for
        // the comparison to follow real time order.
        val datetimeBeforeWeek = DateUtil.getDateAfterDays(-30)
        AppLog.printJoined("datetimeBeforeWeek===", datetimeBeforeWeek)
        database.delete(tableName, "time<?", arrayOf("$datetimeBeforeWeek 00:00:00"))
    }

}
