/*
 * Stores takeout order line items in SQLite and rebuilds them as Item objects. insert and update
 * both build their row through the private toContentValues extension, so both write the same set
 * of columns. queryItems reads rows back mostly by fixed column position. Decimal fields are
 * stored as strings through DecimalUtil and parsed back, booleans are stored as integers and
 * compared with 1 on read, and the attribute list is stored as JSON and restored through Gson with
 * ItemAttributeListType. fixAttributeUids runs on the attribute list on both the write path and
 * the read path.
 */
package cn.valririo.www.db

import android.content.ContentValues
import cn.valririo.www.util.DecimalUtil
import cn.valririo.www.util.GsonHelper
import cn.valririo.www.util.fixAttributeUids
import cn.valririo.www.util.DecimalUtil.toBigDecimal
import cn.valririo.www.vo.web_order.Item

object TakeoutOrderItemTable : BaseTable() {
    init {
        tableName = "takeoutorderItem"
    }

    override fun createTable(): Boolean {
        val sql = """CREATE TABLE IF NOT EXISTS $tableName (
            id INTEGER PRIMARY KEY,
            orderId INTEGER,
            productUid INTEGER,
            productName VARCHAR,
            productBarcode VARCHAR,
            productQuantity DECIMAL(10,5),
            productPrice DECIMAL(10,5),
            eShopSellPrice DECIMAL(10,5), 
            productBuyPrice DECIMAL(10,5),
            productSellPrice DECIMAL(10,5),
            productEShopSellPrice DECIMAL(10,5),
            isCustomerDiscount INT(2) DEFAULT 0,
            customerDiscount DECIMAL(10,5),
            customerPrice DECIMAL(10,5),
            promotionRuleUid INTEGER,
            isCustomerPoint INT(2) DEFAULT 0,
            comment VARCHAR,
            boxNum INTEGER,
            boxPrice DECIMAL(10,5),
            unit VARCHAR,
            manualDiscount DECIMAL(10,5),
            productTotalProfit DECIMAL(10,5),
            productTotalAmount DECIMAL(10,5),
            productDiscount DECIMAL(10,5),
            discountTypes VARCHAR,
            orderItemAttributes TEXT DEFAULT '[]',
            packageNo VARCHAR,
            appliedCustomerPassProductUid INTEGER,
            isNeedPackage INT(2),
            sceneMarketingRule VARCHAR,
            state INT(2),
            packageComboGroupUid INTEGER,
            packageCount DECIMAL(10,5),
            packageUid INTEGER,
            cartId VARCHAR(127),
            productPackageUid INT(19) DEFAULT NULL,
            takeAwayNum DECIMAL(10,5) DEFAULT '0'
            );
        """.trimIndent()

        database.execSQL(sql)
        // Indexes productName so selections that filter on it need not scan the whole table.
        database.execSQL("CREATE INDEX IF NOT EXISTS `takeoutOrderItemProductNameIds` ON `takeoutorderItem` (`productName`);")
        return true
    }

    /**
     * Writes id explicitly into the INTEGER PRIMARY KEY; a duplicate id makes the insert fail and
     * return -1, which this method does not check.
     */
    fun insert(data: Item) {
        database.insert(tableName, null, data.toContentValues())
    }

    /**
     * Overwrites the row whose id matches and returns false when no row has that id, for example
     * for an Item that was never inserted.
     */
    fun update(data: Item): Boolean {
        val result = database.update(
            tableName, data.toContentValues(),
            "id=?", arrayOf<String>(data.id.toString()))
        return result > 0
    }

    /**
     * Puts a value for each of the 37 table columns, so update replaces the whole row rather than
     * only the fields that changed.
     */
    private fun Item.toContentValues(): ContentValues {
        val values = ContentValues()
        values.put("id", id)
        values.put("orderId", orderId)
        values.put("productUid", productUid)
        values.put("productName", productName)
        values.put("productBarcode", productBarcode)
        values.put("productQuantity", DecimalUtil.toDbString(productQuantity))
        values.put("productPrice", DecimalUtil.toDbString(productPrice))
        values.put("eShopSellPrice", DecimalUtil.toDbString(eshopSellPrice))
        values.put("productBuyPrice", DecimalUtil.toDbString(productBuyPrice))
        values.put("productSellPrice", DecimalUtil.toDbString(productSellPrice))
        values.put("productEShopSellPrice", DecimalUtil.toDbString(productEShopSellPrice))
        // The Boolean is bound as 1 or 0, and queryItems turns it back into true only for 1.
        values.put("isCustomerDiscount", isCustomerDiscount)
        values.put("customerDiscount", DecimalUtil.toDbString(customerDiscount))
        values.put("customerPrice", DecimalUtil.toDbString(customerPrice))
        values.put("promotionRuleUid", promotionRuleUid)
        // The item's customerPoint flag is stored in the isCustomerPoint column.
        values.put("isCustomerPoint", customerPoint)
        values.put("comment", comment)
        values.put("boxNum", boxNum)
        values.put("boxPrice", DecimalUtil.toDbString(boxPrice))
        values.put("unit", unit)
        values.put("manualDiscount", DecimalUtil.toDbString(manualDiscount))
        values.put("productTotalProfit", DecimalUtil.toDbString(productTotalProfit))
        values.put("productTotalAmount", DecimalUtil.toDbString(productTotalAmount))
        values.put("productDiscount", DecimalUtil.toDbString(productDiscount))
        values.put("discountTypes", discountTypes)
        // Runs fixAttributeUids on the item's own attribute list before serializing it, so the
        // stored JSON reflects whatever that call does to the list.
        attributes.fixAttributeUids()
        // Gson turns the attribute list into a JSON string; the column default of '[]' applies
        // only to rows inserted without this column.
        values.put("orderItemAttributes", GsonHelper.getGson().toJson(attributes))
        values.put("packageNo", packageNo)
        values.put("appliedCustomerPassProductUid", appliedCustomerPassProductUid)
        values.put("isNeedPackage", isNeedPackage)
        values.put("sceneMarketingRule", sceneMarketingRule)
        values.put("state", state)
        values.put("packageComboGroupUid", packageComboGroupUid)
        values.put("packageCount", DecimalUtil.toDbString(packageCount))
        values.put("packageUid", packageUid)
        values.put("cartId", cartId)
        values.put("productPackageUid", productPackageUid)
        values.put("takeAwayNum", DecimalUtil.toDbString(takeAwayNum))
        return values
    }

    /**
     * Selection and arguments go unchanged to query: a null selection returns all rows, and no
     * match gives an empty list.
     */
    fun queryItems(selection: String?, selectionArgs: Array<String>?): List<Item> {
        val items = ArrayList<Item>()
        // With a null projection the cursor's columns follow the CREATE TABLE order, which the
        // fixed indices below depend on; adding or reordering a column shifts them.
        val cursor = database.query(tableName, null, selection, selectionArgs, null, null, null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    val item = Item()
                    item.id = cursor.getLong(0)
                    item.orderId = cursor.getLong(1)
                    item.productUid = cursor.getLong(2)
                    item.productName = cursor.getString(3)
                    item.productBarcode = cursor.getString(4)
                    item.productQuantity = toBigDecimal(cursor.getString(5))
                    item.productPrice = toBigDecimal(cursor.getString(6))
                    item.eshopSellPrice = toBigDecimal(cursor.getString(7))
                    item.productBuyPrice = toBigDecimal(cursor.getString(8))
                    item.productSellPrice = toBigDecimal(cursor.getString(9))
                    item.productEShopSellPrice = toBigDecimal(cursor.getString(10))
                    // Only a stored 1 reads as true; 0, or NULL read as 0, gives false.
                    item.isCustomerDiscount = cursor.getInt(11) == 1
                    item.customerDiscount = toBigDecimal(cursor.getString(12))
                    item.customerPrice = toBigDecimal(cursor.getString(13))
                    item.promotionRuleUid = cursor.getLong(14)
                    item.customerPoint = cursor.getInt(15) == 1
                    item.comment = cursor.getString(16)
                    item.boxNum = cursor.getInt(17)
                    item.boxPrice = toBigDecimal(cursor.getString(18))
                    item.unit = cursor.getString(19)
                    item.manualDiscount = toBigDecimal(cursor.getString(20))
                    item.productTotalProfit = toBigDecimal(cursor.getString(21))
                    item.productTotalAmount = toBigDecimal(cursor.getString(22))
                    item.productDiscount = toBigDecimal(cursor.getString(23))
                    item.discountTypes = cursor.getString(24)
                    // The TypeToken subclass keeps the List<ItemAttribute?> element type, so Gson
                    // builds ItemAttribute objects instead of untyped maps.
                    val type = ItemAttributeListType().type
                    item.attributes = GsonHelper.getGson().fromJson(cursor.getString(25), type)
                    // Runs again after parsing, so items read from the table go through the same
                    // step as items written to it.
                    item.attributes.fixAttributeUids()
                    item.packageNo = cursor.getString(26)
                    item.appliedCustomerPassProductUid = cursor.getLong(27)
                    item.isNeedPackage = cursor.getInt(28)
                    item.sceneMarketingRule = cursor.getString(29)
                    item.state = cursor.getInt(30)
                    item.packageComboGroupUid = cursor.getLong(31)
                    // packageCount is parsed with DecimalUtil.fromDbString, unlike the other
                    // decimal columns, which use toBigDecimal.
                    item.packageCount = DecimalUtil.fromDbString(cursor.getString(32))
                    item.packageUid = cursor.getLong(33)
                    item.cartId = cursor.getString(34)
                    // productPackageUid is the only column looked up by name; when the cursor
                    // lacks it, getColumnIndex returns -1 and the new Item keeps its initial
                    // value.
                    val index = cursor.getColumnIndex("productPackageUid")
                    if (index != -1) {
                        item.productPackageUid = cursor.getLong(index)
                    }
                    // takeAwayNum is read at fixed index 36, the last column of the table
                    // definition.
                    item.takeAwayNum = toBigDecimal(cursor.getString(36))
                    items.add(item)

                } while (cursor.moveToNext())
            }
            // The cursor is closed after all rows are copied into Item objects, and also when the
            // result was empty.
            cursor.close()
        }
        return items
    }
}
