/*
 * Represents a dining area and its tables as a serializable object that Gson can read, mapping the
 * JSON key "tables" to the table list. Areas order and compare by uid alone. Sorting a list of
 * areas therefore puts them in ascending uid order, and two objects with the same uid count as
 * equal whatever their names or tables.
 */
package cn.valririo.www.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SdkRestaurantArea implements Serializable, Comparable<SdkRestaurantArea> {
    private static final long serialVersionUID = 3953245548668188084L;
    private long uid;
    private String name;
    /**
     * 所属租户id
     */
    private long userId;
    /**
     * 区域类型
     */
    private int areaType;
    private String seatingFeeName;
    /**
     * Nullable Integer, so an absent value stays null instead of 0.
     */
    private Integer swapTableEnablePrinter; // 换台后打印开关
    @SerializedName("tables")
    private List<SdkRestaurantTable> sdkRestaurantTables;

    public SdkRestaurantArea() {
    }

    /**
     * Sets only the uid, which is all that equals and compareTo read, so such an instance matches
     * any full area with that uid.
     */
    public SdkRestaurantArea(long uid) {
        this.uid = uid;
    }

    public SdkRestaurantArea(long uid, String name, long userId, int areaType, List<SdkRestaurantTable> sdkRestaurantTables) {
        this.uid = uid;
        this.name = name;
        this.userId = userId;
        this.areaType = areaType;
        this.sdkRestaurantTables = sdkRestaurantTables;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getAreaType() {
        return areaType;
    }

    public void setAreaType(int areaType) {
        this.areaType = areaType;
    }

    public String getSeatingFeeName() {
        return seatingFeeName;
    }

    public void setSeatingFeeName(String seatingFeeName) {
        this.seatingFeeName = seatingFeeName;
    }

    public List<SdkRestaurantTable> getSdkRestaurantTables() {
        return sdkRestaurantTables;
    }

    public void setSdkRestaurantTables(List<SdkRestaurantTable> sdkRestaurantTables) {
        this.sdkRestaurantTables = sdkRestaurantTables;
    }

    public Integer getSwapTableEnablePrinter() {
        return swapTableEnablePrinter;
    }

    public void setSwapTableEnablePrinter(Integer swapTableEnablePrinter) {
        this.swapTableEnablePrinter = swapTableEnablePrinter;
    }

    @Override
    public int compareTo(SdkRestaurantArea o) {
        // Compares with explicit branches instead of subtraction, so uids far apart, such as
        // Long.MAX_VALUE and -1, cannot overflow into the wrong sign.
        return uid > o.uid ? 1 : (uid < o.uid ? -1 : 0);
    }

    @Override
    public boolean equals(Object o) {
        // Requires the exact class, so a subclass instance never equals an area, even with the
        // same uid.
        if (o != null && o.getClass() == SdkRestaurantArea.class) {
            SdkRestaurantArea sdkRestaurantArea = (SdkRestaurantArea) o;
            return uid == sdkRestaurantArea.uid;
        }
        return false;
    }
}
