/*
 * Pairs a long uid with an int useTime as serializable state, both 0 until set.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

public class SdkCustomerPassProductCost implements Serializable {
    /**
     * Serialization compatibility is tied to this fixed value rather than to the class layout, so
     * changing it makes previously written instances unreadable.
     */
    private static final long serialVersionUID = -5518911874956083440L;
    private long uid;
    private int useTime;

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getUseTime() {
        return this.useTime;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }
}
