/*
 * Stores extra clothing-specific details for one product, keyed by user id and product uid:
 * material, care text, quality standard, tag price and place of origin. It is a plain holder with
 * one getter and setter per field.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 类说明：针对服装行业，增加属性字段
 */
public class SdkProductAttributeForClothing implements Serializable {

    private static final long serialVersionUID = -582199982402427043L;

    //userId
    private int userId;

    //商品Uid
    private long productUid;

    //材质成份
    private String material;

    //洗涤说明
    private String STC;

    //质量执行标准
    private String performStandard;

    //吊牌价
    private BigDecimal tagPrice;

    //原产地
    private String originalPlace;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    /**
     * Because the name starts with two capitals, JavaBeans introspection reports this property as
     * STC rather than sTC.
     */
    public String getSTC() {
        return STC;
    }

    public void setSTC(String STC) {
        this.STC = STC;
    }

    public String getPerformStandard() {
        return performStandard;
    }

    public void setPerformStandard(String performStandard) {
        this.performStandard = performStandard;
    }

    /**
     * Null until set, unlike the numeric ids, which default to 0.
     */
    public BigDecimal getTagPrice() {
        return tagPrice;
    }

    public void setTagPrice(BigDecimal tagPrice) {
        this.tagPrice = tagPrice;
    }

    public String getOriginalPlace() {
        return originalPlace;
    }

    public void setOriginalPlace(String originalPlace) {
        this.originalPlace = originalPlace;
    }
}
