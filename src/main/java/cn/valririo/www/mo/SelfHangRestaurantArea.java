/*
 * Holds a restaurant area's UId, name, user id and table count as a serializable bean with plain
 * accessors.
 */
package cn.valririo.www.mo;

import java.io.Serializable;

public class SelfHangRestaurantArea implements Serializable {
    private static final long serialVersionUID = 1527832234285032071L;

    private long UId;
    private String Name;
    private int UserId;
    private int TableCount;

    /**
     * This is the only constructor and it requires a UId and a name, so there is no no-arg
     * constructor; UserId and TableCount stay 0 until their setters run.
     */
    public SelfHangRestaurantArea(long uId, String name) {
        this.UId = uId;
        this.Name = name;
    }

    public long getUId() {
        return UId;
    }

    public void setUId(long UId) {
        this.UId = UId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public int getTableCount() {
        return TableCount;
    }

    public void setTableCount(int TableCount) {
        this.TableCount = TableCount;
    }
}
