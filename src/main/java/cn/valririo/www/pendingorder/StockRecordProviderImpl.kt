/*
 * Finds a product's stock occupation rows and returns the first one, with the pending item's
 * quantity taken off its occupiedQuantity. It returns null when the product has no rows.
 */
package cn.valririo.www.pendingorder

import cn.valririo.www.db.DatabaseHelper
import cn.valririo.www.db.ProductStockOccupationTable
import cn.valririo.www.database.table.PendingOrderItemDao
import cn.valririo.www.order.StockOccupation
import java.math.BigDecimal

/**
 * 按商品查询库存占用记录，并扣除指定待处理项的数量
 */
class StockRecordProviderImpl : StockRecordProvider {

    private val mDb by lazy { DatabaseHelper.getDatabase() }

    override fun findStockRecord(productUid: Long, pendingOrderItemUid: Long): StockOccupation? {
        val selection = "productUid=?"
        val params = arrayOf(productUid.toString())
        val occupations = ProductStockOccupationTable.queryOccupations(selection, params)
        var pendingItemQuantity: BigDecimal? = BigDecimal.ZERO
        // A UID of zero or below skips the item lookup, so nothing is subtracted.
        if (pendingOrderItemUid > 0L) {
            // If the item is not found the subtrahend becomes zero.
            val pendingItem = PendingOrderItemDao.getInstance().queryByUid(pendingOrderItemUid)
            pendingItemQuantity = pendingItem?.quantity ?: BigDecimal.ZERO
        }
        if (occupations.isNotEmpty()) {
            // Only the first row is used. Example: an occupiedQuantity of 10 and a pending item
            // quantity of 3 return 7. The change is made on the returned object and is not written
            // back here.
            val occupation = occupations[0]!!
            occupation.occupiedQuantity = occupation.occupiedQuantity?.subtract(pendingItemQuantity)
            return occupation
        }
        return null
    }
}
