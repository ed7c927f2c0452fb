package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * 同步实体，对应本地表 wholesaleTemplate
 */
public class SyncRetailTemplate extends Entity {

    private long uid;
    private int userId;
    private String item;
    private int flag;
    private String attribute;
    /**
     * Null until set; equals treats 80 and 80.0 as different values.
     */
    private BigDecimal width;
    private int tableType;
    private int templateType;
    private String createdDatetime;
    private String updatedDatetime;
}
