/*
 * Lists table states with integer codes; @SerializedName makes Gson use each code, in string form,
 * as the JSON value, while LocalPaid has none and is written by its constant name.
 * getTableInStatus turns a code back into a constant.
 */
package cn.valririo.www.order;

import com.google.gson.annotations.SerializedName;

public enum TableStatus {
    @SerializedName("-1")Unchanged(-1),
    @SerializedName("999")AllStatus(999),
    @SerializedName("0")Normal(0),
    @SerializedName("1")BookedUp(1), // 预定
    @SerializedName("2")Ordered(2), // 已下单
    @SerializedName("3")Paid(3), // 已结账
    LocalPaid(33), // 本地已结账
    @SerializedName("4")PartialPaid(4), // 部分结账
    @SerializedName("5")ToBeCleared(5),
    @SerializedName("1000")SelfOrder(1000),
    @SerializedName("10000")UrgentProduction(10000),
    @SerializedName("10001")PreSettlement(10001); // 预结算

    int status;

    TableStatus(int s) {
        status = s;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Codes with no case, including 0, -1, 10001 and any unknown value, return Normal; for example
     * getTableInStatus(33) gives LocalPaid but getTableInStatus(10001) gives Normal.
     */
    public static TableStatus getTableInStatus(int status) {
        switch (status) {
            case 1:
                return BookedUp;
            case 2:
                return Ordered;
            case 3:
                return Paid;
            case 33:
                return LocalPaid;
            case 4:
                return PartialPaid;
            case 5:
                return ToBeCleared;
            case 999:
                return AllStatus;
            case 1000:
                return SelfOrder;
            case 10000:
                return UrgentProduction;
            default:
                return Normal;
        }
    }
}
