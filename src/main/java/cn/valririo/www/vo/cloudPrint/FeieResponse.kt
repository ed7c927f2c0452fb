/*
 * Generic reply wrapper with a nullable payload of type T and non-null msg, ret and
 * serverExecutedTime.
 */
package cn.valririo.www.vo.cloudPrint

data class FeieResponse<T>(
    val data: T?,
    val msg: String,
    val ret: Int,
    val serverExecutedTime: Int
)
