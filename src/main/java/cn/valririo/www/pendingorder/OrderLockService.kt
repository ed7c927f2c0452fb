/*
 * Declares conversions from an OrderDetail to a CheckoutCart or a HangReceipt, and the creation of
 * pending order items and hang orders. toSession takes an optional table and customer.
 * createOrderItem builds a PendingOrderItem from a Product and its UIDs. createHangOrder builds an
 * OrderDetail from a CheckoutCart and a table status, with an optional source type, remark,
 * balance and parent order.
 */
package cn.valririo.www.pendingorder

import cn.valririo.www.basket.CheckoutCart
import cn.valririo.www.order.OrderDetail
import cn.valririo.www.order.PendingOrderItem
import cn.valririo.www.order.PendingOrderSourceType
import cn.valririo.www.order.TableOrder
import cn.valririo.www.mo.HangReceipt
import cn.valririo.www.mo.Product
import cn.valririo.www.vo.SdkCustomer
import cn.valririo.www.vo.SdkRestaurantTable
import java.math.BigDecimal

/**
 * 订单与收银会话、挂单之间的转换及订单创建
 */
@Suppress("unused")
interface OrderLockService {
    fun toSession(orderDetail: OrderDetail, table: SdkRestaurantTable?, customer: SdkCustomer?): CheckoutCart
    fun toHangReceipt(orderDetail: OrderDetail): HangReceipt
    fun createOrderItem(
        product: Product,
        customerUid: Long,
        tableUid: Long,
        uid: Long,
        hasCustomization: Boolean,
        customProductUid: String,
        parentOrderDetail: OrderDetail?
    ): PendingOrderItem
    fun createHangOrder(
        session: CheckoutCart,
        customerUid: Long,
        employeeUid: Long,
        tableStatus: TableOrder,
        hangOrderType: PendingOrderSourceType?,
        promotionOptionUid: Long,
        remark: String?,
        actualBalance: BigDecimal?,
        parentOrderDetail: OrderDetail?
    ): OrderDetail
}
