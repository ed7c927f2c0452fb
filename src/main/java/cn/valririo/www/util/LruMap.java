package cn.valririo.www.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 最多保存 maxSize 项，超出时丢掉最久未用（accessOrder 为 false 时最早放入）的一项
 */
public class LruMap<K, V> extends LinkedHashMap<K, V> {

    /**
     * Upper bound on the number of entries.
     */
    private final int maxSize;

    public LruMap(int maxSize, boolean accessOrder) {
        // With accessOrder true, reading an entry makes it the most recent.
        super(16, 0.75f, accessOrder);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // Called after each insertion, so the map never holds more than maxSize entries once a put
        // returns. With maxSize 2, a third put drops the eldest entry.
        return size() > maxSize;
    }
}
