/*
 * Payload holding two non-null strings, id and origin_id.
 */
package cn.valririo.www.vo.cloudPrint

data class YlyPrintResponse(
    val id: String,
    val origin_id: String
)
