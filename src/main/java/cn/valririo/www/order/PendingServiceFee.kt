package cn.valririo.www.order

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * amount (OriServiceFee) is a val, so the amount before the price change stays fixed while
 * serviceFee is edited. The JSON keeps the ServiceFee* names. The serialVersionUID must not change.
 */
data class PendingServiceFee(
    /**
     * 挂单的餐台费状态
     */
    @SerializedName("ServiceFeeState") var id: Int = 0,
    /**
     * 改价前的餐台费的金额
     */
    @SerializedName("OriServiceFee") val amount: BigDecimal = BigDecimal.ZERO,
    /**
     * 餐台费的金额
     */
    @SerializedName("ServiceFee") var serviceFee: BigDecimal = BigDecimal.ZERO,

    /**
     * 餐台费的uid
     */
    @SerializedName("ServiceFeeUid") val uid: Long = 0,

    /**
     * 餐台费名称
     */
    @SerializedName("ServiceFeeName") var name: String? = null,
    /**
     * 餐台费金额类型
     */
    @SerializedName("ServiceFeeType") val feeType: Int = 0
) : Serializable {

    /**
     * Every constructor parameter has a default, so Kotlin also generates a no-argument
     * constructor. A const serialVersionUID in the companion becomes a static field of
     * PendingServiceFee, where Java serialization looks for it.
     */
    companion object {
        private const val serialVersionUID: Long = 1014275137297422460
    }
}
