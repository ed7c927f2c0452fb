package cn.garravan.valririo.checkout.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 可合并的属性数据：PropertyBag合并时，同一key下的数据逐项追加（已有的不重复添加）。
 */
public class PropertyMergeData<T> implements Serializable {
    private List<T> data = new ArrayList<>();

    public List<T> getData() {
        return data;
    }

    /**
     * Appends as given; skipping entries that are already present is left to the merge.
     */
    public void addInfo(T info) {
        data.add(info);
    }
}
