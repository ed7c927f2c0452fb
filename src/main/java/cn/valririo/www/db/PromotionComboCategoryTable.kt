/*
 * Creates the combo category table and reads its rows back as SyncPromotionComboCategory objects,
 * sorted for display.
 */
package cn.valririo.www.db

import cn.garravan.valririo.sync.entity.SyncPromotionComboCategory
import cn.valririo.www.util.stringToDate

/**
 * 组合套餐分类表
 */
object PromotionComboCategoryTable : BaseTable() {
    init {
        tableName = "promotionComboCategory"
    }

    override fun createTable(): Boolean {
        val sql1 = """CREATE TABLE IF NOT EXISTS `$tableName` (
                `id` INTEGER PRIMARY KEY AUTOINCREMENT,
                `userId` INT(10) NOT NULL,
                `uid` BIGINT(19) NOT NULL,
                `name` VARCHAR(255) NOT NULL,
                `enable` SMALLINT(4) NOT NULL /*'1有效，-1删除'*/,
                `displayOrder` INT(10) DEFAULT NULL /*'排序'*/,
                `hideFromClient` SMALLINT(4) DEFAULT NULL /*'是否在客户端销售隐藏 0/NULL-否，1-是'*/,
                `createdDatetime` DATETIME,
                `updatedDatetime` DATETIME,
                UNIQUE(`uid`)
            )""".trimIndent()
        database.execSQL(sql1)
        return true
    }

    fun queryComboCategories(selection: String?, selectionArgs: Array<String>?): MutableList<SyncPromotionComboCategory> {
        val categories = arrayListOf<SyncPromotionComboCategory>()

        // Rows with a NULL displayOrder sort as 9999, and ties fall back to id; orders 2, NULL and
        // 5 come out as 2, 5, NULL. A null selection also reads rows whose enable is -1.
        database.query(tableName, null, selection, selectionArgs, null, null, "IFNULL(displayOrder, 9999),id")?.apply {
            if (moveToFirst()) {
                while (!isAfterLast) {
                    val category = SyncPromotionComboCategory()
                    // Indexes follow the CREATE order with id at 0, because the null projection
                    // returns every column.
                    category.userId = getLong(1)
                    category.uid = getLong(2)
                    category.name = getString(3)
                    category.enable = getInt(4)
                    // A NULL displayOrder becomes 9999999 on the object, which differs from the
                    // 9999 used for sorting.
                    category.displayOrder = if (isNull(5)) 9999999 else getInt(5)
                    // hideFromClient is set only when a value is stored; otherwise the object
                    // keeps its own default.
                    if (!isNull(6)) {
                        category.setHideFromClient(getInt(6))
                    }
                    category.createdDatetime = getString(7).stringToDate()
                    category.updatedDatetime = getString(8).stringToDate()
                    categories.add(category)
                    moveToNext()
                }
            }
            close()
        }

        return categories
    }
}
