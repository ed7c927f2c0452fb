/*
 * Holds a dishes status with its total and served quantities, which default to Normal and zero.
 */
package cn.valririo.www.order

import java.io.Serializable
import java.math.BigDecimal

data class TableDishesStatus(var dishesStatus: DishesStatus = DishesStatus.Normal,
                             var dishedTotalQty: BigDecimal = BigDecimal.ZERO,
                             var dishedServedQty: BigDecimal = BigDecimal.ZERO) : Serializable {
    companion object {
        /**
         * A fixed serialVersionUID keeps stored forms readable while the fields stay compatible.
         */
        private const val serialVersionUID: Long = 8510289467618624058L
    }
}
