package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 customergroupcateext
 */
public class SyncCustomerGroupCateExt extends Entity {

    private int userId;
    private long customerUid;
    private String md5Tel;
    private int whiteListStatus;
    private int residentCardStatus;
    private String createdDatetime;
    private String updatedDatetime;
    private int belongUserId;
    /**
     * residentCardUid is a String, unlike customerUid, which is a long.
     */
    private String residentCardUid;
}
