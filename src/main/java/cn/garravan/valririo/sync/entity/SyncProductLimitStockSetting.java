package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 productlimitstocksetting
 */
public class SyncProductLimitStockSetting extends Entity {

    /**
     * Every field has a plain getter and setter with no checks, and the ints and longs default to
     * 0.
     */
    private int userId;
    private long uid;
    private int enable;
    private int categoryNum;
    private int isIncludeAll;
    private int createUserId;
    private long createCashierUid;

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

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getCategoryNum() {
        return categoryNum;
    }

    public void setCategoryNum(int categoryNum) {
        this.categoryNum = categoryNum;
    }

    /**
     * This is a plain int flag rather than a boolean, and any int is accepted.
     */
    public int getIsIncludeAll() {
        return isIncludeAll;
    }

    public void setIsIncludeAll(int isIncludeAll) {
        this.isIncludeAll = isIncludeAll;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    /**
     * createCashierUid is a long, while createUserId is an int.
     */
    public long getCreateCashierUid() {
        return createCashierUid;
    }

    public void setCreateCashierUid(long createCashierUid) {
        this.createCashierUid = createCashierUid;
    }
}
