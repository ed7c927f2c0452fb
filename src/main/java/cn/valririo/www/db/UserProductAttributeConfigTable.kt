/*
 * Keeps product attribute configuration per uid, chiefly a QR code format string, and reads rows
 * back as SyncUserProductAttributeConfig entities. Datetime text is parsed through
 * DatetimeUtil.stringToDate. UNIQUE(uid) permits one configuration row per uid. queryList reads
 * columns by index, so the CREATE column order and the getter positions must match.
 */
package cn.valririo.www.db

import cn.garravan.valririo.sync.entity.SyncUserProductAttributeConfig
import cn.valririo.www.util.DatetimeUtil.stringToDate

object UserProductAttributeConfigTable : BaseTable() {
    init {
        tableName = "userProductAttributeConfig"
    }

    override fun createTable(): Boolean {
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `$tableName` (
                `id` INTEGER PRIMARY KEY AUTOINCREMENT,
                `userId` INT(10) NOT NULL,
                `uid` BIGINT(19) NOT NULL,
                `qrCodeFormat` VARCHAR(255) NULL DEFAULT NULL, /*带参二维码格式*/
                `createDatetime` DATETIME NOT NULL, /*创建时间*/
                `sysUpdateDatetime` DATETIME NULL DEFAULT NULL, /*创建时间*/
                UNIQUE(`uid`)
            )""".trimMargin()
        )

        return true
    }

    /**
     * Selection arguments go straight into SQLiteDatabase.query. A null selection loads every row,
     * and a null cursor or no match gives an empty list.
     */
    fun queryList(
        selection: String?,
        selectionArgs: Array<String>?
    ): MutableList<SyncUserProductAttributeConfig> {
        val cursor = database.query(tableName, null, selection, selectionArgs, null, null, null)
        val list = mutableListOf<SyncUserProductAttributeConfig>()
        cursor?.let {
            if (it.moveToFirst()) {
                while (!it.isAfterLast) {
                    val syncUserProductAttributeConfig = SyncUserProductAttributeConfig()
                    syncUserProductAttributeConfig.id = it.getLong(0)
                    syncUserProductAttributeConfig.userId = it.getInt(1)
                    syncUserProductAttributeConfig.uid = it.getLong(2)
                    syncUserProductAttributeConfig.qrCodeFormat = it.getString(3)
                    // Datetimes are stored as text and stringToDate converts them for the entity.
                    // sysUpdateDatetime may be NULL in the table, in which case getString hands
                    // null to stringToDate.
                    syncUserProductAttributeConfig.createDatetime = stringToDate(it.getString(4))
                    syncUserProductAttributeConfig.sysUpdateDatetime =
                        stringToDate(it.getString(5))
                    list.add(syncUserProductAttributeConfig)

                    it.moveToNext()
                }
            }

            it.close()
        }

        return list
    }
}
