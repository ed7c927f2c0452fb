/*
 * Serializable value record tying a user and a device to that device's type and IP address.
 */
package cn.valririo.www.mo.kdsV2Valririo

import java.io.Serializable

data class ClientIpMo(val deviceType: String, val userId: Long, val deviceId: String, val deviceIp: String) : Serializable {
    companion object {
        private const val serialVersionUID = -57L
    }
}
