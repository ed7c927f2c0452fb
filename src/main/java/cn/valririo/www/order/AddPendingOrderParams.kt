/*
 * Carries the inputs for adding a pending order as one serializable value with only val fields;
 * just pendingOrderUid and newTableStatusUid are required, and every other field has a default, so
 * callers pass only the options they change.
 */
package cn.valririo.www.order

import java.io.Serializable

data class AddPendingOrderParams(
    /**
     * 挂单的uid
     */
    val pendingOrderUid: Long,

    /**
     * 新的餐台的状态uid
     */
    val newTableStatusUid: Long,

    /**
     * 挂单来源类型
     */
    val pendingOrderSourceType: PendingOrderSourceType = PendingOrderSourceType.Normal,

    /**
     * 挂单来源单据的uid
     */
    val sourceUid: Long = 0,

    /**
     * 挂单来源单据的单号
     */
    val sourceNumber: String? = null,

    /**
     * 是否属于修改，默认false
     */
    val isModify: Boolean = false,

    /**
     * 是否是自助点餐
     */
    val isSelfOrder: Boolean = false,

    /**
     * 是否是自助点餐自动加菜
     */
    val isSelfOrderAuto: Boolean = false,

    /**
     * 是否打印厨房单，默认true
     */
    val printKitchenReceipt: Boolean = true,

    /**
     * 临时餐台状态的uid
     */
    val temporaryTableStatusUid: Long = 0,

    /**
     * 是否计算餐台费，默认true
     */
    val calculateServiceFee: Boolean = true,

    /**
     * 是否打印餐台小票，默认true
     */
    val printTableReceipt: Boolean = true,
) : Serializable {
    companion object {
        /**
         * Fixed serialization id; changing it stops previously serialized instances from
         * deserializing.
         */
        private const val serialVersionUID: Long = -8773210019827870291
    }
}
