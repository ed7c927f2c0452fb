package cn.valririo.www.vo.adyen

import java.io.Serializable
import java.math.BigDecimal

/**
 * Adyen金额对象
 *
 * @param currency 货币
 * @param value 金额
 *
 */
data class AdyenAmount(val currency: String?, val value: BigDecimal) : Serializable {

    /**
     * The serialVersionUID is fixed so serialized amounts stay readable; changing it makes Java
     * deserialization of stored instances fail.
     */
    companion object {
        private const val serialVersionUID = -8340966896850989444L
    }
}
