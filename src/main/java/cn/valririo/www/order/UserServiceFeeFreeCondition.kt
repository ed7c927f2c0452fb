package cn.valririo.www.order

/**
 * 用户的服务费免单条件
 */
data class UserServiceFeeFreeCondition(
    /**
     * 免单条件
     */
    var condition: String?,
    /**
     * 条件对应的值
     */
    var value: String?,
)
