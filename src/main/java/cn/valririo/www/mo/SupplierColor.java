/*
 * Serializable pair of two ints, colorRes and index, with plain getters and setters; both default
 * to 0, and neither is range-checked.
 */
package cn.valririo.www.mo;

import java.io.Serializable;

public class SupplierColor implements Serializable {
    private static final long serialVersionUID = -1181981232859351585L;

    private int colorRes;
    private int index;

    public int getColorRes() {
        return colorRes;
    }

    public void setColorRes(int colorRes) {
        this.colorRes = colorRes;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
