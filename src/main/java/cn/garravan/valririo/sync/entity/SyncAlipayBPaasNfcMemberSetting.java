package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 alipaybpaasnfcmembersetting
 */
public class SyncAlipayBPaasNfcMemberSetting extends Entity {

    /**
     * The local table name is the class name without Sync; SQLite ignores case, so it matches
     * alipaybpaasnfcmembersetting. Fields map to columns of the same name, ignoring case.
     */
    private int userId;
    private String merId;
    private String templateId;
    private String spiAppId;
    private String appId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getSpiAppId() {
        return spiAppId;
    }

    public void setSpiAppId(String spiAppId) {
        this.spiAppId = spiAppId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
