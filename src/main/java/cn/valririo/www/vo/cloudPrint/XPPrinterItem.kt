/*
 * Serializable pair of name and sn strings.
 */
package cn.valririo.www.vo.cloudPrint

import java.io.Serializable

data class XPPrinterItem (
    val name: String,
    val sn: String
) : Serializable {
    companion object {
        /**
         * Changing this value breaks deserializing previously serialized instances.
         */
        private const val serialVersionUID = -15561L
    }
}
