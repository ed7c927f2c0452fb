/*
 * Describes a photo taken for a customer, kept as a URI string along with its owner ids, creation
 * time and enable flag. It extends the sync Entity type. The only constructor takes the URI, so
 * the other fields keep their defaults (0 or null) until their setters are called. urlCopy
 * produces a fresh instance that carries only the URI.
 */
package cn.valririo.www.mo;

import cn.garravan.valririo.sync.entity.Entity;

public class CustomerCamera extends Entity {

    private int id;
    private int userId;
    private int customerUserId;
    private long customerUid; //基础购买服务对象Uid
    private String createDateTime; //创建时间
    private String cameraUri;  //相机图Uri
    private int enable;   //（1-可用 0-无效）

    /**
     * id, the user ids, customerUid and enable start at 0, and createDateTime starts as null.
     */
    public CustomerCamera(String cameraUri) {
        this.cameraUri = cameraUri;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getCustomerUserId() {
        return customerUserId;
    }

    public void setCustomerUserId(int customerUserId) {
        this.customerUserId = customerUserId;
    }

    public long getCustomerUid() {
        return customerUid;
    }

    public void setCustomerUid(long customerUid) {
        this.customerUid = customerUid;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public String getCameraUri() {
        return cameraUri;
    }

    public void setCameraUri(String cameraUri) {
        this.cameraUri = cameraUri;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    /**
     * Strings are wrapped in single quotes, so a null value prints as 'null'.
     */
    @Override
    public String toString() {
        return "CustomerCamera{" +
                "id=" + id +
                ", userId=" + userId +
                ", customerUserId=" + customerUserId +
                ", customerUid=" + customerUid +
                ", createDateTime='" + createDateTime + '\'' +
                ", cameraUri='" + cameraUri + '\'' +
                ", enable=" + enable +
                '}';
    }

    /**
     * Only cameraUri is carried over. The copy's id, user ids, customerUid and enable are 0 and
     * createDateTime is null, so the copy does not refer to the stored record.
     */
    public CustomerCamera urlCopy() {
        return new CustomerCamera(cameraUri);
    }

}
