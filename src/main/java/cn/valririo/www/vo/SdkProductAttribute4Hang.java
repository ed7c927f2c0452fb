/*
 * Compact form of a product attribute kept with a held order: id, name, price text, group and a
 * discount flag. The public constructor reads these from an SdkProductAttribute, taking the
 * display name from getAttributeName() and the price from originalAttributeValue. It fixes
 * enjoyDiscount to 1 or 0 from that attribute's package lookup. SdkProductAttribute's own
 * constructor maps it back.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * 类说明：挂单使用的属性类
 */
public class SdkProductAttribute4Hang implements Serializable, Cloneable {

    private static final long serialVersionUID = 5983241776717114431L;

    //属性ID
    private long id;

    //属性名称
    private String name;

    //属性值
    private String price;

    private String group;

    private Integer enjoyDiscount;


    /**
     * Private, so outside code can create one only from an SdkProductAttribute; deepCopy uses it
     * to start an empty copy.
     */
    private SdkProductAttribute4Hang() {

    }

    public SdkProductAttribute4Hang(SdkProductAttribute sdkProductAttribute) {
        this();
        this.setId(sdkProductAttribute.getUid());
        this.name = sdkProductAttribute.getAttributeName();
        this.price = sdkProductAttribute.getOriginalAttributeValue();
        group = sdkProductAttribute.getAttributeGroup();

        this.enjoyDiscount = sdkProductAttribute.enjoyDiscount() ? 1 : 0;
    }


    /**
     * Equal only to another instance of exactly this class that has the same id; null gives false.
     */
    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == SdkProductAttribute4Hang.class
                && ((SdkProductAttribute4Hang) obj).id == id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    /**
     * Copies all five fields, and each is a primitive or an immutable String or Integer, so the
     * copy shares no mutable state with the source.
     */
    public SdkProductAttribute4Hang deepCopy() {
        SdkProductAttribute4Hang copy = new SdkProductAttribute4Hang();
        copy.setId(id);
        copy.setName(name);
        copy.setPrice(price);
        copy.setGroup(group);
        copy.setEnjoyDiscount(enjoyDiscount);
        return copy;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public Integer getEnjoyDiscount() {
        return enjoyDiscount;
    }

    public void setEnjoyDiscount(Integer enjoyDiscount) {
        this.enjoyDiscount = enjoyDiscount;
    }
}
