package cn.valririo.www.util;

import java.util.Collection;

public class CollectionUtil {

    public static boolean isNotEmpty(Collection<?> collection) {
        // Null counts as empty, so callers need no separate null check.
        return collection != null && !collection.isEmpty();
    }
}
