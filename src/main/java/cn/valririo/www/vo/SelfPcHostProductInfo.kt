/*
 * Serializable product record with two uids, where barcode, name and rfid may be null.
 */
package cn.valririo.www.vo

import java.io.Serializable

data class SelfPcHostProductInfo(
    val barcode: String?,
    val productName: String?,
    val productUId: Long,
    val rfid: String?,
    val uid: Int,
) : Serializable {

}
