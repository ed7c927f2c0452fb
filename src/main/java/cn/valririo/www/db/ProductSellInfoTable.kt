/*
 * Creates the per-product sales tally table, holding sold, refunded and reverse-checkout
 * quantities, with one row per productUid.
 */
package cn.valririo.www.db

object ProductSellInfoTable : BaseTable() {
    init {
        tableName = "productSellInfo"
    }

    override fun createTable(): Boolean {
        // Both the UNIQUE clause and the unique index created next apply to productUid, so
        // inserting a second row for the same product fails.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tableName +
            " (`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                "`productUid` INT(19) NOT NULL," +          // 商品Uid
                "`sellQty` DECIMAL(9,5) DEFAULT '0'," +     // 消费数量
                "`refundQty` DECIMAL(9,5) DEFAULT '0'," +   // 此商品已退货的数量
                "`reverseQty` DECIMAL(9,5) DEFAULT '0'," +  // 此商品反结账数量
            "UNIQUE(productUid));")

        // 唯一索引
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS idx_" + tableName + "_unique" + " ON " + tableName + " (productUid);")
        return true
    }
}
