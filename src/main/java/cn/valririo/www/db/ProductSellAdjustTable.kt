/*
 * Creates the table of delayed stock deductions per product and batch number. Each row holds the
 * deducted and adjusted quantities, whether deduction is delayed, the unit and an auto-fill flag.
 */
package cn.valririo.www.db

import cn.valririo.www.util.DateUtil

object ProductSellAdjustTable : BaseTable() {
    init {
        tableName = "productSellAdjust"
    }

    override fun createTable(): Boolean {
        // The updateDatetime default is the string from DateUtil.getNowDateTimeStr() captured when
        // this statement is built, so later rows inserted without a time get that fixed value.
        // UNIQUE(productUid, batchNo) allows one row per product and batch.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tableName +
            " (`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                "`productUid` INT(19) NOT NULL," +                  // 商品Uid
                "`subQty` DECIMAL(9,5) DEFAULT '0'," +              // 延迟扣减数量
                "`adjustQty` DECIMAL(9,5) DEFAULT '0'," +           // 调整的延迟扣减数量
                "`hasSub` TINYINT(2) DEFAULT '0'," +                // 是否延迟扣减，0否，1是
                "`productUnitUid` BIGINT(19)," +
                "`productUnitName` VARCHAR(32)," +
                "`updateDatetime` DATETIME DEFAULT '" + DateUtil.getNowDateTimeStr() + "'," +           // 最新的更新时间
                "`isAuto` TINYINT(2) DEFAULT NULL," +               // 是否自动填充
                "`batchNo` VARCHAR(32) DEFAULT ''," +               // 批号
                "UNIQUE(productUid, batchNo));")     // 商品Uid+批号唯一
        return true
    }
}
