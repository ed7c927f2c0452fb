/*
 * Hook that receives the loaded pass products and returns the list callers should use.
 */
package cn.garravan.valririo.checkout.promotion.query;

import cn.garravan.valririo.checkout.promotion.PassProduct;

import java.util.List;

public interface PassProductFilter {
     List<PassProduct> applyFilter(List<PassProduct> allItems);
}
