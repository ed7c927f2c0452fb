/*
 * Holds one ordered product line of a coupon consumption order (identity, quantity, prices,
 * attribute list and optional combo-group details) as a mutable, Serializable data class.
 */
package cn.valririo.www.mo.couponPaySwitch

import java.io.Serializable
import java.math.BigDecimal

/**
 * The combo-group fields and the third-party sku code default to null, so products outside a combo
 * can omit them; the attribute list is nullable but has no default and must be passed.
 */
data class ConsumeCouponOrderInfoProduct(
    /**
     * 商品类别名称
     */
    var productCategoryName: String,
    /**
     * 商品条码
     */
    var productNumber: String,
    /**
     * 商品编号
     */
    var productUid: Long,
    /**
     * 商品名称
     */
    var productName: String,
    /**
     * 商品数量
     */
    var quantity: BigDecimal,
    /**
     * 商品单价(下单时商品的售价)
     */
    var originalPrice: BigDecimal,
    /**
     * 商品现价(商品售价被修改的金额)
     */
    var nowPrice: BigDecimal,
    /**
     * 商品优惠后金额（商品下单时的小计）
     */
    var shouldReceivedMoney: BigDecimal,
    /**
     * 商品口味列表
     */
    var attributeList: MutableList<PrepareCouponProductAttribute>?,
    /**
     * 第三方skuCode
     */
    var thirdPartySkuCode: String? = null,
    /**
     * 组合商品的组Id
     */
    var promotionComboGroupUId: Long? = null,
    /**
     * 套餐批次号
     */
    var promotionComboGroupBatchUid: String? = null,
    /**
     * 组数量
     */
    var promotionComboGroupQuantity: BigDecimal? = null,
    /**
     * 组合商品的组名称
     */
    var promotionComboGroupName: String? = null,
    /**
     * 组合商品的组总价
     */
    var promotionComboGroupPrice: BigDecimal? = null,

) : Serializable {
    companion object {
        /**
         * Fixed serialization version id; changing it breaks deserialization of previously
         * serialized instances.
         */
        private const val serialVersionUID = -38L
    }
}
