/*
 * Gives providers a shared filterItems built on getCartItems, plus an empty reset.
 */
package cn.garravan.valririo.checkout.provider;

import cn.garravan.valririo.checkout.promotion.ProductExchangeRule;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractCheckoutProvider implements CheckoutDataProvider {

    /**
     * Keeps the items from getCartItems whose product uid is in uids, in their original order. For
     * example, items with uids 5, 7, 5 and uids [5] give two items. A null uids with any items
     * throws a NullPointerException.
     */
    @Override
    public List<ProductExchangeRule> filterItems(Long categoryUid, List<Long> uids, Integer kind) {
        List<ProductExchangeRule> allGiftExchangeRules = getCartItems(categoryUid, kind);
        List<ProductExchangeRule> res = new ArrayList<>();
        for (ProductExchangeRule cartItem : allGiftExchangeRules) {
            if (uids.contains(cartItem.getProductUid())) {
                res.add(cartItem);
            }
        }
        return res;
    }

    @Override
    public void reset() {

    }
}
