package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 alipaytouchdevicewhitelist
 */
public class SyncAlipayTouchDeviceWhiteList extends Entity {

    /**
     * There are no accessors here, so only reflection can fill or read these private fields.
     */
    private int userId;
    private String sn;
    private String createTime;
    private String bindTime;
    private String sysCreateTime;
    private String sysUpdateTime;
}
