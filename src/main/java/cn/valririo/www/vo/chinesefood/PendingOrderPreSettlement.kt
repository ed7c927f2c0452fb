/*
 * Pairs a pending order's uid with the payment records already taken against it; payInfos and both
 * timestamps may be null and can be reassigned.
 */
package cn.valririo.www.vo.chinesefood

import cn.valririo.www.mo.pay_data.PayInfoData

data class PendingOrderPreSettlement(val uid: Long,
                                     val pendingOrderUid: Long,
                                     var payInfos: List<PayInfoData>?,//已支付信息
                                     var createdDateTime: String?, //创建时间
                                     var updatedDateTime: String?   //更新时间
)
