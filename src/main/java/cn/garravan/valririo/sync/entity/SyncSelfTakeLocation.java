package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 selftakelocation
 */
public class SyncSelfTakeLocation extends Entity {

    private int userId;
    private long uid;
    private String locationName;
    private String locationTel;
    private String locationAddress;
    /**
     * An int flag, not a boolean; unset it reads as 0.
     */
    private int enable;
    /**
     * Creation time kept as a string; no format is enforced here.
     */
    private String createdDateTime;
    /**
     * Primitives default to 0.0, which is also a real coordinate, so an unset position cannot be
     * told apart from 0,0.
     */
    private double locationLatitude;
    private double locationLongitude;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getLocationTel() {
        return locationTel;
    }

    public void setLocationTel(String locationTel) {
        this.locationTel = locationTel;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(String createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public double getLocationLatitude() {
        return locationLatitude;
    }

    public void setLocationLatitude(double locationLatitude) {
        this.locationLatitude = locationLatitude;
    }

    public double getLocationLongitude() {
        return locationLongitude;
    }

    public void setLocationLongitude(double locationLongitude) {
        this.locationLongitude = locationLongitude;
    }
}
