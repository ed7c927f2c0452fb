/*
 * Product uid and quantity, with a mutable update timestamp string.
 */
package cn.valririo.www.vo

import java.math.BigDecimal

data class SdkProductAutoSellOff(
    val productUid: Long,
    val quantity: BigDecimal,
    var updateDateTime: String,
) {

}
