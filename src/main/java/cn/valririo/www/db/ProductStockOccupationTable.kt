/*
 * Keeps one occupied-quantity row per product uid. saveOccupation looks up the product's row and
 * then updates or inserts. saveOccupations runs that for a list inside one transaction.
 * queryOccupationsOrdered reads rows back into StockOccupation objects through readOccupation,
 * which depends on the column order set in createTable.
 */
package cn.valririo.www.db

import android.content.ContentValues
import cn.valririo.www.order.StockOccupation
import cn.valririo.www.util.DecimalUtil
import com.tencent.wcdb.Cursor

/**
 * 商品库存占用表
 */
object ProductStockOccupationTable : BaseTable() {
    init {
        tableName = "productStockOccupation"
    }

    override fun createTable(): Boolean {
        // UNIQUE(productUid) keeps the one-row-per-product rule that saveOccupation's
        // update-or-insert relies on.
        database.execSQL("CREATE TABLE IF NOT EXISTS $tableName (id INTEGER PRIMARY KEY AUTOINCREMENT,userId INT(10),productUid INTEGER,occupiedQuantity decimal(10,5) DEFAULT NULL,UNIQUE(productUid));")
        database.execSQL("CREATE INDEX IF NOT EXISTS ${tableName}ProductUidIdx ON $tableName (productUid);")
        return true
    }

    /**
     * 插入商品占用
     */
    fun insertOccupation(data: StockOccupation) {
        val cv = ContentValues()
        cv.put("userId", data.UserId)
        cv.put("productUid", data.productUid)
        cv.put("occupiedQuantity", DecimalUtil.formatDecimal(data.occupiedQuantity))
        database.insert(tableName, null, cv)
    }

    /**
     * 更新商品占用
     */
    fun updateOccupation(data: StockOccupation) {
        val cv = ContentValues()
        cv.put("userId", data.UserId)
        cv.put("productUid", data.productUid)
        cv.put("occupiedQuantity", DecimalUtil.formatDecimal(data.occupiedQuantity))
        // Matches by productUid, so the row keeps its id while userId and quantity are replaced.
        val whereClause = "productUid=?"
        val whereArgs = arrayOf<String?>(data.productUid.toString() + "")
        database.update(tableName, cv, whereClause, whereArgs)
    }

    fun queryOccupations(selection: String?, selectionArgs: Array<String>?): MutableList<StockOccupation?> {
        return queryOccupationsOrdered(selection, selectionArgs, null)
    }

    /**
     * 获取商品占用
     *
     * @param selection     条件
     * @param selectionArgs 条件值
     * @param limit         条数限制
     */
    fun queryOccupationsOrdered(selection: String?, selectionArgs: Array<String>?, limit: String?): MutableList<StockOccupation?> {
        val stockOccupations: MutableList<StockOccupation?> = ArrayList<StockOccupation?>()
        val cursor: Cursor? = database.query(tableName, null, selection, selectionArgs, null, null, null, limit)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    stockOccupations.add(readOccupation(cursor))
                    cursor.moveToNext()
                }
            }
            cursor.close()
        }
        return stockOccupations
    }

    /**
     * 保存
     */
    fun saveOccupation(data: StockOccupation) {
        // The lookup and the write are separate statements; they share a transaction only when
        // called from saveOccupations.
        if (queryOccupations("productUid=?", arrayOf(data.productUid.toString() + "")).size > 0) {
            updateOccupation(data)
        } else {
            insertOccupation(data)
        }
    }

    private fun readOccupation(cursor: Cursor): StockOccupation? {
        // Indexes follow createTable with id at 0: 1 is userId, 2 is productUid and 3 is
        // occupiedQuantity, which is the order the null projection returns. Any added or reordered
        // column must be reflected here.
        return StockOccupation(cursor.getInt(1), cursor.getLong(2), DecimalUtil.parseDecimal(cursor.getString(3)))
    }

    /**
     * A null list is ignored. An exception from any save skips setTransactionSuccessful, so
     * endTransaction rolls back every write of the batch.
     */
    fun saveOccupations(stockOccupations: MutableList<StockOccupation>?) {
        if (stockOccupations != null) {
            try {
                database.beginTransaction()
                for (stockOccupation: StockOccupation in stockOccupations) {
                    saveOccupation(stockOccupation)
                }
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }
    }
}
