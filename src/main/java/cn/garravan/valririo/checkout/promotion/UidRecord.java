/*
 * Wraps a single uid and supports copying; clone delegates to copy, which makes a field-by-field
 * copy with Object.clone and, if that throws, prints the trace and returns null.
 */
package cn.garravan.valririo.checkout.promotion;

public class UidRecord implements Cloneable {
    private long uid;

    @Override
    public Object clone() {
        return this.copy();
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public UidRecord copy() {
        UidRecord copyObj = null;
        try {
            copyObj = (UidRecord) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copyObj;
    }
}
