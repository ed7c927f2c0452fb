/*
 * One page of schedule results with page number, page size and total count; the result list may be
 * null.
 */
package cn.valririo.www.vo

data class ProductPriceScheduleDetailsData(
    val currPage: Int,
    val pageSize: Int,
    var result: List<ProductPriceScheduleDetailResult>?,
    val totalSize: Int,
)
