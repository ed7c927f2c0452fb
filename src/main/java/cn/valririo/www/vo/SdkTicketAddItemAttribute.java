package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * All four fields have setters but no getters, so values set here reach other code only through
 * serialization or reflection.
 */
public class SdkTicketAddItemAttribute implements Serializable {
    private String attributeGroup;
    private String attributeName;
    private String attributeValue;
    private long productAttributeUid;

    public void setAttributeGroup(String attributeGroup) {
        this.attributeGroup = attributeGroup;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }

    public void setProductAttributeUid(long productAttributeUid) {
        this.productAttributeUid = productAttributeUid;
    }
}
