/*
 * Mutable settings for a piece format and whether customer price, production date and expiry date
 * sync; all start null.
 */
package cn.valririo.www.mo

class SdkPieceFormat {
    /**
     * 计件格式
     */
    var PieceFormat: String? = null

    /**
     * 同步会员价
     */
    var SyncCustomerPrice: Boolean? = null

    /**
     * 同步生产时间
     */
    var SyncProductionDate: Boolean? = null

    /**
     * 同步失效日期
     */
    var SyncExpiredDate: Boolean? = null
}
