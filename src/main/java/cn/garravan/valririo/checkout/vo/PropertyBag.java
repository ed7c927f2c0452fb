/*
 * Stores small named values in a HashMap, plus a separate match-key string built from
 * "name=value;" pairs. Typed getters check the stored value with Class.isInstance and throw
 * ClassCastException on a mismatch. They return null or a supplied default when the value is
 * missing or null. merge brings in only PropertyMergeData entries from another bag.
 */
package cn.garravan.valririo.checkout.vo;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 非侵入式的属性数据，可以把不适合新增字段的小数据放入Property。
 */
public final class PropertyBag implements Serializable {
    private final Map<String, Object> bag = new HashMap<String, Object>();

    public PropertyBag() {
    }

    //是否包含key
    public boolean hasProperty(String key) {
        // True even for a key stored with a null value, since HashMap keeps such keys, while
        // getProperty(key, default) then returns the default.
        return bag.containsKey(key);
    }

    //移除属性
    public void removeProperty(String key) {
        bag.remove(key);
    }

    //获取属性值
    public Object getProperty(String key) {
        return bag.get(key);
    }

    //获取属性值
    public Object getProperty(String key, Object defaultValue) {
        Object value = bag.get(key);
        if (value == null) {
            return defaultValue;
        }
        return value;
    }

    //设置属性值
    public void putProperty(String key, Object value) {
        bag.put(key, value);
    }

    //强转并获取属性值
    public <T> T getProperty(String key, Class<T> clazz) {
        Object value = bag.get(key);
        if (value == null) {
            return null;
        }

        return castValue(key, value, clazz);
    }

    //强转属性值
    private <T> T castValue(String key, Object value, Class<T> clazz) {
        // isInstance accepts subclasses, so asking for Number returns a stored Integer; a
        // primitive class such as int.class never matches and always throws.
        if (clazz.isInstance(value)) {
            return clazz.cast(value);
        }
        else {
            throw new ClassCastException(MessageFormat.format("Property named \"{0}\" is of type \"{1}\" but expected type was \"{2}\"", key, value.getClass(), clazz));
        }
    }

    //强转并获取属性值
    public <T> T getProperty(String key, Class<T> clazz, T defaultValue) {
        Object value = bag.get(key);
        if (value == null) {
            return defaultValue;
        }
        return castValue(key, value, clazz);
    }

    @Override
    public String toString() {
        return bag.toString();
    }

    public Map<String, Object> toMap() {
        // Returns the live backing map, not a copy, so changes made through it change the bag.
        return bag;
    }

    public void putMatchData(String fieldName, Object fieldValue) {
        // Null and the empty string are skipped; other values are written through their toString
        // form.
        if (fieldValue != null && !"".equals(fieldValue)) {
            String matchData = buildMatchData(fieldName, fieldValue);
            // The ';' prefix limits the test to whole pairs: with matchKey "ba=1;", adding ("a",
            // 1) finds no ";a=1;" in ";ba=1;" and appends, giving "ba=1;a=1;".
            if (!(";" + matchKey).contains(";" + matchData)) {
                matchKey += matchData;
            }
        }
    }

    /**
     * Removes every occurrence of the "name=value;" pair. Only whole pairs are removed, so
     * ("a",1) leaves "ba=1;" untouched.
     */
    public void removeMatchData(String fieldName, Object fieldValue) {
        if (fieldValue != null && !"".equals(fieldValue)) {
            String matchData = buildMatchData(fieldName, fieldValue);
            String key = ";" + matchKey;
            // Looping is needed because replace skips overlapping matches: ";a=1;a=1;" becomes
            // ";a=1;" after one pass and ";" after the next, and substring(1) then drops the added
            // prefix.
            while (key.contains(";" + matchData)) {
                key = key.replace(";" + matchData, ";");
            }
            matchKey = key.substring(1);
        }
    }

    private String buildMatchData(String fieldName, Object fieldValue) {
        return fieldName + "=" + fieldValue + ";";
    }

    private String matchKey = "";

    public String getMatchKey() {
        return matchKey;
    }

    public void setMatchKey(String v) {
        this.matchKey = v;
    }

    public void merge(PropertyBag propertyBag) {
        // equals is not overridden here, so this only stops a bag from merging into itself.
        if (equals(propertyBag)) return;
        Iterator<Map.Entry<String, Object>> entryIterator = propertyBag.bag.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry<String, Object> entry = entryIterator.next();
            if (entry.getValue() != null && entry.getValue() instanceof PropertyMergeData) {
                Object objData = this.bag.get(entry.getKey());
                if (objData != null) {
                    PropertyMergeData mergeData = ((PropertyMergeData) objData);
                    // Only incoming items for which contains on this bag's data returns false are
                    // passed to addInfo; source entries of other types were skipped above.
                    for (Object data : ((PropertyMergeData) entry.getValue()).getData()) {
                        if (!mergeData.getData().contains(data)) {
                            mergeData.addInfo(data);
                        }
                    }
                }
                else {
                    // The source bag's object is stored itself, so both bags then hold the same
                    // instance.
                    bag.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }
}
