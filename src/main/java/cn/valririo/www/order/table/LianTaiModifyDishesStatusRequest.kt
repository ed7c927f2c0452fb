package cn.valririo.www.order.table

import cn.valririo.www.order.DishesStatus

/**
 * Pairs an optional dishes status with optional order info models, both null by default.
 */
data class LianTaiModifyDishesStatusRequest(var DishesStatus: DishesStatus? = null,
                                            var Models: List<OrderInfo>? = null)
