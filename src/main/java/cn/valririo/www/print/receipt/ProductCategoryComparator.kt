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
      * @return 0 if either product is in a promotion combo,
     *             INT_MIN if either sdkProduct or sdkCategory is null,
     *             or result of String.compareTo on the category names otherwise
     */
    override fun compare(a: Product, b: Product): Int {
        return compareByCategory(a, b)
    }

    fun compareByCategory(a: Product, b: Product): Int {
        // Int.MIN_VALUE is kept when a product or category is missing, so a pair with no category
        // always sorts first, in either order.
        var result = Int.MIN_VALUE
        if (a.discountTypes.contains(DiscountType.PROMOTION_COMBO) ||
            b.discountTypes.contains(DiscountType.PROMOTION_COMBO)) {
            // Any pair with a promotion combo counts as equal, so a stable sort leaves combo
            // products where they were.
            result = 0
        } else if (a.sdkProduct != null && b.sdkProduct != null &&
            a.sdkProduct.sdkCategory != null && b.sdkProduct.sdkCategory != null) {
            // Plain String.compareTo, so names sort by char code and not by locale, e.g. "B" <
            // "a".
            result = a.sdkProduct.sdkCategory.name.compareTo(b.sdkProduct.sdkCategory.name)
            AppLog.printLong("numnum....." + a.sdkProduct.sdkCategory.name + "-" +
                    b.sdkProduct.sdkCategory.name + "=" + result)
        }
        return result
    }

}
