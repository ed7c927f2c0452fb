/*
 * Builds product, category, tag and brand include and except lists from one flat items list. Each
 * getter filters items by entity type and include type the first time it is called, caches the
 * result in its field, and returns the cache after that. isIncludeAll is derived from the four
 * include lists in the same lazy way. Because of the caching, changes to items after the first
 * call are not reflected.
 */
package cn.garravan.valririo.checkout.promotion;

import java.util.ArrayList;
import java.util.List;

public class ProductScopeRule implements Cloneable{
    private Boolean includeAll;
    private List<Long> includeProductUids;
    private List<Long> exceptProductUids;
    private List<Long> includeCategoryUids;
    private List<Long> exceptCategoryUids;
    private List<Long> includeTagUids;
    private List<Long> exceptTagUids;
    private List<Long> includeBrandUids;
    private List<Long> exceptBrandUids;

    /**
     * Must be non-null before any getter runs, because getSelectItemEntityKeys loops over it
     * directly.
     */
    private List<RuleScope2> items;

    /**
     * True only when all four include lists are empty, whatever the except lists hold. For
     * example, items holding only a "product" entry with include type 2 give true; adding a
     * "category" entry with type 1 gives false. The answer is cached on the first call.
     */
    public boolean isIncludeAll() {
        if (includeAll != null) {
            return includeAll;
        }

        includeAll = getIncludeProductUids().isEmpty() && getIncludeCategoryUids().isEmpty()
                && getIncludeTagUids().isEmpty() && getIncludeBrandUids().isEmpty();

        return includeAll;
    }

    public List<Long> getIncludeProductUids() {
        if (includeProductUids != null) {
            return includeProductUids;
        }

        // Include type 1 marks inclusion; the except getters ask for type 2 with the same entity
        // type.
        includeProductUids = getSelectItemEntityKeys("product", 1);
        return includeProductUids;
    }

    public List<Long> getExceptProductUids() {
        if (exceptProductUids != null) {
            return exceptProductUids;
        }

        exceptProductUids = getSelectItemEntityKeys("product", 2);
        return exceptProductUids;
    }

    public List<Long> getIncludeCategoryUids() {
        if (includeCategoryUids != null) {
            return includeCategoryUids;
        }

        includeCategoryUids = getSelectItemEntityKeys("category", 1);
        return includeCategoryUids;
    }

    public List<Long> getExceptCategoryUids() {
        if (exceptCategoryUids != null) {
            return exceptCategoryUids;
        }

        exceptCategoryUids = getSelectItemEntityKeys("category", 2);
        return exceptCategoryUids;
    }

    public List<Long> getIncludeTagUids() {
        if (includeTagUids != null) {
            return includeTagUids;
        }

        includeTagUids = getSelectItemEntityKeys("productTag", 1);
        return includeTagUids;
    }

    public List<Long> getExceptTagUids() {
        if (exceptTagUids != null) {
            return exceptTagUids;
        }

        exceptTagUids = getSelectItemEntityKeys("productTag", 2);
        return exceptTagUids;
    }

    public List<Long> getIncludeBrandUids() {
        if (includeBrandUids != null) {
            return includeBrandUids;
        }

        includeBrandUids = getSelectItemEntityKeys("productBrand", 1);
        return includeBrandUids;
    }

    public List<Long> getExceptBrandUids() {
        if (exceptBrandUids != null) {
            return exceptBrandUids;
        }

        exceptBrandUids = getSelectItemEntityKeys("productBrand", 2);
        return exceptBrandUids;
    }

    /**
     * Keeps the keys of items whose entity type and include type both match, in item order and
     * with duplicates kept. Calling equals on the argument means an item with a null type is
     * skipped, not a crash. For example, items ("product",1,10), ("product",2,11) and
     * ("category",1,5) give [10] for ("product",1).
     */
    private List<Long> getSelectItemEntityKeys(String entityType, int includeType) {
        List<Long> entityKeys = new ArrayList<>();
        for (RuleScope2 item : items) {
            if (!entityType.equals(item.getEntityType())) {
                continue;
            }
            if (includeType != item.getIncludeType()) {
                continue;
            }
            entityKeys.add(item.getEntityKey());
        }
        return entityKeys;
    }

}
