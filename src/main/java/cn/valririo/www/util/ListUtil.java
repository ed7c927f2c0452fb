/*
 * Null-safe emptiness checks for lists, where null counts as empty, so the two methods always
 * return opposite results.
 */
package cn.valririo.www.util;

import java.util.List;

public class ListUtil {

    public static <T> boolean isNotEmpty(List<T> list) {
        return list != null && list.size() > 0;
    }

    public static <T> boolean isEmpty(List<T> list) {
        return list == null || list.size() == 0;
    }

}
