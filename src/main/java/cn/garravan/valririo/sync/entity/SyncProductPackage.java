package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 productPackage
 */
public class SyncProductPackage extends Entity {

    private int userId;
    private long uid;
    private String name;
    private int enable;
    private String createdDateTime;
    private String updatedDatetime;
    /**
     * These three fields are boxed, so they are null until set, and assigning a null getter result
     * to an int throws NullPointerException.
     */
    private Integer packageType;
    private Integer bindProductNum;
    private Integer fixedCharge;
    /**
     * modeWay is a String and is not parsed here.
     */
    private String modeWay;

    /**
     * userId and uid are primitives, so unset values read as 0.
     */
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    /**
     * createdDateTime has a capital T but updatedDatetime has a lower-case t, and each accessor
     * name follows its field.
     */
    public String getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(String createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public String getUpdatedDatetime() {
        return updatedDatetime;
    }

    public void setUpdatedDatetime(String updatedDatetime) {
        this.updatedDatetime = updatedDatetime;
    }

    public Integer getPackageType() {
        return packageType;
    }

    public void setPackageType(Integer packageType) {
        this.packageType = packageType;
    }

    public Integer getBindProductNum() {
        return bindProductNum;
    }

    public void setBindProductNum(Integer bindProductNum) {
        this.bindProductNum = bindProductNum;
    }

    public Integer getFixedCharge() {
        return fixedCharge;
    }

    public void setFixedCharge(Integer fixedCharge) {
        this.fixedCharge = fixedCharge;
    }

    public String getModeWay() {
        return modeWay;
    }

    public void setModeWay(String modeWay) {
        this.modeWay = modeWay;
    }
}
