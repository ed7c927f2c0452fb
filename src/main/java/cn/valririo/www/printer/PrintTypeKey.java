/*
 * Identifies a print type by its template class plus a numeric index, so it can serve as a
 * value-based key, with equals and hashCode both built from these two fields.
 */
package cn.valririo.www.printer;

import cn.valririo.www.print.receipt.PrintTemplate;

import java.util.Objects;

public class PrintTypeKey {
    public long index;
    public Class<? extends PrintTemplate> clazz;

    /**
     * index feeds hashCode, so it must not change while the key sits in a hash map or set.
     */
    public void setIndex(long index) {
        this.index = index;
    }

    public PrintTypeKey() {

    }

    public PrintTypeKey(Class<? extends PrintTemplate> clazz, long index) {
        this.clazz = clazz;
        this.index = index;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        // Only exact PrintTypeKey instances can be equal, and classes are compared by identity, so
        // a key for a subclass never matches one for its parent.
        if (obj != null && obj.getClass() == PrintTypeKey.class) {
            PrintTypeKey other = (PrintTypeKey) obj;
            result = this.clazz == other.clazz && this.index == other.index;
        }
        return result;
    }

    @Override
    public int hashCode() {
        return Objects.hash(clazz, index);
    }

    @Override
    public String toString() {
        return "SupportPrintType:" + clazz + "-" + index;
    }
}
