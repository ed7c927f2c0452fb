/*
 * Builds a HangReceipt for a restaurant table's pending order, taking the uid, cashier, creation
 * time and seat count from the table status.
 */
package cn.valririo.www.hang.convert

import cn.valririo.www.basket.CheckoutCart
import cn.valririo.www.mo.HangReceipt
import cn.valririo.www.mo.Product
import cn.valririo.www.vo.SdkRestaurantTable

object HangReceiptBuilder {

    @JvmStatic
    fun buildHangReceipt(mTable: SdkRestaurantTable, hangProducts: List<Product>): HangReceipt {
        // Each product is stamped in place with the table's pendingOrderUid, so the caller's
        // Product objects change; the receipt also holds that same list.
        val pendingOrderUid = mTable.tableStatus.pendingOrderUid

        for (product in hangProducts) {
            product.hangReceiptUid = pendingOrderUid
        }

        val hangReceipt = HangReceipt()
        hangReceipt.uid = pendingOrderUid
        hangReceipt.products = hangProducts
        hangReceipt.cashierUid = mTable.tableStatus.cashierUid
        hangReceipt.datetime = mTable.tableStatus.createdDateTime
        hangReceipt.cnt = mTable.tableStatus.seatCount
        hangReceipt.sdkRestaurantTables = arrayListOf(mTable)
        hangReceipt.tableUids = mTable.uid.toString()
        return hangReceipt
    }

    @JvmStatic
    fun buildHangReceipt(sellingData: CheckoutCart): HangReceipt {
        // Uses only the first table in the cart and its resultPlus products; indexing [0] fails if
        // the cart has no tables.
        return buildHangReceipt(sellingData.sdkRestaurantTables[0], sellingData.resultPlus)
    }
}
