/*
 * Describes one stock batch of a product: quantity, batch number, production and expiry dates, and
 * the unit it was produced in.
 */
package cn.valririo.www.mo.diningCar

import java.io.Serializable
import java.math.BigDecimal

/**
 * All dates are plain strings, so any parsing or ordering happens outside this class.
 */
data class TasteDetailItem(
    val userId: Int,
    val productUid: Long,
    val stock: BigDecimal,
    val batchNo: String,
    val productionDate: String,
    val datetime: String,
    val currentStock: BigDecimal,
    val addType: Int,
    val expiryDate: String,
    val produceProductUnitUid : Long,
    val produceProductUnitName : String
) : Serializable
