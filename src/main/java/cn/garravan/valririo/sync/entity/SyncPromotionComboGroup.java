package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * 同步实体，对应本地表 promotioncombogroup
 */
public class SyncPromotionComboGroup extends Entity {

    private long uid;
    private int userId;
    private long promotionRuleUid;
    private String comboName;
    /**
     * Null until assigned; compare prices with compareTo, since equals also checks scale.
     */
    private BigDecimal comboPrice;
    private int showInCategory;
    private String defaultImagePath;
    private String thirdPartySkuCode;
    private int couponUsageNum;
    private long comboCategoryUid;
    private int comboOrder;
    /**
     * An int flag next to couponComboPrice; unset it reads as 0.
     */
    private int openCouponComboPrice;
    private BigDecimal couponComboPrice;
    private int enableSuperEntire;
    private int allowPosChangePrice;
    private int notAutoMatchCombo;
}
