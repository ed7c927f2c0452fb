/*
 * Immutable serializable result of cancelling a customer points payment, with its status, currency
 * type and both local order numbers.
 */
package cn.valririo.www.http.vo.thirdParty.point

import java.io.Serializable

data class CustomerPointCancelPayResult(val cancelStatus: String, val localOrderNo: String, val currencyType: String, val localCancelOrderNo: String) :
    Serializable {
    companion object {
        private const val serialVersionUID = -2978L
    }
}
