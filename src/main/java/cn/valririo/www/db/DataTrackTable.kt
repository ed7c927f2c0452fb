/*
 * Stores SdkDataTrack records in the dataTrack table. createTable builds the table, insert writes
 * one record, query reads up to ten records back, and incrementUploadCount and deleteByTraceId act
 * on rows matched by traceId. query never reads the id column, so traceId is the only key a record
 * carries from a read to a later update or delete. createTable has to run before any of the other
 * calls.
 */
package cn.valririo.www.db

import android.content.ContentValues

import cn.valririo.www.log.AppLog
import cn.valririo.www.vo.SdkDataTrack

object DataTrackTable : BaseTable() {
    init {
        tableName = "dataTrack"
    }

    override fun createTable(): Boolean {
        // Only id, reportKey and value have no default or NULL fallback. insert always writes
        // uploadCount, so its default of 0 applies only to rows written some other way.
        val sql5 = "CREATE TABLE IF NOT EXISTS $tableName (id INTEGER PRIMARY KEY AUTOINCREMENT,reportKey INTEGER NOT NULL,value VARCHAR(4096) NOT NULL,userId INT(10) NOT NULL DEFAULT '0',visitorUid VARCHAR(100) NOT NULL DEFAULT '0',traceId VARCHAR DEFAULT NULL,deviceUid VARCHAR(64) DEFAULT NULL,deviceType TINYINT(4) NOT NULL DEFAULT '2',version VARCHAR DEFAULT NULL, channel VARCHAR DEFAULT NULL, customerUid INTEGER DEFAULT '0', valueType VARCHAR(64) DEFAULT NULL, uploadCount TINYINT(2) DEFAULT '0');"
        database.execSQL(sql5)

        return true
    }

    fun insert(data: SdkDataTrack) {
        val dataValue = ContentValues()

        dataValue.put("reportKey", data.reportKey)
        dataValue.put("value", data.value)
        dataValue.put("userId", data.userId)
        dataValue.put("visitorUid", data.visitorUid)
        dataValue.put("traceId", data.traceId)
        dataValue.put("deviceUid", data.deviceUid)
        dataValue.put("deviceType", data.deviceType)
        dataValue.put("version", data.version)
        dataValue.put("channel", data.channel)
        dataValue.put("customerUid", data.customerUid)
        dataValue.put("valueType", data.valueType)
        dataValue.put("uploadCount", data.uploadCount)

        // Logs whatever database.insert returns next to the fixed prefix, which makes the outcome
        // of each write visible in the log.
        AppLog.printJoined("chlll data track insert res = ", database.insert(tableName, null, dataValue))
    }

    fun deleteByTraceId(data: SdkDataTrack) {
        val deleteSql = StringBuilder()
        deleteSql.append("traceId=?")

        database.delete(tableName, deleteSql.toString(), arrayOf(data.traceId))
    }

    fun query(where: String?, value: Array<String>?): MutableList<SdkDataTrack?> {
        val sdkDataTracks = ArrayList<SdkDataTrack?>()

        sdkDataTracks.apply {
            // The limit "10" caps each call at ten rows, so emptying the table takes repeated
            // query-and-delete rounds. A null where matches every row.
            val cursor = database.query("dataTrack", null, where, value, null, null, null, "10")
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast) {
                        // Cursor indexes 1 (reportKey) through 12 (uploadCount) follow the column
                        // order in createTable. Index 0, id, is skipped, so changing the column
                        // order breaks this mapping.
                        add(
                            SdkDataTrack(
                                cursor.getLong(1), cursor.getString(2), cursor.getInt(3), cursor.getString(4),
                                cursor.getString(5), cursor.getString(6), cursor.getInt(7), cursor.getString(8),
                                cursor.getString(9), cursor.getLong(10), cursor.getString(11), cursor.getInt(12)
                            )
                        )
                        cursor.moveToNext()
                    }
                }
                cursor.close()
            }
        }
        return sdkDataTracks
    }

    fun incrementUploadCount(data: SdkDataTrack) {
        val values = ContentValues()
        // The new count comes from the passed object, not from the stored row. An object read with
        // uploadCount 2 writes 3, even if the row was already bumped elsewhere.
        values.put("uploadCount", data.uploadCount + 1)
        // traceId has no unique constraint, so every row sharing the traceId is updated.
        database.update(tableName, values, "traceId=?", arrayOf(data.traceId))
    }
}
