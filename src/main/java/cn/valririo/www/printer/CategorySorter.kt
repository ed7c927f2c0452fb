/*
 * Groups ticket items or products into buckets by their SdkCategory, then joins the buckets in
 * ascending categoryOrder. Both methods follow the same three steps: fill an insertion-ordered
 * map, sort its keys, then append each bucket to a new ArrayList. Items inside a bucket keep their
 * input order, and the input list is left unchanged.
 */
package cn.valririo.www.printer

import cn.valririo.www.mo.Product
import cn.valririo.www.vo.SdkCategory
import cn.valririo.www.vo.SdkTicketItem

/**
 * 商品（菜品）按分类排序工具。
 */
object CategorySorter {

    /**
     * 按分类 categoryOrder 升序（数字越小越靠前），
     * 同分类内保持原有先后顺序。
     */
    @JvmStatic
    fun sortTicketItemsByCategory(sdkTicketItems: List<SdkTicketItem>): ArrayList<SdkTicketItem> {
        val categorizedItems = mutableMapOf<SdkCategory, MutableList<SdkTicketItem>>()

        sdkTicketItems.forEach {
            val category = it.sdkProduct.sdkCategory
            // Creates and registers a bucket the first time a category appears, so later items
            // whose category is an equal key join the same bucket.
            val list = categorizedItems[category] ?: mutableListOf<SdkTicketItem>().also { list ->
                categorizedItems[category] = list
            }
            list.add(it)
        }

        // sortedBy is stable and mutableMapOf keeps insertion order, so categories with equal
        // categoryOrder stay in first-appearance order; e.g. items in categories A(order 2),
        // B(order 1), A give B's item first, then both A items.
        val sortedCategories = categorizedItems.keys.sortedBy { it.categoryOrder }

        val result = arrayListOf<SdkTicketItem>()
        sortedCategories.forEach {
            categorizedItems[it]?.let { items ->
                result.addAll(items)
            }
        }

        return result
    }

    /**
     * Same grouping as sortTicketItemsByCategory, keyed on each Product's sdkProduct category.
     */
    @JvmStatic
    fun sortProductsByCategory(products: List<Product>): ArrayList<Product> {
        val categorizedProducts = mutableMapOf<SdkCategory, MutableList<Product>>()

        products.forEach {
            val category = it.sdkProduct.sdkCategory
            val list = categorizedProducts[category] ?: mutableListOf<Product>().also { list ->
                categorizedProducts[category] = list
            }
            list.add(it)
        }

        val sortedCategories = categorizedProducts.keys.sortedBy { it.categoryOrder }

        val result = arrayListOf<Product>()
        sortedCategories.forEach {
            categorizedProducts[it]?.let { items ->
                result.addAll(items)
            }
        }

        return result
    }
}
