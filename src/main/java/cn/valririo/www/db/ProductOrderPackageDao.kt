/*
 * Stores the processing-package lines of product orders locally and reads them back for refunds
 * and package totals. save writes one SdkProductOrderPackage as a new row, and query reads rows
 * through readRow. updateRefundQuantity and sumPackageFee both build on query, keyed by orderNo.
 * Decimal fields pass through DecimalUtil in both directions, so text written by decimalToString
 * must be readable by stringToDecimal. The column positions used in readRow depend on the column
 * order in createTable.
 */
package cn.valririo.www.db

import android.content.ContentValues

import cn.valririo.www.util.DecimalUtil
import cn.valririo.www.util.ListUtil
import cn.valririo.www.vo.SdkProductOrderPackage

import com.tencent.wcdb.Cursor

import java.math.BigDecimal

/**
 * 商品订单-加工包表
 */
object ProductOrderPackageDao : BaseTable() {

    init {
        tableName = "productorderpackage"
    }

    override fun createTable(): Boolean {
        // This column order fixes the cursor indexes 0 to 25 that readRow uses. save sets every
        // column except id, so the defaults of 0.00 and -2 apply only to inserts that leave those
        // columns out.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                "`userId` INT(10) NOT NULL," +
                "`productOrderId` INT(10) NOT NULL," +
                "`orderNo` VARCHAR(32) NOT NULL," +
                "`productUid` BIGINT(19) NOT NULL," +
                "`productName` VARCHAR(255) DEFAULT NULL," +
                "`productQuantity` DECIMAL(10,2) DEFAULT NULL," +
                "`eShopSellPrice` DECIMAL(10,2) DEFAULT NULL," +
                "`productBuyPrice` DECIMAL(10,2) DEFAULT NULL," +
                "`productSellPrice` DECIMAL(10,2) DEFAULT NULL," +
                "`productTotalProfit` DECIMAL(10,2) DEFAULT NULL," +
                "`productTotalAmount` DECIMAL(10,2) DEFAULT NULL," +
                "`productDiscount` DECIMAL(10,2) DEFAULT NULL," +
                "`isCustomerDiscount` INT(1) DEFAULT NULL," +
                "`customerDiscount` DECIMAL(10,2) DEFAULT NULL," +
                "`customerPrice` DECIMAL(10,2) DEFAULT NULL," +
                "`isCustomerPoint` SMALLINT(1) DEFAULT NULL," +
                "`usedPoint` DECIMAL(10,2) DEFAULT NULL," +
                "`discountTypes` VARCHAR(5000) DEFAULT NULL," +
                "`packageUserId` INT(10) DEFAULT NULL," +
                "`packageUid` BIGINT(19) DEFAULT NULL," +
                "`packageOptionName` VARCHAR(50) DEFAULT NULL," +
                "`state` SMALLINT(4) NOT NULL DEFAULT 0," +
                "`refundQuantity` DECIMAL(10,2) DEFAULT '0.00'," +
                "`refundState` SMALLINT(4) DEFAULT '-2'," +
                "`comment` VARCHAR(300) DEFAULT NULL" +
                ");")

        return true
    }

    fun save(data: SdkProductOrderPackage) {
        val values = ContentValues()
        // userId is always written as 0, whatever the package holds; readRow still reads the
        // stored value back into data.userId.
        values.put("userId", 0)
        values.put("productOrderId", data.productOrderId)
        values.put("orderNo", data.orderNo)
        values.put("productUid", data.productUid)
        values.put("productName", data.productName)
        values.put("productQuantity", DecimalUtil.decimalToString(data.productQuantity))
        values.put("eShopSellPrice", DecimalUtil.decimalToString(data.eShopSellPrice))
        values.put("productBuyPrice", DecimalUtil.decimalToString(data.productBuyPrice))
        values.put("productSellPrice", DecimalUtil.decimalToString(data.productSellPrice))
        values.put("productTotalProfit", DecimalUtil.decimalToString(data.productTotalProfit))
        values.put("productTotalAmount", DecimalUtil.decimalToString(data.productTotalAmount))
        values.put("productDiscount", DecimalUtil.decimalToString(data.productDiscount))
        values.put("isCustomerDiscount", data.isCustomerDiscount)
        values.put("customerDiscount", DecimalUtil.decimalToString(data.customerDiscount))
        values.put("customerPrice", DecimalUtil.decimalToString(data.customerPrice))
        // The Boolean is stored as 1 or 0, and readRow turns it back with == 1, so any other
        // stored number reads as false.
        values.put("isCustomerPoint", if (data.isCustomerPoint) 1 else 0)
        values.put("usedPoint", DecimalUtil.decimalToString(data.usedPoint))
        values.put("discountTypes", data.discountTypes)
        values.put("packageUserId", data.packageUserId)
        values.put("packageUid", data.packageUid)
        values.put("packageOptionName", data.packageOptionName)
        values.put("state", data.state)
        values.put("refundQuantity", DecimalUtil.decimalToString(data.refundQuantity))
        values.put("refundState", data.refundState)
        values.put("comment", data.comment)
        // insert does not look for an existing row with the same orderNo and packageUid, so saving
        // the same package twice adds two rows.
        database.insert(tableName, null, values)
    }

    fun updateRefundQuantity(data: SdkProductOrderPackage) {
        // The check uses the same WHERE clause as the update below and returns early when nothing
        // matches. packageUid is bound as text through toString, and the column's numeric affinity
        // lets it equal the stored integer.
        if (query("orderNo=? AND packageUid=?", arrayOf(data.orderNo, data.packageUid.toString())).isEmpty()) {
            return
        }

        val values = ContentValues()
        values.put("refundQuantity", DecimalUtil.decimalToString(data.refundQuantity))
        // Only refundQuantity changes, and every row matching both orderNo and packageUid receives
        // the same value.
        database.update(tableName, values, "orderNo=? AND packageUid=?", arrayOf(data.orderNo, data.packageUid.toString()))
    }

    fun query(
        where: String?,
        selectionArgs: Array<String>
    ): ArrayList<SdkProductOrderPackage> {
        // 16 is only the initial capacity; the list grows as rows are added.
        val list = ArrayList<SdkProductOrderPackage>(16)
        // arrayOf("*") returns all columns in table order, which the fixed indexes in readRow rely
        // on.
        val cursor = database.query(
            tableName, arrayOf("*"),
            where, selectionArgs, null, null, null
        )

        if (cursor != null) {
            // On an empty result moveToFirst returns false, so the loop is skipped and an empty
            // list is returned after the cursor is closed.
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    list.add(readRow(cursor))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        }
        return list
    }

    /**
     * Reads the row at the cursor's current position without moving the cursor; query advances it.
     * Index 0, the id, is not read.
     */
    private fun readRow(cursor: Cursor): SdkProductOrderPackage {
        val userId = cursor.getInt(1)
        val productOrderId = cursor.getInt(2)
        val orderNo = cursor.getString(3)
        val productUid = cursor.getLong(4)
        val productName = cursor.getString(5)
        val productQuantity = DecimalUtil.stringToDecimal(cursor.getString(6))
        val eShopSellPrice = DecimalUtil.stringToDecimal(cursor.getString(7))
        val productBuyPrice = DecimalUtil.stringToDecimal(cursor.getString(8))
        val productSellPrice = DecimalUtil.stringToDecimal(cursor.getString(9))
        val productTotalProfit = DecimalUtil.stringToDecimal(cursor.getString(10))
        val productTotalAmount = DecimalUtil.stringToDecimal(cursor.getString(11))
        val productDiscount = DecimalUtil.stringToDecimal(cursor.getString(12))
        // isCustomerDiscount stays an Int, while isCustomerPoint below is turned into a Boolean.
        val isCustomerDiscount = cursor.getInt(13)
        val customerDiscount = DecimalUtil.stringToDecimal(cursor.getString(14))
        val customerPrice = DecimalUtil.stringToDecimal(cursor.getString(15))
        val isCustomerPoint = cursor.getInt(16)
        val usedPoint = DecimalUtil.stringToDecimal(cursor.getString(17))
        val discountTypes = cursor.getString(18)
        val packageUserId = cursor.getInt(19)
        val packageUid = cursor.getLong(20)
        val packageOptionName = cursor.getString(21)
        val state = cursor.getInt(22)
        val refundQuantity = DecimalUtil.stringToDecimal(cursor.getString(23))

        val refundState = cursor.getInt(24)
        val comment = cursor.getString(25)
        val data = SdkProductOrderPackage()
        data.userId = userId
        data.productOrderId = productOrderId
        data.orderNo = orderNo
        data.productUid = productUid
        data.productName = productName
        data.productQuantity = productQuantity
        data.eShopSellPrice = eShopSellPrice
        data.productBuyPrice = productBuyPrice
        data.productSellPrice = productSellPrice
        data.productTotalProfit = productTotalProfit
        data.productTotalAmount = productTotalAmount
        data.productDiscount = productDiscount
        data.isCustomerDiscount = isCustomerDiscount
        data.customerDiscount = customerDiscount
        data.customerPrice = customerPrice
        data.isCustomerPoint = isCustomerPoint == 1
        data.usedPoint = usedPoint
        data.discountTypes = discountTypes
        data.packageUserId = packageUserId
        data.packageUid = packageUid
        data.packageOptionName = packageOptionName
        data.state = state
        data.refundQuantity = refundQuantity

        data.refundState = refundState
        data.comment = comment
        return data
    }

    /**
     * Adds up productTotalAmount over every package of the order, first scaling down each partly
     * refunded line. Example: quantity 4, total 20.00 and 1 refunded give a unit price of 20.00/4
     * = 5.000000000, a new quantity of 3 and an amount of 15.00000000000.
     */
    fun sumPackageFee(webOrderNo: String): BigDecimal {
        var res = BigDecimal.ZERO
        // query builds new objects in readRow, so the changes made below alter only these
        // in-memory items, not the stored rows.
        val list = query("orderNo=?", arrayOf(webOrderNo))

        if (ListUtil.isNotEmpty(list)) {
            for (item in list) {
                val quantity = item.productQuantity
                val refundNum = item.refundQuantity
                // A null or zero refund leaves the line as it is.
                if (refundNum != null && refundNum.signum() > 0) {
                    val newQu = quantity.subtract(refundNum)
                    if (newQu.signum() > 0) {
                        // 若有退款，则金额进行折算
                        val money = newQu.multiply(item.productTotalAmount.divide(quantity, 9, BigDecimal.ROUND_HALF_UP))
                        item.productQuantity = newQu
                        item.productTotalAmount = money
                        // productTotalProfit is set to the same scaled amount as
                        // productTotalAmount.
                        item.productTotalProfit = money
                    }
                }
                // res stays BigDecimal.ZERO for an order with no packages. add keeps the larger
                // scale, so the sum can carry the extra decimals of a scaled line.
                res = res.add(item.productTotalAmount)
            }
        }

        return res
    }

}
