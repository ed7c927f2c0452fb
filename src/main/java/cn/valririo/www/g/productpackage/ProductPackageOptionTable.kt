/*
 * Defines the productPackageOption table and reads its rows back as option objects. queryOptions
 * runs a filtered query sorted by orderIndex and maps each row by column position. It then
 * attaches the matching product, looked up through ProductTable, so the returned list holds only
 * options whose product lookup succeeded.
 */
package cn.valririo.www.g.productpackage

import cn.valririo.www.db.BaseTable
import cn.valririo.www.db.ProductTable
import cn.valririo.www.vo.SdkProductPackageOption

object ProductPackageOptionTable : BaseTable() {
    init {
        tableName = "productPackageOption"
    }

    override fun createTable(): Boolean {
        database.execSQL("CREATE TABLE IF NOT EXISTS $tableName (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "packageUserId INT(10) NOT NULL," +
                "packageUid BIGINT NOT NULL," +
                "optionName VARCHAR(50) NOT NULL," +
                "orderIndex SMALLINT(4) DEFAULT NULL," +
                "optionProductUid BIGINT NOT NULL," +
                "createdDateTime DATETIME DEFAULT NULL," +
                "updatedDatetime DATETIME DEFAULT NULL" +
                ");"
        )
        return true
    }

    /**
     * where and whereArgs go straight to the query, so passing null for both returns every option;
     * an empty list comes back when nothing matches or no cursor is returned.
     */
    fun queryOptions(where: String?, whereArgs: Array<String>?): MutableList<SdkProductPackageOption> {
        val options = mutableListOf<SdkProductPackageOption>()
        database.query(tableName, null, where, whereArgs, null, null, "orderIndex ASC", null)?.apply {
            if (moveToFirst()) {
                while (!isAfterLast) {
                    // Positions 1 to 7 follow the column order in createTable, and id at position
                    // 0 is not read. Adding or moving a column therefore means updating these
                    // indices.
                    val option = SdkProductPackageOption().apply {
                        packageUserId = getInt(1)
                        packageUid = getLong(2)
                        optionName = getString(3)
                        orderIndex = getInt(4)
                        optionProductUid = getLong(5)
                        createdDatetime = getString(6)
                        updatedDatetime = getString(7)
                    }
                    // Options whose product cannot be found are skipped
                    ProductTable.getInstance().findEnabledByUid(option.optionProductUid)?.let { product ->
                        option.optionProduct = product
                        options.add(option)
                    }
                    // The cursor advances whether or not the option was kept, so a missing product
                    // never stalls the loop.
                    moveToNext()
                }
            }
            // Closing inside apply releases the cursor once every row has been read.
            close()
        }
        return options
    }
}
