/*
 * Keeps values in insertion order in a list while also indexing them by key in a HashMap, so
 * callers can iterate in order and look up by key.
 */
package cn.garravan.valririo.checkout.vo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SortData<K, T> {

    private List<T> dataList = new ArrayList<T>();
    private Map<K, T> dataMap = new HashMap<K, T>();

    public void addData(K k, T t){
        this.dataList.add(t);
        this.dataMap.put(k, t);
    }

    public List<T> getDatas(){
        return this.dataList;
    }

    public T getData(K k){
        return this.dataMap.get(k);
    }

    public int size(){
        return this.dataList.size();
    }

    public void removeData(K k){
        // Removing by key drops the first element of the list that equals the mapped value. If one
        // key was added twice, the list holds both values but the map only the last, so one stale
        // entry stays in the list.
        T t = this.dataMap.remove(k);
        if(t!=null){
            this.dataList.remove(t);
        }
    }
}
