/*
 * Lists the lifecycle states of a pending order, each carrying an int code that Gson writes as a
 * string through @SerializedName. getPendingOrderState turns an int back into a constant.
 */
package cn.valririo.www.order;

import com.google.gson.annotations.SerializedName;

public enum PendingOrderState {
    @SerializedName("-1")
    Unknown(-1), @SerializedName("0")
    Unpaid(0),

    /**
     * 正在支付中
     */
    @SerializedName("1")
    Paying(1),

    @SerializedName("2")
    Paid(2), @SerializedName("3")
    Modify(3), @SerializedName("4")
    Finish(4);

    int state;

    private PendingOrderState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /**
     * 获取枚举类值
     */
    public static PendingOrderState getPendingOrderState(int code) {
        switch (code) {
            case 0:
                return Unpaid;
            case 1:
                return Paying;
            case 2:
                return Paid;
            case 3:
                return Modify;
            case 4:
                return Finish;
            // -1 has no case of its own but still reaches Unknown(-1) here, so it maps back
            // correctly. Any other unlisted code, such as 7, also becomes Unknown.
            default:
                return Unknown;
        }
    }
}
