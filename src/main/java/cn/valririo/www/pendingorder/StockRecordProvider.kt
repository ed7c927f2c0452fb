package cn.valririo.www.pendingorder

import cn.valririo.www.order.StockOccupation

/**
 * 库存记录查询接口
 */
@Suppress("unused")
interface StockRecordProvider {

    /**
     * 根据商品 UID 和待处理项 UID 查询对应的库存占用记录
     *
     * @param productUid 商品 UID
     * @param pendingOrderItemUid 待处理项 UID
     * @return 匹配的库存占用记录，无匹配时返回 null
     */
    fun findStockRecord(productUid: Long, pendingOrderItemUid: Long): StockOccupation?
}
