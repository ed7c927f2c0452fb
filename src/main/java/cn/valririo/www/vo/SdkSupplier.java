package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * 供应商
 */
public class SdkSupplier implements Serializable {
    private String name;
    private long uid;
    private String address;
    private String createdDatetime;
    private String email;
    private int enable;
    private String gender;
    private String linkman;
    private String remarks;
    private String updatedDatetime;

    /**
     * Only uid is set here, and uid has no setter. Only name and uid can be read back; the other
     * fields are write-only.
     */
    public SdkSupplier(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getUid() {
        return uid;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCreatedDatetime(String createdDatetime) {
        this.createdDatetime = createdDatetime;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setUpdatedDatetime(String updatedDatetime) {
        this.updatedDatetime = updatedDatetime;
    }
}
