/*
 * Keeps coupon pay-method switches in a local table with one row per unique paymethodCode, and
 * turns matching rows into SdkCustomerPayMethod objects. createTable has to run before
 * queryPayMethods.
 */
package cn.valririo.www.db

import cn.valririo.www.util.DecimalUtil
import cn.valririo.www.vo.SdkCustomerPayMethod
import java.util.ArrayList

object CouponPaySwitchTable : BaseTable() {
    init {
        tableName = "couponPaySwitch"
    }

    override fun createTable(): Boolean {
        val sql = "CREATE TABLE IF NOT EXISTS $tableName (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                "`userId` INT(10) NOT NULL," +
                "`paymethodCode` INT NOT NULL," +
                "`showName` VARCHAR(50) NOT NULL," +
                "`enable` SMALLINT(4) NOT NULL," +
                "`paySubNumber` INT(11) NOT NULL DEFAULT 0," +
                "UNIQUE(paymethodCode)" +
                ");"

        database.execSQL(sql)

        return true
    }

    /**
     * Each row maps paymethodCode to code and showName to both name and apiName, and keeps enable
     * as stored; paySubNumber is not read. A new uid is generated for each row on every call, so
     * two calls give different uids for the same row. isOem, useForRecharge and showInClient are
     * fixed at 0, 0 and 1.
     */
    fun queryPayMethods(selection: String, selectionArgs: Array<String>): ArrayList<SdkCustomerPayMethod> {
        val customerPayMethods = arrayListOf<SdkCustomerPayMethod>()

        val cursor = database.query(tableName, null, selection, selectionArgs, null, null, null)

        cursor?.apply {
            if (moveToFirst()) {
                while (!isAfterLast) {
                    val customerPayMethod = SdkCustomerPayMethod()
                    customerPayMethod.uid = DecimalUtil.generateUid()
                    customerPayMethod.code = getInt(2)
                    customerPayMethod.name = getString(3)
                    customerPayMethod.apiName = getString(3)
                    customerPayMethod.enable = getInt(4)
                    customerPayMethod.isOem = 0
                    customerPayMethod.useForRecharge = 0
                    customerPayMethod.showInClient = 1

                    customerPayMethods.add(customerPayMethod)

                    moveToNext()
                }
            }

            close()
        }

        return customerPayMethods
    }

}
