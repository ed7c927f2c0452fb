/*
 * Reads allocation log rows from needAllocationOrderItemLog back as AllocationItem objects. query
 * turns each matching row into an AllocationItem, parsing the quantity columns with DecimalUtil
 * and the creation time with DateUtil. queryByOrderKeys narrows this to the rows of one order line
 * by matching both its source key and its item source key. createTable only defines the table;
 * nothing in this object inserts rows.
 */
package cn.valririo.www.db

import android.text.TextUtils

import cn.valririo.www.mo.sorting.AllocationItem
import cn.valririo.www.mo.sorting.NeedAllocationOrderItem

import cn.valririo.www.util.DateUtil
import cn.valririo.www.util.DecimalUtil

object NeedAllocationOrderItemLogTable : BaseTable() {
    init {
        tableName = "needAllocationOrderItemLog"
    }

    override fun createTable(): Boolean {
        var sql = StringBuilder().apply {
            append("CREATE TABLE IF NOT EXISTS $tableName (")
            append("id INTEGER PRIMARY KEY AUTOINCREMENT")

            append(",uid INTEGER")
            append(",orderSourceType VARCHAR")// 单据来源类型
            append(",orderSourceKey VARCHAR")//单据主key
            append(",orderItemSourceKey VARCHAR")//单据明细key
            append(",allocationAuxiliaryProductUnitUid INTEGER")//辅助单位UID

            // SQLite stores DECIMAL(10,5) with numeric affinity only. query reads these columns as
            // strings and parses them, so precision in memory depends on DecimalUtil rather than
            // on this declaration.
            append(",allocationAuxiliaryQuantity DECIMAL(10,5)")//分拣数量
            append(",allocationProductUnitUid INTEGER")//分拣商品基本单位UID
            append(",allocationQuantity DECIMAL(10,5)")//分拣数量
            append(",allocationNumber VARCHAR")//调整分拣单号
            append(",createdDateTime VARCHAR")//创建时间

            append(");")
        }.toString()
        database.execSQL(sql)

        return true
    }

    fun query(where: String?, value: Array<String>?): ArrayList<AllocationItem> {
        val datas = ArrayList<AllocationItem>()

        datas.apply {
            // No limit is passed, unlike the logs and dataTrack reads, so every matching row is
            // returned.
            val cursor = database.query(tableName, null, where, value, null, null, null)
            if (cursor != null) {
                if (cursor.count > 0) {
                    cursor.moveToFirst()
                    while (!cursor.isAfterLast) {
                        val uid = cursor.getLong(1)
                        val orderSourceType = cursor.getString(2)
                        val orderSourceKey = cursor.getString(3)
                        val orderItemSourceKey = cursor.getString(4)
                        val allocationAuxiliaryProductUnitUid = cursor.getLong(5)

                        // Quantities are read as text so the stored value reaches
                        // DecimalUtil.parseDecimal unchanged.
                        val allocationAuxiliaryQuantity = cursor.getString(6)
                        val allocationProductUnitUid = cursor.getLong(7)
                        val allocationQuantity = cursor.getString(8)
                        val allocationNumber = cursor.getString(9)
                        val createdDateTime = cursor.getString(10)

                        val data = AllocationItem().apply {
                            this.uid = uid
                            this.orderSourceType = orderSourceType
                            this.orderSourceKey = orderSourceKey
                            this.orderItemSourceKey = orderItemSourceKey
                            this.allocationAuxiliaryProductUnitUid = allocationAuxiliaryProductUnitUid

                            // An empty or null auxiliary quantity leaves the property at the value
                            // AllocationItem already holds. allocationQuantity below is parsed
                            // without this check.
                            if (!TextUtils.isEmpty(allocationAuxiliaryQuantity)) {
                                this.allocationAuxiliaryQuantity = DecimalUtil.parseDecimal(allocationAuxiliaryQuantity)
                            }

                            this.allocationProductUnitUid = allocationProductUnitUid
                            this.allocationQuantity = DecimalUtil.parseDecimal(allocationQuantity)
                            this.allocationNumber = allocationNumber
                            // createdDateTime is parsed from its stored text, so rows must hold it
                            // in the format DateUtil.parseDateTime reads.
                            this.createdDateTime = DateUtil.parseDateTime(createdDateTime)
                        }
                        add(data)

                        cursor.moveToNext()
                    }
                }
                cursor.close()
            }
        }
        return datas
    }

    fun queryByOrderKeys(
        needAllocationOrderItem: NeedAllocationOrderItem
    ): ArrayList<AllocationItem> {
        val orderSourceKey = needAllocationOrderItem.orderSourceKey
        val orderItemSourceKey = needAllocationOrderItem.orderItemSourceKey

        // Both keys must match. For an item with orderSourceKey "A" and orderItemSourceKey "A-1",
        // only rows logged under exactly that pair are returned.
        val where =
            "orderSourceKey=? AND orderItemSourceKey = ?"
        val value = arrayOf(orderSourceKey, orderItemSourceKey)

        return query(where, value)
    }

}
