/*
 * Serializable order snapshot with the amount due, the amount actually received, a product list
 * and optional promotion groups. The three fee fields default to null, so callers may leave them
 * out.
 */
package cn.valririo.www.mo.couponPaySwitch

import java.io.Serializable
import java.math.BigDecimal

data class ConsumeCouponOrderInfo(var orderNumber: String,
                                  var shouldReceivedMoney: BigDecimal,
                                  var actualReceivedMoney: BigDecimal,
                                  var productList: MutableList<ConsumeCouponOrderInfoProduct>,
                                  var promotionComboGroupInfos: MutableList<PromotionComboGroupInfo>?,
                                  var serviceFee: BigDecimal? = null,
                                  var siteFee: BigDecimal? = null,
                                  var nullBarcodeProductFee: BigDecimal? = null,
) : Serializable {
    companion object {
        /**
         * A fixed serialVersionUID lets Java serialization accept stored instances after
         * compatible changes to this class.
         */
        private const val serialVersionUID = -110L
    }
}
