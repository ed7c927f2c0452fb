/*
 * Carries one order rule record for a merchant as a mutable bean. userId and uid identify the
 * record, orderType selects the ordering mode, and the other fields hold a template id, a log
 * path, two timestamps kept as strings, and a full-screen flag for detail images. Every field is a
 * wrapper or a String, so each starts null, and the setters store values without checks.
 */
package cn.garravan.valririo.sync.entity;

public class SyncClientPadOrdeRule extends Entity {
    private Integer userId;

    private Long uid;

    /**
     * 订单类型，0: 自己下单，1：点餐
     */
    private Integer orderType;

    private Integer templateId;

    private String logPath;

    /**
     * Timestamps are plain strings here, so no format is enforced, and sorting them as text gives
     * time order only if whoever wrote them used a sortable format.
     */
    private String createDatetime;

    private String sysUpdateDatetime;

    private Integer isDetailImageFullScreen;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public Integer getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Integer templateId) {
        this.templateId = templateId;
    }

    public String getLogPath() {
        return logPath;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public String getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

    public String getSysUpdateDatetime() {
        return sysUpdateDatetime;
    }

    public void setSysUpdateDatetime(String sysUpdateDatetime) {
        this.sysUpdateDatetime = sysUpdateDatetime;
    }

    public Integer getIsDetailImageFullScreen() {
        return isDetailImageFullScreen;
    }

    public void setIsDetailImageFullScreen(Integer isDetailImageFullScreen) {
        this.isDetailImageFullScreen = isDetailImageFullScreen;
    }
}
