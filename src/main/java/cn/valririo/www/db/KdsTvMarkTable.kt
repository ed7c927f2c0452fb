/*
 * Stores TvMarkVo entries in kdsTvMark through a database handle taken from DatabaseHelper at
 * first use. createTable builds the table, insert writes an entry, query returns up to fifty
 * entries with their ids, and delete removes one entry by id. Only a TvMarkVo that came from query
 * carries the stored id that delete needs.
 */
package cn.valririo.www.db

import android.content.ContentValues

import cn.valririo.www.mo.kdsV2Valririo.TvMarkVo

import com.tencent.wcdb.database.SQLiteDatabase

object KdsTvMarkTable {
    private val database: SQLiteDatabase = DatabaseHelper.getDatabase()

    fun createTable(): Boolean {
        var sql = StringBuilder().apply {
            append("CREATE TABLE IF NOT EXISTS kdsTvMark ")
            append("(")
            append("id INTEGER PRIMARY KEY AUTOINCREMENT")
            append(",ticketUid INTEGER")
            append(",webOrderNo VARCHAR")
            append(",numberName VARCHAR")
            append(",orderType VARCHAR")
            append(",orderSource VARCHAR")
            append(",deliveryType INTEGER")
            append(",isCalled INTEGER")
            append(",dateTime VARCHAR")
            append(");")
        }.toString()
        database.execSQL(sql)

        return true
    }

    fun insert(data: TvMarkVo) {
        val dataValue = ContentValues()

        dataValue.put("ticketUid", data.ticketUid)
        dataValue.put("webOrderNo", data.webOrderNo)
        dataValue.put("numberName", data.numberName)
        dataValue.put("orderType", data.orderType)
        dataValue.put("orderSource", data.orderSource)
        dataValue.put("deliveryType", data.deliveryType)
        dataValue.put("isCalled", data.isCalled)
        dataValue.put("dateTime", data.dateTime)

        // id is not written, so SQLite assigns it. The passed TvMarkVo is not updated with that
        // id.
        database.insert("kdsTvMark", null, dataValue)
    }

    fun delete(data: TvMarkVo) {
        // This delete goes through the database handle held by LogsTable, not this object's own
        // field, and matches the single row with that id.
        LogsTable.database.delete(
            "kdsTvMark",
            "id=?",
            arrayOf(data.id.toString())
        )
    }

    fun query(where: String?, value: Array<String>?): ArrayList<TvMarkVo> {
        var dataList = ArrayList<TvMarkVo>()

        // The limit "50" caps the result. If the query returns null, ?.apply skips everything and
        // the empty list is returned.
        database.query(
            "kdsTvMark",
            null,
            where,
            value,
            null,
            null,
            null,
            "50"
        )?.apply {
            // With zero rows the loop is skipped, but close still runs.
            if (count > 0) {
                moveToFirst()
                while (!isAfterLast) {
                    var temp = TvMarkVo().apply {
                        // Indexes 0 to 8 follow the column order in createTable. isCalled comes
                        // back as an Int.
                        id = getInt(0)
                        ticketUid = getLong(1)
                        webOrderNo = getString(2)
                        numberName = getString(3)
                        orderType = getString(4)
                        orderSource = getString(5)
                        deliveryType = getInt(6)
                        isCalled = getInt(7)
                        dateTime = getString(8)
                    }
                    dataList.add(temp)
                    moveToNext()
                }
            }
            close()
        }
        return dataList
    }
}
