/*
 * Carries a cashier's handheld-device login limit: a limitLoginScope flag with a loginScopeRadii
 * value, plus owner userId, its own uid and two timestamps. Every accessor just reads or writes
 * its field, so no range is checked and nothing here checks that the flag and the radius agree.
 */
package cn.garravan.valririo.sync.entity;

import java.util.Date;

/**
 * 手持设备限制设置
 *
 */
public class SyncCashierHandheldDeviceLimit extends Entity{
    private Long cashierUid;//收银员uid
    private Integer limitLoginScope;//是否限制设备登录范围
    private Integer loginScopeRadii;//限制的范围
    private Integer userId;
    /**
     * Setters keep the caller's Date object itself, not a copy, so later changes to that Date
     * through another reference show up in this entity.
     */
    private Date createDatetime;
    private Date sysUpdatetime;
    private Long uid;

    /**
     * When instances go through Java serialization, changing this value makes forms serialized
     * under the old value unreadable.
     */
    private static final long serialVersionUID = -1335138311986668808L;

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

    public Long getCashierUid() {
        return cashierUid;
    }

    public void setCashierUid(Long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public Integer getLimitLoginScope() {
        return limitLoginScope;
    }

    public void setLimitLoginScope(Integer limitLoginScope) {
        this.limitLoginScope = limitLoginScope;
    }

    public Integer getLoginScopeRadii() {
        return loginScopeRadii;
    }

    public void setLoginScopeRadii(Integer loginScopeRadii) {
        this.loginScopeRadii = loginScopeRadii;
    }

    public Date getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(Date createDatetime) {
        this.createDatetime = createDatetime;
    }

    public Date getSysUpdatetime() {
        return sysUpdatetime;
    }

    public void setSysUpdatetime(Date sysUpdatetime) {
        this.sysUpdatetime = sysUpdatetime;
    }
}
