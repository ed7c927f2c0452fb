/*
 * Serializable, mutable record of one product's pickup and rush flags, each paired with optional
 * overtime text.
 */
package cn.valririo.www.mo.kdsV2Valririo

import cn.valririo.www.util.DecimalUtil
import java.io.Serializable

data class KdsProcessProduct(
    //唯一标识
    var uid: Long,
    //当前餐饮商品对象注册主键
    var productUid: Long,
    //是否取餐，0：未取餐 1：已取餐
    var plateDish: Int,
    //取餐造成超时的具体时间
    var plateDishOverTime: String?,
    //是否催菜，0：未催菜，1：已催菜
    var cookDish: Int,
    //催菜造成的超时的具体时间
    var cookDishOverTime: String?,
) : Serializable {
    /**
     * Starts a new record with a generated uid, both flags at 0 and no overtime times.
     */
    constructor(productUid: Long) : this(
        DecimalUtil.generateUid(),
        productUid,
        0,
        null,
        0,
        null

    )

    companion object {
        private const val serialVersionUID = -58L
    }
}
