/*
 * Serializable record of one attribute chosen for an item of a held order, tied to that order and
 * item by their uids. The second constructor copies the attribute fields from an
 * SdkProductAttribute and attaches the two uids.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

public class HangOrderItemAttributeRecord implements Serializable {

    private static final long serialVersionUID = 3051072748404798379L;
    /**
     * Boxed, so id and userId stay null until set, unlike the primitive uids, which default to 0.
     */
    private Integer id;
    private Integer userId;

    private long hangOrderUid;

    private long hangOrderItemUid;

    private long attributeUid;

    private String attributeGroup;

    private String attributeName;

    private String attributeValue;

    /**
     * Nullable, and copied as is from the attribute.
     */
    private Long packageUid;

    /**
     * Stored as text, whatever type the attribute's sort value has.
     */
    private String sortValue;

    public HangOrderItemAttributeRecord() {
    }

    /**
     * The attribute must not be null, because its getters are called first. The record's id and
     * userId are left unset.
     */
    public HangOrderItemAttributeRecord(SdkProductAttribute sdkProductAttribute, long hangOrderUid, long hangOrderItemUid) {
        this.attributeUid = sdkProductAttribute.getUid();
        this.attributeGroup = sdkProductAttribute.getAttributeGroup();
        this.attributeName = sdkProductAttribute.getAttributeName();
        this.attributeValue = sdkProductAttribute.getAttributeValue();
        this.packageUid = sdkProductAttribute.getPackageUid();
        // String concatenation turns a number into its decimal text and a null reference into the
        // text "null".
        this.sortValue = sdkProductAttribute.getSortValue() + "";
        this.hangOrderUid = hangOrderUid;
        this.hangOrderItemUid = hangOrderItemUid;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public long getHangOrderUid() {
        return hangOrderUid;
    }

    public void setHangOrderUid(long hangOrderUid) {
        this.hangOrderUid = hangOrderUid;
    }

    public long getHangOrderItemUid() {
        return hangOrderItemUid;
    }

    public void setHangOrderItemUid(long hangOrderItemUid) {
        this.hangOrderItemUid = hangOrderItemUid;
    }

    public long getAttributeUid() {
        return attributeUid;
    }

    public void setAttributeUid(long attributeUid) {
        this.attributeUid = attributeUid;
    }

    public String getAttributeGroup() {
        return attributeGroup;
    }

    public void setAttributeGroup(String attributeGroup) {
        this.attributeGroup = attributeGroup;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }

    public Long getPackageUid() {
        return packageUid;
    }

    public void setPackageUid(Long packageUid) {
        this.packageUid = packageUid;
    }

    public String getSortValue() {
        return sortValue;
    }

    public void setSortValue(String sortValue) {
        this.sortValue = sortValue;
    }
}
