/*
 * Holds one pre-order product line as a mutable serializable record; identity, quantity and price
 * are required, while the third-party SKU code and the promotion combo group fields default to
 * null.
 */
package cn.valririo.www.mo.couponPaySwitch

import java.io.Serializable
import java.math.BigDecimal

/**
 * @Package: cn.valririo.www.mo.couponPaySwitch
 * @Description: 券支付数据切换工具：预订单商品
 */
data class PrepareCouponProduct(
  var productUid: Long,
  var barcode: String,
  var name: String,
  var quantity: BigDecimal,
  var price: BigDecimal,
  var thirdPartySkuCode: String? = null,
  var promotionComboGroupUId: Long? = null,
  var promotionComboGroupBatchUid: String? = null,
  var promotionComboGroupQuantity: BigDecimal? = null,
  var promotionComboGroupName: String? = null,
  var promotionComboGroupPrice: BigDecimal? = null
): Serializable {
  companion object {
    /**
     * Fixed serialization version; changing it makes instances serialized earlier fail to
     * deserialize.
     */
    private const val serialVersionUID: Long = 6381531958564636759
  }
}
