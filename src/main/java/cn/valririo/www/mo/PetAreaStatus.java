/*
 * Pairs an area number with a count and is Serializable with a fixed serialVersionUID. The count
 * accepts any int the setter receives.
 */
package cn.valririo.www.mo;

import java.io.Serializable;

public class PetAreaStatus implements Serializable {
    private static final long serialVersionUID = 3007431301361924483L;

    private long areaNumber;
    private int count;

    public long getAreaNumber() {
        return areaNumber;
    }

    public void setAreaNumber(long areaNumber) {
        this.areaNumber = areaNumber;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
