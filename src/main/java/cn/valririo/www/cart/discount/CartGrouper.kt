/*
 * Converts between grouped and one-per-entry forms of cart add-ons and attributes. Both grouping
 * methods group into a map that keeps first-appearance order and keep one entry per key, with the
 * group size as its count. expandAttributeQuantities turns counted attributes back into single
 * entries.
 */
package cn.valririo.www.cart.discount

import cn.garravan.valririo.checkout.vo.AdditionalPriceItem
import cn.valririo.www.vo.SdkProductAttribute
import java.math.BigDecimal

/**
 * Groups and expands cart add-on items and attributes; called from Java and Kotlin as CartGrouper.
 */
object CartGrouper {

@JvmStatic
fun groupAdditionalPriceItems(
    originalItems: List<AdditionalPriceItem>,
): List<AdditionalPriceItem> {
    val groupedMap = originalItems.groupByTo(mutableMapOf()) { it.key }
    val groupedItems = ArrayList<AdditionalPriceItem>(groupedMap.keys.size)
    for (entry in groupedMap) {
        val items = entry.value
        if (items.isNullOrEmpty()) continue

        // This changes the caller's first item in place. Example: three items sharing a key leave
        // that first item with quantity 3, and the other two are dropped.
        items[0].quantity = BigDecimal(items.size)
        groupedItems.add(items[0])
    }
    return groupedItems
}

@JvmStatic
fun groupProductAttributes(
    originalItems: List<SdkProductAttribute>,
): List<SdkProductAttribute> {
    val groupedMap = originalItems.groupByTo(mutableMapOf()) { it.uid }
    val groupedItems = ArrayList<SdkProductAttribute>(groupedMap.keys.size)
    for (entry in groupedMap) {
        val items = entry.value
        if (items.isNullOrEmpty()) continue

        // Unlike the add-on grouping, a deep copy is returned, so input attributes are left
        // unchanged. For example, two selections of one uid give a copy with selectedQty 2.
        val copy = items[0].deepCopy()
        copy.selectedQty = items.size
        groupedItems.add(copy)
    }
    return groupedItems
}

@JvmStatic
fun expandAttributeQuantities(
    attributeList: List<SdkProductAttribute>?,
): List<SdkProductAttribute>? {
    if (attributeList.isNullOrEmpty()) {
        return attributeList
    }

    val updatedList = ArrayList<SdkProductAttribute>()
    for (attr in attributeList) {
        val selectedQty = attr.selectedQty
        // A selectedQty of 3 gives three copies, each with count 1. A count of zero or less gives
        // none, so that attribute disappears.
        for (i in 0 until selectedQty) {
            val copy = attr.deepCopy()
            copy.selectedQty = 1
            updatedList.add(copy)
        }
    }
    return updatedList
}
}
