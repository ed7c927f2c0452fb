/*
 * Creates the table of held purchase order lines, where each row stores a purchase order id, a
 * barcode, a quantity and a gift quantity.
 */
package cn.valririo.www.db

object PurchaseOrderItemHoldTable : BaseTable() {

    init {
        tableName = "purchaseOrderItemHold"
    }

    override fun createTable(): Boolean {
        val sql = ("CREATE TABLE IF NOT EXISTS " + tableName
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT,purchaseOrderId INTEGER,barcode VARCHAR,quantity DECIMAL(10,5),"
                + "giftQuantity DECIMAL(10,5));")
        database.execSQL(sql)
        return true
    }
}
