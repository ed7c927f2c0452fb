/*
 * Describes one package item by name and barcode, with its quantity, unit price, total price and
 * discount amount all held as BigDecimal.
 */
package cn.valririo.www.mo.couponPaySwitch

import java.io.Serializable
import java.math.BigDecimal

data class PackageProduct(
    var goodName: String,
    var unitPrice: BigDecimal,
    var totalPrice: BigDecimal,
    var barcode: String,
    var quantity: BigDecimal,
    var discountAmount: BigDecimal
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -26263L
    }
}
