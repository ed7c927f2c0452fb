/*
 * Serializable scan payment request in which the pay method may be null but the amount may not.
 */
package cn.valririo.www.mo

import cn.valririo.www.vo.SdkCustomerPayMethod
import java.io.Serializable
import java.math.BigDecimal

data class PayScanRequest(
    /**
     * 待收款金额
     */
    val amount: BigDecimal,
    /**
     * 支付方式
     */
    val payMethod: SdkCustomerPayMethod?,
) : Serializable
