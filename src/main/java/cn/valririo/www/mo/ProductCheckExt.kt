package cn.valririo.www.mo

import java.math.BigDecimal

/**
 * Identifies one product's counted stock within a plan, participant, unit and batch.
 */
data class ProductCheckExt(
    val planUid: Long, /**盘点计划uid*/
    val participantUid: Long, /**盘点计划参与者uid*/
    val productUid: Long, /**商品ID*/
    val unitStock: BigDecimal, /**盘点单位库存*/
    val unitUid: Long, /**单位id*/
    val batchUid: Long, /**批号id*/
)
