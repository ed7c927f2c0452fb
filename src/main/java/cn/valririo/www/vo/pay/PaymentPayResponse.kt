/*
 * Pairs a payment request with its SDK result, which may be null. The remark and the two flags are
 * set after construction, so data-class equality ignores them.
 */
package cn.valririo.www.vo.pay

import cn.valririo.www.vo.SdkOnlinePayResult
import java.io.Serializable

data class PaymentPayResponse(
   val paymentPayRequest: PaymentPayRequest,
   val sdkOnlinePayResult: SdkOnlinePayResult?,
): Serializable {
   var remark: String? = null
   var isForceComplete: Boolean = false
   var clearLocalPreOrder: Boolean = false
}
