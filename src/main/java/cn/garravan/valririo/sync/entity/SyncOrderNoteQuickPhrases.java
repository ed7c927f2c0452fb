package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 orderNoteQuickPhrases
 */
public class SyncOrderNoteQuickPhrases extends Entity {

    /**
     * There are only private fields, and contentType defaults to 0 when unset.
     */
    private int userId;
    private long uid;
    private int contentType;
    private String content;
    private String createdDatetime;
}
