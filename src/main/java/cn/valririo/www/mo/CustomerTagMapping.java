/*
 * Serializable record linking a member uid to a tag uid under an int user id, with the creation
 * time kept as a plain string.
 */
package cn.valririo.www.mo;

import java.io.Serializable;

/**
 * 会员-标签关联参数。
 */
public class CustomerTagMapping implements Serializable {
    private static final long serialVersionUID = 1924686495240878720L;
    private int userId;
    private long customerUid;
    private long customerTagUid;
    /**
     * Stored as text with no format check, so every writer and reader must agree on the date-time
     * layout.
     */
    private String createdDateTime;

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

    public long getCustomerTagUid() {
        return customerTagUid;
    }

    public void setCustomerTagUid(long customerTagUid) {
        this.customerTagUid = customerTagUid;
    }

    public String getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(String createdDateTime) {
        this.createdDateTime = createdDateTime;
    }
}
