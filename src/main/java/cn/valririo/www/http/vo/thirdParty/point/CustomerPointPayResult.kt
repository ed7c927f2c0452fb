/*
 * Immutable serializable result of a customer points payment, holding its status and the local
 * order number.
 */
package cn.valririo.www.http.vo.thirdParty.point

import java.io.Serializable

data class CustomerPointPayResult(val payStatus: String, val localOrderNo: String) :
    Serializable {
    companion object {
        private const val serialVersionUID = -2977L
    }
}
