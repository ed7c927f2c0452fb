/*
 * Pairs selection rules with the basket items they group. The group owns a mutable list of such
 * pairs, created empty.
 */
package cn.garravan.valririo.checkout.promotion;

import cn.garravan.valririo.checkout.vo.BasketItem;

import java.util.ArrayList;
import java.util.List;

public class ProductSelectionGroup  {
    private List<ProductSelectionItem> items = new ArrayList<>();

    public List<ProductSelectionItem> getItems() {
        return items;
    }

    /**
     * Unlike the outer list, basketItems starts null, so it must be set before anyone iterates it.
     */
    public static class ProductSelectionItem {

        private ProductSelectionRule productSelectionRule;
        private List<BasketItem> basketItems;

        public ProductSelectionRule getProductSelectionRule() {
            return productSelectionRule;
        }

        public void setProductSelectionRule(ProductSelectionRule productSelectionRule) {
            this.productSelectionRule = productSelectionRule;
        }

        public List<BasketItem> getBasketItems() {
            return basketItems;
        }

        public void setBasketItems(List<BasketItem> basketItems) {
            this.basketItems = basketItems;
        }
    }
}
