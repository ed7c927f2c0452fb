package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 userTicketTagGroup
 */
public class SyncUserTicketTagGroup extends Entity {

    private Integer userId;
    private long uid;
    private String name;
    /**
     * groupType is a boxed Short and may be null, while isRequired and orderIndex are primitives
     * that read 0 when unset.
     */
    private Short groupType;
    private short isRequired;
    private short orderIndex;

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGroupType(Short groupType) {
        this.groupType = groupType;
    }

    public void setIsRequired(short isRequired) {
        this.isRequired = isRequired;
    }

    public void setOrderIndex(short orderIndex) {
        this.orderIndex = orderIndex;
    }
}
