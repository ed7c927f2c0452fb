/*
 * Defines the local table of allocation task items and reads its rows back as
 * ProductorderAllocationTaskItem objects. createTable first takes the database from DatabaseHelper
 * and then creates the table. queryList takes a WHERE clause and its arguments and maps each row
 * by column position. Decimal columns are read with getString and turned into BigDecimal through
 * DecimalUtil.stringToDecimal.
 */
package cn.valririo.www.db

import cn.valririo.www.util.DecimalUtil
import cn.valririo.www.vo.ProductorderAllocationTaskItem

object ProductOrderAllocationTaskItemTable : BaseTable() {

    init {
        tableName = "productorderallocationtaskitem"
    }

    override fun createTable(): Boolean {
        // The database is fetched from DatabaseHelper on every call instead of relying on a value
        // set earlier, and it is stored back into the shared field.
        database = DatabaseHelper.getDatabase()
        //创建表
        database!!.execSQL(("CREATE TABLE IF NOT EXISTS " + tableName + "(\n" +
                "                    `id` INTEGER,\n" +
                "                    `userId` INT(10) NOT NULL,\n" +
                "                    `productorderallocationtaskUid` BIGINT(19) NOT NULL,\n" +
                "                    `productOrderItemId` BIGINT (19) NOT NULL,\n" +
                "                    `remarks` VARCHAR (256) DEFAULT NULL,\n" +
                "                    `allocationQuantity` decimal(10,3) DEFAULT NULL,\n" +
                "                    `refundQuantity` decimal(10,3) DEFAULT NULL,\n" +
                "                    `errorQuantity` decimal(10,3) DEFAULT NULL,\n" +
                "\t                `errorQuantityUnitUid` BIGINT (19) DEFAULT NULL,\n" +
                "\t                `errorAmount` decimal(10,3) DEFAULT NULL,\n" +
                "\t                `stockPosition` varchar(64) DEFAULT NULL,\n" +
                "                    `isWeighRefund` smallint(4) DEFAULT NULL\n" +
                "                    );\n" +
                "                ").trimIndent())
        return true
    }

    /**
     * Both parameters are non-null here, unlike the queryList methods of the other tables. The
     * cursor holds all 12 columns, and indexes 0 to 11 follow the createTable order.
     */
    fun queryList(search: String, keywords: Array<String>): List<ProductorderAllocationTaskItem> {
        val list = ArrayList<ProductorderAllocationTaskItem>()
        val cursor = database.query(tableName, null, search, keywords, null, null, null)

        if (cursor != null) {

            if (cursor.count > 0) {
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    // Column 0 is a plain INTEGER without PRIMARY KEY, so the id read here is
                    // whatever value the inserting code stored.
                    val id = cursor.getLong(0)
                    val userID = cursor.getInt(1)
                    val productorderallocationtaskUid = cursor.getLong(2)
                    val productOrderItemId = cursor.getLong(3)
                    val remarks = cursor.getString(4)
                    // getString returns null for a NULL column, and that null is passed to
                    // stringToDecimal as it is; the result in that case is up to DecimalUtil.
                    val allocationQuantity = DecimalUtil.stringToDecimal(cursor.getString(5))
                    val refundQuantity = DecimalUtil.stringToDecimal(cursor.getString(6))
                    val errorQuantity = DecimalUtil.stringToDecimal(cursor.getString(7))
                    // errorQuantityUnitUid and isWeighRefund are nullable columns read with
                    // getLong and getInt, which return primitives, so the entity cannot tell a
                    // missing value from a stored one.
                    val errorQuantityUnitUid = cursor.getLong(8)
                    val errorAmount = DecimalUtil.stringToDecimal(cursor.getString(9))
                    val stockPosition = cursor.getString(10)
                    val isWeighRefund = cursor.getInt(11)

                    val myEntity = ProductorderAllocationTaskItem()
                    myEntity.id = id
                    myEntity.userId = userID
                    myEntity.productorderallocationtaskUid = productorderallocationtaskUid
                    myEntity.productOrderItemId = productOrderItemId
                    myEntity.remarks = remarks
                    myEntity.allocationQuantity = allocationQuantity
                    myEntity.refundQuantity = refundQuantity
                    myEntity.errorQuantity = errorQuantity
                    myEntity.errorQuantityUnitUid = errorQuantityUnitUid
                    myEntity.errorAmount = errorAmount
                    myEntity.stockPosition = stockPosition
                    myEntity.isWeighRefund = isWeighRefund
                    list.add(myEntity)

                    cursor.moveToNext()
                }

            }
            cursor.close()
        }
        return list
    }
}
