/*
 * Defines the table linking products to restaurant tables and answers which categories a given
 * table may offer. createTable builds the link rows with an index on tableUid.
 * listAvailableCategoryUids joins products against these links, so a product counts for a table
 * when it is linked to that table or has no link at all.
 */
package cn.valririo.www.db

import cn.valririo.www.vo.SdkCategory

/**
 * productRestaurantTable(开台和产品的关系表)
 */
object ProductRestaurantTable : BaseTable() {

    init {
        tableName = "productRestaurantTable"
    }

    override fun createTable(): Boolean {
        database.execSQL("""CREATE TABLE IF NOT EXISTS $tableName (
                `id` INTEGER PRIMARY KEY AUTOINCREMENT,
                `userId` INT(10) NOT NULL,
                `productUid` BIGINT(19) NOT NULL,
                `tableUid` BIGINT(19) NOT NULL /*'关联restauranttable.uid'*/, 
                `createDatetime` DATETIME DEFAULT NULL, 
                `sysUpdateDatetime` DATETIME DEFAULT NULL);
            """.trimMargin())

        database.execSQL("CREATE INDEX IF NOT EXISTS `tableUidIdx` ON `$tableName` (`tableUid`);")

        return true
    }

    /**
     * 从相应开台接口传入Category集合，返回有效（本开台、公用）的品类集合
     *
     * @param categorys 输入品类
     */
    fun listAvailableCategoryUids(categorys: List<SdkCategory>, tableUid: Long): List<Long> {
        val resultCategoryUids = arrayListOf<Long>()
        // An empty input returns the empty list without querying.
        if (categorys.isEmpty()) return resultCategoryUids

        // Builds the IN list by joining uids with commas; for uids 3 and 7 it gives "3,7", because
        // the last index skips the separator.
        val shouldQueryCategoryUidsStringBuilder = StringBuilder()
        categorys.forEachIndexed { index, sdkCategory ->
            shouldQueryCategoryUidsStringBuilder.append(sdkCategory.uid)
            if (index != categorys.size - 1) {
                shouldQueryCategoryUidsStringBuilder.append(",")
            }
        }

        // The LEFT JOIN gives products with no link a NULL rt.tableUid, and the selection treats
        // these as shared. A product linked only to other tables fails both tests and is dropped.
        // DISTINCT returns each category once.
        val joinTableName = "product LEFT JOIN $tableName rt ON rt.productUid=product.uid"
        database.query(
                /* table = */ joinTableName,
                /* projections = */ arrayOf("DISTINCT product.categoryUid as ctgUid"),
                /* selection = */ "product.categoryUid IN ($shouldQueryCategoryUidsStringBuilder) AND product.enable=1 AND (rt.tableUid IS NULL OR rt.tableUid=?)",
                /* selectionArgs = */ arrayOf(tableUid.toString()),
                /* groupBy = */ null,
                /* having = */ null,
                /* orderBy = */ null
        )?.run {
            if (moveToFirst()) {
                while (!isAfterLast) {
                    resultCategoryUids.add(getLong(0))
                    moveToNext()
                }
            }
            close()
        }
        return resultCategoryUids
    }

}
