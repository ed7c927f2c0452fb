package cn.valririo.www.order

import java.io.Serializable
import java.math.BigDecimal

/**
 * OriServiceFee is a val, so the amount before the price change stays fixed while ServiceFee is
 * edited. The serialVersionUID must not change.
 */
data class ServiceFeeInfo(
    /**
     * 挂单的餐台费状态
     */
    var ServiceFeeState: Int = 0,
    /**
     * 改价前的餐台费的金额
     */
    val OriServiceFee: BigDecimal = BigDecimal.ZERO,
    /**
     * 餐台费的金额
     */
    var ServiceFee: BigDecimal = BigDecimal.ZERO,

    /**
     * 餐台费的uid
     */
    val ServiceFeeUid: Long = 0,

    /**
     * 餐台费名称
     */
    var ServiceFeeName: String? = null,
    /**
     * 餐台费金额类型
     */
    val ServiceFeeType: Int = 0
) : Serializable {

    companion object {
        private const val serialVersionUID: Long = 1014275137297422460
    }
}
