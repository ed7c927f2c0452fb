/*
 * Reports the serving state of a hang order or one of its items: the order uid, item uid, a flag
 * and a serving time, all mapped to JSON by Gson.
 */
package cn.valririo.www.mo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SocketHangServing implements Serializable {
    private static final long serialVersionUID = -8416273512914824846L;

    /**
     * The JSON keys are "hangorderUid" and "hangorderItemUid" with a lowercase o. A payload
     * written with the field names as spelled here therefore leaves both fields at 0.
     */
    @SerializedName("hangorderUid")
    private long hangOrderUid;

    @SerializedName("hangorderItemUid")
    private long hangOrderItemUid;

    /**
     * Defaults to 0, FLAG_UN_SERVING, until set.
     */
    private int flag;

    private String servingTime;

    public long getHangOrderUid() {
        return hangOrderUid;
    }

    public void setHangOrderUid(long hangOrderUid) {
        this.hangOrderUid = hangOrderUid;
    }

    public long getHangOrderItemUid() {
        return hangOrderItemUid;
    }

    public void setHangOrderItemUid(long hangOrderItemUid) {
        this.hangOrderItemUid = hangOrderItemUid;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getServingTime() {
        return servingTime;
    }

    public void setServingTime(String servingTime) {
        this.servingTime = servingTime;
    }

    /**
     * These use the same values as SocketHangOrder.FLAG_SERVING and FLAG_UNSERVING.
     */
    public static final int FLAG_SERVED = 1;
    public static final int FLAG_UN_SERVING = 0;

}
