/*
 * Payload of two string lists, no and ok, both declared non-null.
 */
package cn.valririo.www.vo.cloudPrint

data class FeieAddPrinterResponse (
    val no: List<String>,
    val ok: List<String>
)
