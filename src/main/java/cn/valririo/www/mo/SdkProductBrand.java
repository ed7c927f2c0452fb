package cn.valririo.www.mo;

import java.io.Serializable;

public class SdkProductBrand implements Serializable {
    private String name;
    private long uid;
    /**
     * createdDateTime, id and userId have setters but no getters; only name and uid can be read.
     */
    private String createdDateTime;
    private int id;
    private int userId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setCreatedDateTime(String createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
