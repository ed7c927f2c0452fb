/*
 * Holds one attribute of a pre-order product as a serializable record; the three price fields are
 * nullable but have no defaults, so callers must pass them.
 */
package cn.valririo.www.mo.couponPaySwitch

import java.io.Serializable
import java.math.BigDecimal

/**
 * @Package: cn.valririo.www.mo.couponPaySwitch
 * @Description: 券支付数据切换工具：预订单商品属性
 */
data class PrepareCouponProductAttribute(
  var uid: Long,
  var attributeGroup: String,
  var attributeName: String,
  var packageUid: Long,
  var systemPrice: BigDecimal?,
  var sellPrice: BigDecimal?,
  var subtotal: BigDecimal?,
) : Serializable {
  companion object {
    /**
     * Fixed serialization version; streams written under a different value are rejected on
     * deserialization.
     */
    private const val serialVersionUID: Long = -25547
  }
}
