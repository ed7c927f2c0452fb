package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 apiconfig
 */
public class SyncApiConfig extends Entity {

    /**
     * userId is an Integer and stays null until set, while typeNumber is an int and defaults to 0.
     */
    private Integer userId;
    private int typeNumber;
    private String customJson;

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setTypeNumber(int typeNumber) {
        this.typeNumber = typeNumber;
    }

    public String getCustomJson() {
        return customJson;
    }

    public void setCustomJson(String customJson) {
        this.customJson = customJson;
    }
}
