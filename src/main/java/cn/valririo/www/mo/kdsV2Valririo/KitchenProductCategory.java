package cn.valririo.www.mo.kdsV2Valririo;

import java.io.Serializable;

public class KitchenProductCategory implements Serializable {
    /**
     * Primitive long: an unset uid reads as 0.
     */
    private long uid;

    public long getUid() {
        return uid;
    }
}
