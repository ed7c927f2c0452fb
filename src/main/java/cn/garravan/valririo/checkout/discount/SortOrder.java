/*
 * Direction for ItemPriceSorter.sortItems: cheapest items first or most expensive first.
 */
package cn.garravan.valririo.checkout.discount;

public enum SortOrder {
    ASC,
    DESC;

    private SortOrder() {
    }
}
