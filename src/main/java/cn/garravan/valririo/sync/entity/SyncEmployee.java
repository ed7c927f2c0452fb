package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * 同步实体，对应本地表 employee
 */
public class SyncEmployee extends Entity {

    private int userId;
    private long uid;
    private String jobNumber;
    private int type;
    private String name;
    private String password;
    private String tel;
    private int lowestDiscount;
    private BigDecimal lowestDiscountPrice;
    private long employeeRoleUid;
    private long cashierUid;
    private long guiderUid;
    private int enable;
    private String createdDatetime;
    private String updatedDatetime;
    /**
     * The sys times are longs, while the created and updated times are strings.
     */
    private long sysCreateTime;
    private long sysUpdateTime;
}
