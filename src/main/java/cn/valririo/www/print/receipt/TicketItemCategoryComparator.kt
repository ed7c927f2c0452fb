package cn.valririo.www.print.receipt

import cn.garravan.valririo.checkout.vo.DiscountType
import cn.valririo.www.util.ListUtil
import cn.valririo.www.vo.SdkTicketItem

/**
 * A Comparator to sort product list by category
 */
internal class TicketItemCategoryComparator<T> : Comparator<SdkTicketItem> {
    companion object {
        val ITEM_COMPARATOR: TicketItemCategoryComparator<SdkTicketItem> =
            TicketItemCategoryComparator()
    }

    /**
      * @return 0 if neither item has a category key (no discount types, in a promotion combo,
     *             or a null sdkProduct or sdkCategory), a negative value if only a lacks one,
     *             a positive value if only b lacks one,
     *             or result of String.compareTo on the category names otherwise
     */
    override fun compare(a: SdkTicketItem, b: SdkTicketItem): Int {
        return compareByCategory(a, b)
    }

    fun compareByCategory(a: SdkTicketItem, b: SdkTicketItem): Int {
        val nameA = categoryKey(a)
        val nameB = categoryKey(b)
        var result = 0
        // Items without a category key sort before the others and count as equal to each other;
        // only two items that both have a key get ordered by category.
        if (nameA == null || nameB == null) {
            result = (if (nameA == null) 0 else 1) - (if (nameB == null) 0 else 1)
        } else {
            // Ordinal String.compareTo on category names, with no locale collation.
            result = nameA.compareTo(nameB)
        }
        return result
    }

    private fun categoryKey(item: SdkTicketItem): String? {
        if (!ListUtil.isNotEmpty(item.discountTypes) ||
            item.discountTypes.contains(DiscountType.PROMOTION_COMBO.toString())) {
            return null
        }
        val category = item.sdkProduct?.sdkCategory ?: return null
        return category.name
    }

}
