/*
 * Persists Bluetooth device records keyed by the pair targetUid and macAddress, converting between
 * BleDeviceExt objects and table rows. Inserts and deletes are synchronized on this object, while
 * queryDevices reads without locking. queryDevices rebuilds each BleDeviceExt from column
 * positions. createTable sets the inherited database field from DatabaseHelper, and the other
 * methods then use that field.
 */
package cn.valririo.www.db

import android.content.ContentValues

import cn.valririo.www.log.AppLog
import cn.valririo.www.mo.BleDeviceExt

object BleDeviceExtTable : BaseTable() {

    init {
        tableName = "bleDeviceExt"
    }

    override fun createTable(): Boolean {
        database = DatabaseHelper.getDatabase()
        // Because the targetUid and macAddress pair is unique, a second insert for the same pair
        // fails; SQLiteDatabase.insert reports that by returning -1 rather than throwing.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS " + tableName + " (id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "targetUid INTEGER," + "name VARCHAR(64)," +
                    "macAddress VARCHAR(17) NOT NULL," + "deviceType INT(2)," +
                    "isVersion3 INT(2)," +
                    "UNIQUE(targetUid, macAddress));"
        )
        return true
    }

    private fun toContentValues(ext: BleDeviceExt): ContentValues {
        val values = ContentValues()
        values.put("targetUid", ext.targetUid)
        values.put("name", ext.name)
        values.put("macAddress", ext.macAddress)
        values.put("deviceType", ext.deviceType)
        // The boolean is stored as 1 or 0; queryDevices reads it back as true only when the stored
        // value equals 1.
        values.put("isVersion3", if (ext.isVersion3) 1 else 0)
        return values
    }

    @Synchronized
    fun insertDevice(data: BleDeviceExt) {
        val values = toContentValues(data)
        database.insert(tableName, null, values)
    }

    @Synchronized
    fun deleteDevice(data: BleDeviceExt) {
        // Deletes by the same pair that the unique constraint covers, so at most one row is
        // removed.
        database.delete(tableName, "targetUid=? AND macAddress=?", arrayOf(data.targetUid.toString() + "", data.macAddress))
    }

    fun queryDevices(keywords: String?, values: Array<String>?): ArrayList<BleDeviceExt> {
        val volist = ArrayList<BleDeviceExt>()
        AppLog.printLong("GGG database = $database, tbname = $tableName, searchKeywords = $keywords, values = $values")
        val cursor = database.query(tableName, null, keywords, values, null, null, null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    // Column 0 (the autoincrement id) is skipped; positions 1 to 5 follow the
                    // createTable order of targetUid, name, macAddress, deviceType and isVersion3.
                    val targetUid = cursor.getLong(1)
                    val name = cursor.getString(2)
                    val macAddress = cursor.getString(3)
                    val deviceType = cursor.getInt(4)
                    val isVersion3 = cursor.getInt(5) == 1
                    AppLog.printLong("deviceType = $deviceType")

                    val device = BleDeviceExt(name, macAddress, deviceType, targetUid, isVersion3)
                    volist.add(device)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        }
        return volist
    }
}
