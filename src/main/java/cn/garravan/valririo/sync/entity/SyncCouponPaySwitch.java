package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 couponPaySwitch
 */
public class SyncCouponPaySwitch extends Entity {

    /**
     * There are no accessors here, so only reflection fills these private fields.
     */
    private int userId;
    private int paymethodCode;
    private String showName;
    private int enable;
    private int paySubNumber;
}
