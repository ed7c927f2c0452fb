/*
 * Holds a mutable record of one checkout operation, typed by one of the OPERATE_TYPE codes below,
 * with optional product, payment and error details. Each instance gets a fresh uid, its creation
 * time, and the logged-in cashier's uid and name, all set when it is constructed.
 */
package cn.valririo.www.mo

import cn.valririo.www.app.RamStatic
import cn.valririo.www.util.DecimalUtil
import java.math.BigDecimal

const val OPERATE_TYPE_ADD = 0

const val OPERATE_TYPE_DELETE = 1

const val OPERATE_TYPE_CLEAR = 2

const val OPERATE_TYPE_STARTPAY = 3

const val OPERATE_TYPE_PAY_COMPLETE = 4

const val OPERATE_TYPE_SCAN_FAIL = 5

const val OPERATE_TYPE_PAY_FAIL = 6

/**
 * 结账记录相关
 */
class ShoppingOperateLog {
    var uid: Long = DecimalUtil.generateUid()
    var cashierUid: Long = RamStatic.cashierData.loginCashier.uid
    var shoppingUid: Long = 0
    var cashierName: String? = RamStatic.cashierData.loginCashier.name
    var operateDateTime: Long = System.currentTimeMillis()
    var operateContent: String? = null
    /**
     * Defaults to 0, which equals OPERATE_TYPE_ADD.
     */
    var operateType: Int = 0
    var quantity: BigDecimal? = null
    var productName: String? = null
    var barcode: String? = null
    var price: BigDecimal? = null
    var payName: String? = null
    var payCode: Int? = null
    var payAmount: BigDecimal? = null
    var errorMsg: String? = null
}
