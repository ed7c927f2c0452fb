package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 CustomerPointPaySwitch
 */
public class SyncCustomerPointPaySwitch extends Entity {

    /**
     * There are no accessors, and the timestamps are strings that default to null.
     */
    private int code;
    private String showName;
    private String payMethod;
    private int useValririoCustomer;
    private int userId;
    private String currencyType;
    private String sysCreateTime;
    private String sysUpdateTime;
}
