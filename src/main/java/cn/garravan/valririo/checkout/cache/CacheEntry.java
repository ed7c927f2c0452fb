package cn.garravan.valririo.checkout.cache;

/**
 * One value kept by PromotionRuleCache under its key.
 */
public class CacheEntry {
    private Object value;

    public CacheEntry(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    /**
     * Lets the cache swap the value while keeping the same entry object under its key.
     */
    public void setValue(Object value) {
        this.value = value;
    }
}
