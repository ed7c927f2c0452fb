/*
 * Carries an online payment request. Required fields go through the constructor. Bill info,
 * extension params and body details are set afterwards as mutable properties, which data-class
 * equals, hashCode and copy leave out.
 */
package cn.valririo.www.vo.pay

import cn.valririo.www.mo.AliPayProductItem
import cn.valririo.www.mo.OnlinePayBillInfo
import cn.valririo.www.mo.OnlinePayExtParams
import cn.valririo.www.vo.SdkCustomerPayMethod
import java.io.Serializable
import java.math.BigDecimal

data class PaymentPayRequest(
   val code: String,
   val payMethod: SdkCustomerPayMethod,
   val ticketUid: Long,
   val amount: BigDecimal,
   val products: List<AliPayProductItem>?,
   val cashierNumber: String?
): Serializable {
   var billInfo: OnlinePayBillInfo? = null
   var extraData: String? = null
   var extParams: OnlinePayExtParams? = null
   var newOnlinePay: Boolean? = null
   var businessType: String? = null
   var body: String? = null
}
