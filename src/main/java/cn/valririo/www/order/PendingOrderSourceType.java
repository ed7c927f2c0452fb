/*
 * Lists where a pending order came from, with an int code on each constant. @SerializedName makes
 * Gson write and read the code as a string such as "3" rather than the constant name.
 * getPendingOrderSourceType maps an int code back to a constant.
 */
package cn.valririo.www.order;

import com.google.gson.annotations.SerializedName;

/**
 * 待付订单来源类型枚举类
 */
public enum PendingOrderSourceType {
    /**
     * Each SerializedName string equals the constructor code, so JSON values and getType() agree.
     * For example, code 3 yields SelfServicePrePayOrder, whose getType() returns 3.
     */
    @SerializedName("0")
    Normal(0), @SerializedName("1")
    SelfServiceOrder(1), @SerializedName("2")
    Appointment(2), @SerializedName("3")
    SelfServicePrePayOrder(3), @SerializedName("4")
    WebOrder(4); //线上订单

    int type;


    private PendingOrderSourceType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * 获取枚举类值
     */
    public static PendingOrderSourceType getPendingOrderSourceType(int code) {
        // Any unknown code falls to Normal.
        switch (code) {
            case 0:
                return Normal;
            case 1:
                return SelfServiceOrder;
            case 2:
                return Appointment;
            case 3:
                return SelfServicePrePayOrder;
            case 4:
                return WebOrder;
            default:
                return Normal;
        }
    }
}
