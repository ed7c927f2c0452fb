/*
 * Stores sub-items of takeaway order items in SQLite, one row per ProductOrderItemTakeawaySubItem,
 * keyed by its own id and linked to its order and order item ids. createTable declares the
 * columns, insert copies an object field by field into ContentValues with prices and quantities
 * passed through DecimalUtil.toDbString, and queryItems reads rows back by column position into
 * new objects using toBigDecimal. queryItems depends on the column order of the CREATE statement,
 * so the two must change together.
 */
package cn.valririo.www.db

import android.content.ContentValues
import cn.valririo.www.util.DecimalUtil
import cn.valririo.www.util.DecimalUtil.toBigDecimal
import cn.valririo.www.vo.web_order.ProductOrderItemTakeawaySubItem

object TakawaySubItemTable : BaseTable() {
    init {
        tableName = "takeoutOrderItemTakeawaySubItem"
    }

    override fun createTable(): Boolean {
        val sql = """CREATE TABLE IF NOT EXISTS $tableName (
            id INTEGER PRIMARY KEY,
            productOrderId INTEGER,
            productOrderItemId INTEGER,
            productName VARCHAR,
            productUid INTEGER,
            productBarcode VARCHAR,
            comment VARCHAR,
            eShopSellPrice DECIMAL(10,5),
            productEShopSellPrice DECIMAL(10,5),
            productBuyPrice DECIMAL(10,5),
            productSellPrice DECIMAL(10,5),
            productTotalAmount DECIMAL(10,5),
            productTotalProfit DECIMAL(10,5),
            productQuantity DECIMAL(10,5),
            manualDiscount DECIMAL(10,5),
            discountTypes VARCHAR
            );
        """.trimIndent()

        // Runs on the inherited database field, and IF NOT EXISTS turns a second call into a
        // no-op.
        database.execSQL(sql)
        return true
    }

    /**
     * Writes the caller's id into the INTEGER PRIMARY KEY column, so the rowid equals the object's
     * id; an id that already exists makes SQLiteDatabase.insert fail and return -1, and that
     * result is ignored here.
     */
    fun insert(data: ProductOrderItemTakeawaySubItem) {
        val values = ContentValues()
        values.put("id", data.id)
        values.put("productOrderId", data.productOrderId)
        values.put("productOrderItemId", data.productOrderItemId)
        values.put("productName", data.productName)
        values.put("productUid", data.productUid)
        values.put("productBarcode", data.productBarcode)
        values.put("comment", data.comment)
        values.put("eShopSellPrice", DecimalUtil.toDbString(data.geteShopSellPrice()))
        values.put("productEShopSellPrice", DecimalUtil.toDbString(data.productEShopSellPrice))
        values.put("productBuyPrice", DecimalUtil.toDbString(data.productBuyPrice))
        values.put("productSellPrice", DecimalUtil.toDbString(data.productSellPrice))
        values.put("productTotalAmount", DecimalUtil.toDbString(data.productTotalAmount))
        values.put("productTotalProfit", DecimalUtil.toDbString(data.productTotalProfit))
        values.put("productQuantity", DecimalUtil.toDbString(data.productQuantity))
        values.put("manualDiscount", DecimalUtil.toDbString(data.manualDiscount))
        values.put("discountTypes", data.discountTypes)
        database.insert(tableName, null, values)
    }


    /**
     * Passes selection and selectionArgs unchanged to SQLiteDatabase.query: a null selection
     * returns every row, and no match gives an empty list.
     */
    fun queryItems(selection: String?, selectionArgs: Array<String>?): List<ProductOrderItemTakeawaySubItem> {
        val items = ArrayList<ProductOrderItemTakeawaySubItem>()
        // A null projection returns all columns in table-definition order, which is why the reads
        // below use fixed indices 0 to 15.
        val cursor = database.query(tableName, null, selection, selectionArgs, null, null, null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    val item = ProductOrderItemTakeawaySubItem()
                    // getLong returns 0 for a NULL column, so absent ids and uids read back as 0.
                    item.id = cursor.getLong(0)
                    item.productOrderId = cursor.getLong(1)
                    item.productOrderItemId = cursor.getLong(2)
                    item.productName = cursor.getString(3)
                    item.productUid = cursor.getLong(4)
                    item.productBarcode = cursor.getString(5)
                    item.comment = cursor.getString(6)
                    // The eShopSellPrice column goes through the lowercase-e accessor pair,
                    // matching the geteShopSellPrice call in insert.
                    item.seteShopSellPrice(toBigDecimal(cursor.getString(7)))
                    item.productEShopSellPrice = toBigDecimal(cursor.getString(8))
                    item.productBuyPrice = toBigDecimal(cursor.getString(9))
                    item.productSellPrice = toBigDecimal(cursor.getString(10))
                    item.productTotalAmount = toBigDecimal(cursor.getString(11))
                    item.productTotalProfit = toBigDecimal(cursor.getString(12))
                    item.productQuantity = toBigDecimal(cursor.getString(13))
                    item.manualDiscount = toBigDecimal(cursor.getString(14))
                    item.discountTypes = cursor.getString(15)
                    items.add(item)
                } while (cursor.moveToNext())
            }
            // The cursor is closed after every row has been copied into plain objects, and also
            // when the result was empty.
            cursor.close()
        }
        return items
    }
}
