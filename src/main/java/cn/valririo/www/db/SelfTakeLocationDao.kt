/*
 * Keeps self-take pickup locations and lists them as SyncSelfTakeLocation objects. queryLocations
 * always puts a built entry first, labelled from a string resource through ManagerApp, and then
 * appends the stored rows that match the filter. The result therefore always has at least one
 * element, and index 0 is never a stored row. Reading the label needs the ManagerApp instance to
 * be available before the first query.
 */
package cn.valririo.www.db

import cn.garravan.valririo.sync.entity.SyncSelfTakeLocation
import cn.valririo.www.app.ManagerApp
import cn.valririo.www.res.R

object SelfTakeLocationDao : BaseTable() {
    init {
        tableName = "selftakelocation"
    }

    /**
     * UNIQUE(uid) allows one row per location uid whatever the userId, and enable defaults to 1
     * when an insert leaves it out.
     */
    override fun createTable(): Boolean {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS " + tableName + " (`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "`userId` INT(10) NOT NULL," +
                    "`uid` BIGINT(19) NOT NULL," +
                    "`locationName` VARCHAR(128) NULL DEFAULT NULL," +
                    "`locationTel` VARCHAR(128) NULL DEFAULT NULL," +
                    "`locationAddress` VARCHAR(512) NULL DEFAULT NULL," +
                    "`enable` INT(10) NOT NULL DEFAULT 1," +
                    "`createdDateTime` DATETIME NULL DEFAULT NULL," +
                    "`locationLatitude` DOUBLE NULL DEFAULT NULL," +
                    "`locationLongitude` DOUBLE NULL DEFAULT NULL," +
                    "UNIQUE(`uid`));"
        )
        return true
    }

    fun queryLocations(selection: String?, selectionArgs: Array<String>?): MutableList<SyncSelfTakeLocation> {
        val locations = mutableListOf<SyncSelfTakeLocation>()
        // Leading entry that stands for all self-take locations
        val location = SyncSelfTakeLocation().apply {
            uid = 0L
            locationName = ManagerApp.getInstance().getString(R.string.all_self_take_location)
            locationTel = ""
            locationAddress = ""
            enable = 1
            createdDateTime = ""
            locationLatitude = 0.0
            locationLongitude = 0.0
        }

        locations.add(location)

        // The selection filters only stored rows; a filter that matches nothing still returns the
        // one-element list holding the leading entry.
        val cursor = database.query(tableName, null, selection, selectionArgs, null, null, null)

        if (cursor != null) {
            // The count check guards moveToFirst, so an empty result skips the loop and goes
            // straight to close.
            if (cursor.count > 0) {
                cursor.moveToFirst()

                while (!cursor.isAfterLast) {
                    // Reading starts at column 2, so id and userId are not carried into the
                    // objects; NULL coordinates come back as 0.0 and NULL text columns as null.
                    val uid = cursor.getLong(2)
                    val locationName = cursor.getString(3)
                    val locationTel = cursor.getString(4)
                    val locationAddress = cursor.getString(5)
                    val enable = cursor.getInt(6)
                    val createdDateTime = cursor.getString(7)
                    val locationLatitude = cursor.getDouble(8)
                    val locationLongitude = cursor.getDouble(9)

                    val sync = SyncSelfTakeLocation().apply {
                        this.uid = uid
                        this.locationName = locationName
                        this.locationTel = locationTel
                        this.locationAddress = locationAddress
                        this.enable = enable
                        this.createdDateTime = createdDateTime
                        this.locationLatitude = locationLatitude
                        this.locationLongitude = locationLongitude
                    }

                    locations.add(sync)

                    cursor.moveToNext()
                }
            }

            // The cursor is closed only when the query returned one, whether or not it held rows.
            cursor.close()
        }

        return locations
    }
}
