/*
 * Creates the service fee configuration table and reads the configurations linked to one
 * restaurant table through the userservicefeefortable link table. queryByTableUid joins the two
 * tables, walks the cursor and turns each row into a SyncUserServiceFeeConfig with fromCursor.
 * fromCursor reads the columns by position, in the order that createTable declares them. Decimal
 * columns come out of the cursor as text and are parsed into BigDecimal.
 */
package cn.valririo.www.database.table

import android.database.Cursor
import cn.garravan.valririo.sync.entity.SyncUserServiceFeeConfig
import cn.valririo.www.db.BaseTable
import java.math.BigDecimal

object UserServiceFeeConfigTable : BaseTable() {
    init {
        tableName = "userservicefeeconfig"
    }

    override fun createTable(): Boolean {
        val createSql = """
                CREATE TABLE IF NOT EXISTS $tableName(
                    id INTEGER PRIMARY KEY AUTOINCREMENT,
                    uid INTEGER NOT NULL,
                    userId INT(10) NOT NULL,
                    name VARCHAR(256) DEFAULT NULL,             --服务费名称，旧数据为空
                    feeType SMALLINT(4),                        --收费类型，0-不收取服务费，1-按固定金额，2-按消费比例，3-按客位人数，4-按开台时长
                    feeValue DECIMAL(10,2),                     --收费值，feeType=2按比例时填写20，表示20%
                    feeTimeType SMALLINT(4) DEFAULT NULL,       --计费时间类型（仅 feeType=4 使用）：1-按分钟计费，2-按小时计费
                    feeTimeValue DECIMAL(10,2) DEFAULT NULL,    --计费周期，每 x 分钟/小时
                    maxFeeValue DECIMAL(10,2) DEFAULT NULL,     --服务费上限值，为空不设限
                    freeCondition VARCHAR(512) DEFAULT NULL,    --免服务费条件，为空或空数组表示不可免，eg: [{ "condition": "totalAmount", "value": "500.00" }]
                    effectiveWeekDays VARCHAR(64) DEFAULT NULL, --生效星期，用逗号隔开，周一到周天用1~7表示；eg: 1,2,3,4,5,6,7' 
                    effectiveBeginTime VARCHAR(64) DEFAULT NULL,--生效开始时间，eg：12:00
                    effectiveEndTIme VARCHAR(64) DEFAULT NULL,  --生效结束时间，eg：14:00
                    status SMALLINT(4) DEFAULT NULL,            --是否生效：null/1-是，0-否
                    UNIQUE(uid));
                """.trimIndent()
        database.execSQL(createSql)
        return true
    }

    fun queryByTableUid(tableUid: Long): MutableList<SyncUserServiceFeeConfig> {
        val list = arrayListOf<SyncUserServiceFeeConfig>()

        // The WHERE condition on sfft.tableUid drops configurations that have no link row, so the
        // LEFT JOIN behaves like an inner join; a configuration linked twice to the same table is
        // returned twice.
        val sql =
            "SELECT sfc.* FROM $tableName sfc LEFT JOIN userservicefeefortable sfft ON sfc.uid=sfft.configUid WHERE sfft.tableUid=$tableUid"

        val cursor = database.rawQuery(sql, null)
        cursor?.apply {
            // moveToFirst returns false for an empty result, so the method returns an empty list.
            if (moveToFirst()) {
                while (!isAfterLast) {
                    list.add(fromCursor(this))

                    moveToNext()
                }
            }
        }
        cursor?.close()

        return list
    }

    private fun fromCursor(cursor: Cursor): SyncUserServiceFeeConfig {
        val config = SyncUserServiceFeeConfig()

        // Indexes 0 to 13 follow the column order of createTable, which sfc.* preserves, so any
        // new column must be added at the end or these reads shift.
        config.id = cursor.getInt(0)
        config.uid = cursor.getLong(1)
        config.userId = cursor.getInt(2)
        config.name = cursor.getString(3)
        config.feeType = cursor.getInt(4)
        // A NULL decimal comes back as null from getString and stays null instead of reaching the
        // BigDecimal constructor.
        config.feeValue = cursor.getString(5)?.let { BigDecimal(it) }
        config.feeTimeType = cursor.getInt(6)
        config.feeTimeValue = cursor.getString(7)?.let { BigDecimal(it) }
        config.maxFeeValue = cursor.getString(8)?.let { BigDecimal(it) }
        config.freeCondition = cursor.getString(9)
        config.effectiveWeekDays = cursor.getString(10)
        config.effectiveBeginTime = cursor.getString(11)
        config.effectiveEndTIme = cursor.getString(12)
        // A NULL status reads as 1, since the schema comment treats null as in effect.
        config.status = if (cursor.isNull(13)) 1 else cursor.getInt(13)

        return config
    }
}
