package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 productAttributePackage
 */
public class SyncProductAttributePackage extends Entity {

    /**
     * This is a boxed Integer, so userId may be null, while the other numbers are primitives that
     * default to 0.
     */
    private Integer userId;
    private long uid;
    private String packageName;
    private int packageType;
    /**
     * This is held as text, so comparing values as strings puts "10" before "9".
     */
    private String sortValue;
    private int enjoyDiscount;
    private String packageDisplayName;
    private String remark;
    private int maxTastes;
    private int minTastes;

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public String getSortValue() {
        return sortValue;
    }

    public void setSortValue(String sortValue) {
        this.sortValue = sortValue;
    }

    public int getEnjoyDiscount() {
        return enjoyDiscount;
    }

    public void setEnjoyDiscount(int enjoyDiscount) {
        this.enjoyDiscount = enjoyDiscount;
    }

    public void setPackageDisplayName(String packageDisplayName) {
        this.packageDisplayName = packageDisplayName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Only setters exist for the taste limits, and nothing checks that minTastes is at most
     * maxTastes.
     */
    public void setMaxTastes(int maxTastes) {
        this.maxTastes = maxTastes;
    }

    public void setMinTastes(int minTastes) {
        this.minTastes = minTastes;
    }
}
