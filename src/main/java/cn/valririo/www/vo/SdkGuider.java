package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * 导购员
 */
public class SdkGuider implements Serializable {
    private String createdDatetime;
    private int enable;
    private String jobNumber;
    private String name;
    private String tel;
    private long uid;
    private String updatedDatetime;
    private boolean designated;

    /**
     * Only uid is set here. uid has no setter, so it stays fixed for the object's life.
     */
    public SdkGuider(long uid) {
        this.uid = uid;
    }

    public String getCreatedDatetime() {
        return createdDatetime;
    }

    public void setCreatedDatetime(String createdDatetime) {
        this.createdDatetime = createdDatetime;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public long getUid() {
        return uid;
    }

    public String getUpdatedDatetime() {
        return updatedDatetime;
    }

    public void setUpdatedDatetime(String updatedDatetime) {
        this.updatedDatetime = updatedDatetime;
    }

    /**
     * designated has no setter, so it stays false on instances built by the constructor.
     */
    public boolean isDesignated() {
        return designated;
    }
}
