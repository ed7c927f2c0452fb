/*
 * Joins restaurant tables into one display label. Each area name is written once, before its run
 * of tables, and tables are separated by commas. Tables are sorted in place in the caller's list
 * and deduplicated by uid, keeping the first occurrence. A missing area name is looked up in
 * RestaurantAreaDb by area uid.
 */
@file:JvmName("TableNoJoiner")

package cn.valririo.www.basket

import cn.valririo.www.db.RestaurantAreaDb
import cn.valririo.www.util.IndustryChecks
import cn.valririo.www.vo.SdkRestaurantTable

fun getTableNos(tables: MutableList<SdkRestaurantTable>?, defaultValue: String?): String? {
    // 如果列表为空，提前返回
    if (tables.isNullOrEmpty()) return defaultValue

    // In TQ mode six with more than one table, a non-empty default label wins over the built one.
    if (IndustryChecks.isTqModeSix() && tables.size > 1 && !defaultValue.isNullOrEmpty()) {
        return defaultValue
    }

    // 排序，使用对象自身的比较逻辑
    tables.sort()

    // 使用 HashSet 记录已出现的uid，去重后的列表保持原始顺序
    val seenSet = HashSet<Any?>()
    val uniqueTables = ArrayList<SdkRestaurantTable>()

    // 对tables中重复的uid去重，并转存入另一个集合
    for (table in tables) {
        // HashSet.add returns false for a uid already seen, so later duplicates are dropped.
        if (seenSet.add(table.getUid())) {
            uniqueTables.add(table)
        }
    }

    val stringBuilder = StringBuilder(32)

    var preAreaName = ""
    for (i in uniqueTables.indices) {
        val table = uniqueTables[i]
        var curAreaName = table.restaurantAreaName

        // If no area row is found, the name becomes empty, so that area adds no text to the label.
        if (curAreaName.isNullOrEmpty()) {
            val areaUid = table.restaurantAreaUid
            val areas = RestaurantAreaDb.getInstance()
                .queryAreas("uid=?", arrayOf("" + areaUid))

            // 查询结果不为空且列表不为空时，取查询到的区域名称
            curAreaName = if (areas != null && areas.isNotEmpty()) {
                areas[0].name
            } else {
                ""
            }
        }

        // 第一张桌台或区域名变化时才追加区域名
        if (i == 0 || preAreaName != curAreaName) {
            // Example: A1 and A2 in "Hall", then B1 in "Room", gives "HallA1,A2,RoomB1". A show
            // name is bracketed, as in "A1(Window)".
            stringBuilder.append(curAreaName)
            preAreaName = curAreaName
        }

        if (!table.showName.isNullOrEmpty()) {
            stringBuilder.append(table.name)
            stringBuilder.append("(").append(table.showName).append("),")
        } else {
            stringBuilder.append(table.name).append(",")
        }
    }

    if (stringBuilder.isNotEmpty()) {
        // Every table appends a trailing comma, so this removes the last one.
        stringBuilder.deleteCharAt(stringBuilder.length - 1)
    }

    return stringBuilder.toString()
}
