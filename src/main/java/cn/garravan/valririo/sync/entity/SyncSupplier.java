package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 supplier
 */
public class SyncSupplier extends Entity {

    /**
     * No userId field here, unlike most sibling sync entities.
     */
    private long uid;
    private String name;
    private String linkman;
    private String gender;
    private String tel;
    private String email;
    private String address;
    private String remarks;
    private int enable;
    private String createdDatetime;
    private String updatedDatetime;
}
