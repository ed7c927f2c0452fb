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
      * @return 0 if either item has no discount types or is in a promotion combo,
     *             INT_MIN if either sdkProduct or sdkCategory is null,
     *             or result of String.compareTo on the category names otherwise
     */
    override fun compare(a: SdkTicketItem, b: SdkTicketItem): Int {
        return compareByCategory(a, b)
    }

    fun compareByCategory(a: SdkTicketItem, b: SdkTicketItem): Int {
        // Int.MIN_VALUE stays when a product or category is null, so both a-vs-b and b-vs-a report
        // "less".
        var result = Int.MIN_VALUE
        // Items with empty discountTypes count as equal to everything, as combo items do; only two
        // items that both have non-combo discount types get ordered by category.
        if (!ListUtil.isNotEmpty(a.discountTypes) ||
            a.discountTypes.contains(DiscountType.PROMOTION_COMBO.toString()) ||
            !ListUtil.isNotEmpty(b.discountTypes) ||
            b.discountTypes.contains(DiscountType.PROMOTION_COMBO.toString())) {
            result = 0
        } else if (a.sdkProduct != null && b.sdkProduct != null &&
            a.sdkProduct.sdkCategory != null && b.sdkProduct.sdkCategory != null) {
            // Ordinal String.compareTo on category names, with no locale collation.
            result = a.sdkProduct.sdkCategory.name.compareTo(b.sdkProduct.sdkCategory.name)
        }
        return result
    }

}
