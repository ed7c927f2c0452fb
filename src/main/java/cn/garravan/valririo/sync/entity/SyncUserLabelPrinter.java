package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 userlabelprinter
 */
public class SyncUserLabelPrinter extends Entity {

    /**
     * userId is an int here, while uid is a long.
     */
    private int userId;
    private long uid;
    private String name;
    private String address;
}
