package cn.valririo.www.mo.couponPaySwitch

import java.io.Serializable
import java.math.BigDecimal

/**
 * @Package: cn.valririo.www.mo.couponPaySwitch
 * @Description: 券支付数据切换工具：预订单信息
 */
data class PrepareCouponOrderInfo(
  var paymentProducts: List<PrepareCouponProduct>,
  var serviceFee: BigDecimal? = null,
  var siteFee: BigDecimal? = null,
  var nullBarcodeProductFee: BigDecimal? = null
) : Serializable
