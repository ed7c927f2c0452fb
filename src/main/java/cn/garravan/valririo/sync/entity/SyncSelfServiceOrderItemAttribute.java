package cn.garravan.valririo.sync.entity;

/**
 * 同步实体，对应本地表 selfServiceOrderItemAttribute
 */
public class SyncSelfServiceOrderItemAttribute extends Entity {

    private int id;
    /**
     * An int, matching the int id of SyncSelfServiceOrderItem.
     */
    private int productOrderItemId;
    /**
     * Primitive long; reads 0 until setProductAttributeUid runs.
     */
    private long productAttributeUid;
    /**
     * Group, name and value are independent strings; none is required here.
     */
    private String attributeGroup;
    private String attributeName;
    private String attributeValue;

    public void setId(int id) {
        this.id = id;
    }

    public void setProductOrderItemId(int productOrderItemId) {
        this.productOrderItemId = productOrderItemId;
    }

    public long getProductAttributeUid() {
        return productAttributeUid;
    }

    public void setProductAttributeUid(long productAttributeUid) {
        this.productAttributeUid = productAttributeUid;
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
}
