/*
 * Returns a product's occupied quantity from StockRecordProviderImpl while
 * AppSettings.isLockEnabled is set. It returns zero when the setting is off or no record matches.
 */
package cn.valririo.www.pendingorder

import cn.valririo.www.app.AppSettings
import java.math.BigDecimal

/**
 * 根据库存占用记录计算剩余库存数量
 */
@Suppress("unused")
class RemainingQuantityImpl : RemainingQuantityProvider {

    private val mLock by lazy { OrderLockConstants() }
    private val mQuery by lazy { TableOrderManager() }
    private val mMatcher by lazy { StockRecordProviderImpl() }

    override fun getRemainingQuantity(productUid: Long, orderItemUid: Long): BigDecimal {
        // 开启时从库存占用记录中取剩余数量
        if (AppSettings.isLockEnabled) {
            val record = mMatcher.findStockRecord(productUid, orderItemUid)
            if (record != null) {
                // This value already has the pending item's quantity subtracted, so it can fall
                // below zero.
                return record.occupiedQuantity!!
            }
        }
        return BigDecimal.ZERO
    }
}
