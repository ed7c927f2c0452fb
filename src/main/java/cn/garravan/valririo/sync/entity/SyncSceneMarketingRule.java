package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * 同步实体，对应本地表 SceneMarketingRule
 */
public class SyncSceneMarketingRule extends Entity {

    private int userId;
    private long uid;
    private int marketingType;
    private BigDecimal requireValue;
    private int limitDay;
    /**
     * Dates and the cron expression are plain strings; nothing here parses or checks them.
     */
    private String startDatetime;
    private String endDatetime;
    private String cronExpression;
    private String excludeDateTime;
    private int doubleReward;
    private String createDateTime;
    private int enable;
    private int isIncludeAll;
    private int couponNotAllow;
    /**
     * A String here, while SyncSelfServiceOrderPayInfo holds payMethodCode as an int.
     */
    private String payMethodCode;
    private int promotionNotAllow;
    private int customerDiscountNotAllow;
    private int manualDiscountNotAllow;
    private int entireDiscountNotAllow;
}
