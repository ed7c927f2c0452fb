package cn.valririo.www.print.receipt

import cn.garravan.valririo.checkout.vo.DiscountType
import cn.valririo.www.mo.Product
import cn.valririo.www.log.AppLog

/**
 * A Comparator to sort product list by category
 */
internal class ProductCategoryComparator<T> : Comparator<Product> {
    companion object {
        val PRODUCT_COMPARATOR: ProductCategoryComparator<Product> =
            ProductCategoryComparator()
    }

    /**
      * @return 0 if both products are in a promotion combo or lack sdkProduct or sdkCategory,
     *             a negative value if only a is such a product, a positive value if only b is,
     *             or result of String.compareTo on the category names otherwise
     */
    override fun compare(a: Product, b: Product): Int {
        return compareByCategory(a, b)
    }

    fun compareByCategory(a: Product, b: Product): Int {
        // Products in a promotion combo, or with no product or category, sort first and count as
        // equal among themselves, so a stable sort keeps their relative order.
        val nameA = categoryName(a)
        val nameB = categoryName(b)
        var result = 0
        if (nameA == null || nameB == null) {
            result = (if (nameA == null) 0 else 1) - (if (nameB == null) 0 else 1)
        } else {
            // Plain String.compareTo, so names sort by char code and not by locale, e.g. "B" <
            // "a".
            result = nameA.compareTo(nameB)
            AppLog.printLong("numnum....." + nameA + "-" +
                    nameB + "=" + result)
        }
        return result
    }

    private fun categoryName(p: Product): String? =
        if (p.discountTypes.contains(DiscountType.PROMOTION_COMBO)) null
        else p.sdkProduct?.sdkCategory?.name

}
