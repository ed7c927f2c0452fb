package cn.valririo.www.pendingorder

import cn.valririo.www.app.AppSettings
import cn.valririo.www.util.IndustryChecks
import java.math.BigDecimal

/**
 * 计算商品的剩余库存数量
 */
class RemainingQuantityCalculator {

    private val mDb by lazy { StockRecordProviderImpl() }

    fun getRemainingQuantity(productUid: Long, orderItemUid: Long): BigDecimal {
        if (AppSettings.isLockEnabled) {
            // Outside this mode the occupied quantity comes from StockOccupation and the
            // record lookup is skipped.
            if (!IndustryChecks.isTqModeSix()) {
                return StockOccupation.getOccupiedQty(productUid)
            }
            val record = mDb.findStockRecord(productUid, orderItemUid)
            if (record != null) {
                return record.occupiedQuantity!!
            }
        }
        // Zero also covers a missing record in mode six.
        return BigDecimal.ZERO
    }
}
