package cn.valririo.www.s;

import cn.valririo.www.util.ListUtil;

import java.util.List;

/**
 * 列表工具（同 ListUtil）
 */
public class p {

    /**
     * 非 null 且不为空
     */
    public static <T> boolean bi(List<T> list) {
        // Gives the same result as ListUtil.isNotEmpty for any list, including null.
        return ListUtil.isNotEmpty(list);
    }
}
