package cn.garravan.valririo.sync.entity;

import java.math.BigDecimal;

/**
 * 同步实体，对应本地表 product
 */
public class SyncProduct extends Entity {

    private int userId;
    private String name;
    private String barcode;
    /**
     * The BigDecimal amounts stay null until filled, while the int flags default to 0.
     */
    private BigDecimal buyPrice;
    private BigDecimal sellPrice;
    private BigDecimal stock;
    private BigDecimal maxStock;
    private BigDecimal minStock;
    private String pinyin;
    private BigDecimal sellPrice2;
    /**
     * customerPrice is a String, while the other prices are BigDecimal.
     */
    private String customerPrice;
    private String productionDate;
    private int shelfLife;
    private String attribute1;
    private String attribute2;
    private String attribute3;
    private String attribute4;
    private int isPoint;
    private int isCustomerDiscount;
    private int enable;
    private String description;
    private String createdDatetime;
    private String updatedDatetime;
    private int isGift;
    private long uid;
    private long categoryUid;
    private long supplierUid;
    private int productOrder;
    /**
     * This name is all lower case, unlike the camel-case names around it.
     */
    private int iscaseproduct;
    private int quickTick;
    private int noStock;
    private String attribute5;
    private String attribute6;
    private String attribute7;
    private String attribute8;
    private String attribute9;
    private String attribute10;
}
