/*
 * Maps one product to one tag for a user, with a creation time string, as a Serializable value
 * object.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

public class SdkProductTagMapping implements Serializable {
    private static final long serialVersionUID = 178183125035325591L;

    /**
     * Leaves every field at 0 or null, for code that fills the object through setters.
     */
    public SdkProductTagMapping() {
    }

    /**
     * Sets the mapping's four fields in one call.
     */
    public SdkProductTagMapping(int userId, long productUid, long productTagUid, String createdDateTime) {
        this.userId = userId;
        this.productUid = productUid;
        this.productTagUid = productTagUid;
        this.createdDateTime = createdDateTime;
    }

    private int userId;
    private long productUid;
    private long productTagUid;
    private String createdDateTime;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public long getProductTagUid() {
        return productTagUid;
    }

    public void setProductTagUid(long productTagUid) {
        this.productTagUid = productTagUid;
    }

    public String getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(String createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    /**
     * Static accessor for the serialization version constant; it reads only the constant and needs
     * no instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
