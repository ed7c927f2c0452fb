/*
 * Keeps customer point pay-method switches in a local table with one row per unique code, and
 * returns them as SdkCustomerPayMethod objects. createTable sets the column order that
 * queryPayMethods reads by index.
 */
package cn.valririo.www.db

import cn.valririo.www.util.DecimalUtil
import cn.valririo.www.vo.SdkCustomerPayMethod
import java.util.ArrayList

object CustomerPointPaySwitchTable:BaseTable() {
    init {
        tableName = "CustomerPointPaySwitch"
    }

    override fun createTable(): Boolean {
        val sql = "CREATE TABLE IF NOT EXISTS $tableName (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                "`code` INT NOT NULL," +
                "`showName` VARCHAR(32) NOT NULL," +
                "`payMethod` VARCHAR(32) NOT NULL," +
                "`useValririoCustomer` TINYINT(4) NOT NULL," +
                "`userId` INT(10) NOT NULL," +
                "`currencyType` VARCHAR(32) NOT NULL," +
                "`sysCreateTime` DATETIME NOT NULL," +
                "`sysUpdateTime` DATETIME DEFAULT NULL," +
                "UNIQUE(code)" +
                ");"

        database.execSQL(sql)

        return true
    }

    /**
     * Reads code, showName and payMethod from columns 1 to 3, and payMethod becomes both name and
     * apiName. The table has no enable column, so every result is marked enabled. A new uid is
     * generated for each row on every call. useValririoCustomer, currencyType and the two
     * timestamps are not read.
     */
    fun queryPayMethods(selection: String?, selectionArgs: Array<String>?) :ArrayList<SdkCustomerPayMethod>{
        val customerPayMethods = arrayListOf<SdkCustomerPayMethod>()

        // A null selection with null arguments returns every row in the table.
        val cursor = database.query(tableName, null, selection, selectionArgs, null, null, null)

        cursor?.run {
            if (moveToFirst()) {
                while (!isAfterLast) {
                    val customerPayMethod = SdkCustomerPayMethod()
                    customerPayMethod.uid = DecimalUtil.generateUid()
                    customerPayMethod.code = getInt(1)
                    customerPayMethod.showName = getString(2)
                    customerPayMethod.name = getString(3)
                    customerPayMethod.enable = 1
                    customerPayMethod.isOem = 0
                    customerPayMethod.useForRecharge = 0
                    customerPayMethod.showInClient = 1
                    customerPayMethod.apiName = customerPayMethod.name
                    customerPayMethods.add(customerPayMethod)

                    moveToNext()
                }
            }

            close()
        }

        return customerPayMethods
    }
}
