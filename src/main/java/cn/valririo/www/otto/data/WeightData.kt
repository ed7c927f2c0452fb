/*
 * Mutable holder pairing a CDProduct with weight, tare and an integer status.
 */
package cn.valririo.www.otto.data

import java.math.BigDecimal

internal class WeightData(
    var cdProduct: CDProduct? = null,
    var weight: BigDecimal? = null,
    var tare: BigDecimal? = null,
    var status: Int = 0,
)
