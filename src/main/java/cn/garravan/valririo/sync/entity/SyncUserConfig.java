package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 userconfig
 */
public class SyncUserConfig extends Entity {

    /**
     * userId is an Integer and can be null, while configTypeNumber reads 0 when never set.
     */
    private Integer userId;
    private int configTypeNumber;
    private String configValue;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public int getConfigTypeNumber() {
        return configTypeNumber;
    }

    public void setConfigTypeNumber(int configTypeNumber) {
        this.configTypeNumber = configTypeNumber;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }
}
