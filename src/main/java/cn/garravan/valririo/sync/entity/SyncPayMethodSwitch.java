package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 paymentswitch
 */
public class SyncPayMethodSwitch extends Entity {

    /**
     * There is no userId field here, and the fields have no accessors.
     */
    private String payMethod;
    private int payMethodCode;
    private int enable;
    private String showName;
    private String payChannel;
}
