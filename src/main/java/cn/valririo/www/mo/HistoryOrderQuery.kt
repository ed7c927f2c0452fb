/*
 * Filter fields for a history order query, each null until set.
 */
package cn.valririo.www.mo

import java.io.Serializable

/**
 * 历史订单业务可用以下参数以查询单据
 */
class HistoryOrderQuery : Serializable {
    var sentState: Int? = null
    var startDatetime: String? = null
    var endDatetime: String? = null
}
