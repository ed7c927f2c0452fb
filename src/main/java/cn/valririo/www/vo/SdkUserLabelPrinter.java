package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * Only uid can be read back; address, id, name and userId are write-only here.
 */
public class SdkUserLabelPrinter implements Serializable {
    private long uid;
    private String address;
    private int id;
    private String name;
    private int userId;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
