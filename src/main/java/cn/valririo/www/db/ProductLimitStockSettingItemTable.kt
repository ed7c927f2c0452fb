/*
 * Stores the item rows of the stock-limit setting in a local SQLite table and looks up single rows
 * by product or category. createTable must run before the query methods, because every query reads
 * through the shared database that BaseTable provides. queryList turns each cursor row into a
 * SyncProductLimitStockSettingItem. The three find methods each build a WHERE clause, call
 * queryList and keep only the first row, or return null when nothing matches.
 */
package cn.valririo.www.db

import cn.garravan.valririo.sync.entity.SyncProductLimitStockSettingItem

/**
 * 进销存限库存设置项
 */
object ProductLimitStockSettingItemTable : BaseTable() {

    init {
        tableName = "productlimitstocksettingitem"
    }

    override fun createTable(): Boolean {
        // IF NOT EXISTS makes repeated calls harmless, but an installed table keeps its old
        // columns, so adding a column here does not change an existing database.
        database.execSQL("""CREATE TABLE IF NOT EXISTS $tableName(
                    id INTEGER PRIMARY KEY AUTOINCREMENT,
                    settingUserId INT(10) NOT NULL,
                    settingUid BIGINT(19) NOT NULL,
                    entityType SMALLINT(4) NULL DEFAULT NULL,
                    categoryUid BIGINT(19) NULL DEFAULT NULLL,
                    productUid BIGINT(19) NULL DEFAULT NULL,
                    includeType SMALLINT(4) NULL DEFAULT NULL);
                """.trimIndent())
        return true
    }


    /**
     * search and keywords go straight to database.query as the selection and its arguments, so a
     * null search returns every row. Columns are read by position, so indexes 1 to 6 must follow
     * the createTable order; index 0, the id, is not copied.
     */
    fun queryList(search: String?, keywords: Array<String>?): ArrayList<SyncProductLimitStockSettingItem> {
        val pes = ArrayList<SyncProductLimitStockSettingItem>()
        val cursor = database.query(tableName, null, search, keywords, null, null, null)

        if (cursor != null) {

            // An empty cursor skips the loop but is still closed below.
            if (cursor.count > 0) {
                cursor.moveToFirst()
                while (!cursor.isAfterLast()) {
                    val settingUserId = cursor.getInt(1)
                    val settingUid = cursor.getLong(2)
                    val entityType = cursor.getInt(3)
                    val categoryUid = cursor.getLong(4)
                    val productUid = cursor.getLong(5)
                    val includeType = cursor.getInt(6)

                    val pe = SyncProductLimitStockSettingItem().apply {
                        this.settingUserId = settingUserId
                        this.settingUid = settingUid
                        this.entityType = entityType
                        this.categoryUid = categoryUid
                        this.productUid = productUid
                        this.includeType = includeType
                    }
                    pes.add(pe)
                    cursor.moveToNext()
                }
            }
            cursor.close()
        }
        return pes
    }

    fun findExcludedProduct(productUid: String?): SyncProductLimitStockSettingItem? {
        val list = arrayListOf<SyncProductLimitStockSettingItem>()

        // entityType=1 is written into the SQL and only productUid is bound. There is no ORDER BY,
        // so with several matches list[0] is whichever row the database yields first.
        val search = "productUid=? AND entityType=1"
        // The string template turns a null productUid into the text null, not SQL NULL, and a = ?
        // comparison never matches a NULL column either way.
        val keywords = arrayOf("$productUid")
        list.addAll(queryList(search, keywords))


        if (list.size > 0) {
            return list[0]
        }

        return null
    }


    /**
     * Unlike findExcludedProduct, this applies no entityType filter, so any row with this categoryUid
     * can be returned. Only the first match is returned.
     */
    fun findLimitedCategory(categoryUid: String?): SyncProductLimitStockSettingItem? {
        val list = arrayListOf<SyncProductLimitStockSettingItem>()

        val search = "categoryUid=?"
        val keywords = arrayOf("$categoryUid")
        list.addAll(queryList(search, keywords))

        if (list.size > 0) {
            return list[0]
        }

        return null
    }

    fun findLimitedProduct(productUid: String?): SyncProductLimitStockSettingItem? {
        val list = arrayListOf<SyncProductLimitStockSettingItem>()

        // This filters on includeType, where findExcludedProduct filters on entityType; otherwise
        // the lookup runs the same way.
        val search = "productUid=? AND includeType=1"
        val keywords = arrayOf("$productUid")
        list.addAll(queryList(search, keywords))

        if (list.size > 0) {
            return list[0]
        }

        return null
    }
}
