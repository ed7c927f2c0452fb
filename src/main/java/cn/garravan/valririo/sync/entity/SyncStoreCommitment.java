package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 storeCommitment
 */
public class SyncStoreCommitment extends Entity {

    private int userId;
    private long uid;
    private String title;
    private String content;
    private String signature;
    /**
     * commitmentTime and datetime are separate strings; neither is parsed here.
     */
    private String commitmentTime;
    private String datetime;
    private int status;
}
