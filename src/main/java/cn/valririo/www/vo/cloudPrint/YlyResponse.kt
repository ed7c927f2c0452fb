/*
 * Generic reply wrapper with error and error_description strings and a nullable body of type T.
 */
package cn.valririo.www.vo.cloudPrint

data class YlyResponse<T>(
    val error: String,
    val error_description: String,
    val body: T?
)
