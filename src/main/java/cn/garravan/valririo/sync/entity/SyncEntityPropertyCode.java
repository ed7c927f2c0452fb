package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 entityPropertyCode
 */
public class SyncEntityPropertyCode extends Entity {

    /**
     * There is no userId field here, and the private fields have no accessors.
     */
    private int code;
    private String entityName;
    private String propertyName;
    private String dateTime;
    private String sysUpdateTime;
}
