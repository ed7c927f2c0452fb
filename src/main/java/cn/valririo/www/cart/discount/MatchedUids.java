/*
 * Accumulates the product, category and tag uids that promotion rules select, plus a flag meaning
 * every product matches. The lists are created empty and returned directly, so callers fill them
 * through the getters; nothing can replace them.
 */
package cn.valririo.www.cart.discount;

import java.util.ArrayList;
import java.util.List;

/**
 * 匹配到的UID集合
 */
public class MatchedUids {
    /**
     * 是否匹配到所有
     */
    private boolean allMatched = false;

    /**
     * 匹配到商品的UID列表
     */
    private List<Long> productUids = new ArrayList<>();

    /**
     * 匹配到商品分类的UID列表
     */
    private List<Long> categoryUids = new ArrayList<>();

    /**
     * 匹配到商品标签的UID列表
     */
    private List<Long> tagUids = new ArrayList<>();

    public boolean isAllMatched() {
        return allMatched;
    }

    public void setAllMatched(boolean allMatched) {
        this.allMatched = allMatched;
    }

    public List<Long> getProductUids() {
        return productUids;
    }

    public List<Long> getCategoryUids() {
        return categoryUids;
    }

    public List<Long> getTagUids() {
        return tagUids;
    }
}
