/*
 * Reply with nullable code, msg and ChaseResponseData payload.
 */
package cn.valririo.www.vo.cloudPrint

data class ChaseResponse (
    val code: String?,
    val msg: String?,
    val data: ChaseResponseData?
)
