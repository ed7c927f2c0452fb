/*
 * Entity subclass holding extra group data for one customer: user ids, customer uid, md5Tel, white
 * list and resident card statuses, the resident card uid, and created and updated datetimes kept
 * as strings. Every field has a plain getter and setter, and toString lists this class's own nine
 * fields but none inherited from Entity.
 */
package cn.valririo.www.mo;

import cn.garravan.valririo.sync.entity.Entity;

public class SdkCustomerGroupCateExt extends Entity {
    private int userId;
    private long customerUid;
    /**
     * md5Tel is stored exactly as given. This class computes no hash itself.
     */
    private String md5Tel;
    private int whiteListStatus;
    private int residentCardStatus;
    /**
     * Both datetimes are kept as raw strings. Nothing here parses or checks their format.
     */
    private String createdDatetime;
    private String updatedDatetime;
    /**
     * belongUserId is a separate int from userId, and each has its own setter.
     */
    private int belongUserId;
    private String residentCardUid;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getCustomerUid() {
        return customerUid;
    }

    public void setCustomerUid(long customerUid) {
        this.customerUid = customerUid;
    }

    public String getMd5Tel() {
        return md5Tel;
    }

    public void setMd5Tel(String md5Tel) {
        this.md5Tel = md5Tel;
    }

    public int getWhiteListStatus() {
        return whiteListStatus;
    }

    public void setWhiteListStatus(int whiteListStatus) {
        this.whiteListStatus = whiteListStatus;
    }

    public int getResidentCardStatus() {
        return residentCardStatus;
    }

    public void setResidentCardStatus(int residentCardStatus) {
        this.residentCardStatus = residentCardStatus;
    }

    public String getCreatedDatetime() {
        return createdDatetime;
    }

    public void setCreatedDatetime(String createdDatetime) {
        this.createdDatetime = createdDatetime;
    }

    public String getUpdatedDatetime() {
        return updatedDatetime;
    }

    public void setUpdatedDatetime(String updatedDatetime) {
        this.updatedDatetime = updatedDatetime;
    }

    public int getBelongUserId() {
        return belongUserId;
    }

    public void setBelongUserId(int belongUserId) {
        this.belongUserId = belongUserId;
    }

    public String getResidentCardUid() {
        return residentCardUid;
    }

    public void setResidentCardUid(String residentCardUid) {
        this.residentCardUid = residentCardUid;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and a null one prints as 'null'. Example:
        // userId 7 and customerUid 9 begin the output as SdkCustomerGroupCateExt{userId=7,
        // customerUid=9, ...}.
        return "SdkCustomerGroupCateExt{" +
                "userId=" + userId +
                ", customerUid=" + customerUid +
                ", md5Tel='" + md5Tel + '\'' +
                ", whiteListStatus=" + whiteListStatus +
                ", residentCardStatus=" + residentCardStatus +
                ", createdDatetime='" + createdDatetime + '\'' +
                ", updatedDatetime='" + updatedDatetime + '\'' +
                ", belongUserId=" + belongUserId +
                ", residentCardUid='" + residentCardUid + '\'' +
                '}';
    }
}
