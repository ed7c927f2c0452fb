package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * 收银员权限
 */
public class SdkAuth implements Serializable {
    private String name;
    private long uid;

    /**
     * name stays null for permissions built with this constructor.
     */
    public SdkAuth(long uid) {
        this.uid = uid;
    }

    public SdkAuth(long uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long getUid() {
        return uid;
    }
}
