/*
 * Payload for ChaseResponse, holding nullable timestamp and sign strings.
 */
package cn.valririo.www.vo.cloudPrint

data class ChaseResponseData (
    val timestamp: String?,
    val sign: String?
)
