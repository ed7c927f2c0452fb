/*
 * Maps one cashier uid to one area uid for a user. All three fields are primitives that read 0
 * until set, and the accessors store and return them unchanged.
 */
package cn.garravan.valririo.sync.entity;

public class SyncCashierAreaMapping extends Entity {
    private int userId;
    private long cashierUid;
    private long areaUid;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getCashierUid() {
        return cashierUid;
    }

    public void setCashierUid(long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public long getAreaUid() {
        return areaUid;
    }

    public void setAreaUid(long areaUid) {
        this.areaUid = areaUid;
    }
}
