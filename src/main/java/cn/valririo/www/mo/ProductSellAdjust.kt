/*
 * Holds one product's adjustment quantities as a serializable value; only batchNo can change after
 * construction.
 */
package cn.valririo.www.mo

import java.io.Serializable
import java.math.BigDecimal

/**
 * 结余调整产品
 */
data class ProductSellAdjust(
    val productUid: Long,
    val subQty: BigDecimal,
    val adjustQty: BigDecimal,

    val hasSub: Boolean,
    val productUnitUid: Long?,
    val productUnitName: String?,
    val updateDatetime: String?,
    val isAuto: Boolean,

    /**
     * 批号
     */
    var batchNo: String = ""
) : Serializable {

    companion object {
        /**
         * Fixed stream version; changing it breaks reading previously serialized instances.
         */
        private const val serialVersionUID = -1571862697L
    }
}
