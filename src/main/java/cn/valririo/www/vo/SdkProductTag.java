package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * 商品标签
 */
public class SdkProductTag implements Serializable {
    private long groupUid;
    private String name;
    private int userId;
    private long uid;
    private int orderIndex;

    /**
     * The parameter order is userId, uid, name, orderIndex, groupUid. orderIndex and userId have
     * no getter.
     */
    public SdkProductTag(int userId, long uid, String name, int orderIndex, long groupUid) {
        this.userId = userId;
        this.uid = uid;
        this.name = name;
        this.orderIndex = orderIndex;
        this.groupUid = groupUid;
    }

    public long getGroupUid() {
        return groupUid;
    }

    public String getName() {
        return name;
    }

    public long getUid() {
        return uid;
    }
}
