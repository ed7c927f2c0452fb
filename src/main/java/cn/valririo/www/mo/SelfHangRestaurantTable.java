/*
 * Holds one restaurant table's UId, the long UId of its area, its number and name, an int enable
 * value, and created and updated datetimes kept as strings, with plain getters and setters and a
 * fixed serialVersionUID for Java serialization.
 */
package cn.valririo.www.mo;

import java.io.Serializable;

public class SelfHangRestaurantTable implements Serializable {
    private static final long serialVersionUID = -7888613532499799531L;

    private long UId;
    /**
     * This is a long, while SelfHangOrder keeps its AreaUId and TableUId as Strings, so matching a
     * table to an order's ids needs a conversion on one side.
     */
    private long RestaurantAreaUId;
    private String Number;
    private String Name;
    private int Enable;
    private String CreatedDatetime;
    private String UpdatedDatetime;

    public String getNumber() {
        return Number;
    }

    public void setNumber(String Number) {
        this.Number = Number;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getEnable() {
        return Enable;
    }

    public void setEnable(int Enable) {
        this.Enable = Enable;
    }

    public String getCreatedDatetime() {
        return CreatedDatetime;
    }

    public void setCreatedDatetime(String CreatedDatetime) {
        this.CreatedDatetime = CreatedDatetime;
    }

    public String getUpdatedDatetime() {
        return UpdatedDatetime;
    }

    public void setUpdatedDatetime(String UpdatedDatetime) {
        this.UpdatedDatetime = UpdatedDatetime;
    }

    public long getUId() {
        return UId;
    }

    public void setUId(long UId) {
        this.UId = UId;
    }

    public long getRestaurantAreaUId() {
        return RestaurantAreaUId;
    }

    public void setRestaurantAreaUId(long RestaurantAreaUId) {
        this.RestaurantAreaUId = RestaurantAreaUId;
    }
}
