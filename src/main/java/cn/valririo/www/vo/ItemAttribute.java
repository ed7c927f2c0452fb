/*
 * Extends SdkProductAttribute with a local row id, the owning order item's uid and a product
 * attribute uid. It also overrides the copy method so that both the inherited and the added
 * properties are carried over.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

public class ItemAttribute extends SdkProductAttribute implements Serializable {
    private static final long serialVersionUID = -2104669207252978599L;

    /**
     * id, productOrderItemId and productAttributeUid are primitives, so they read 0 until set
     * rather than null.
     */
    private int id;

    private long productOrderItemId; //订单商品中uid

    private long productAttributeUid;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getProductOrderItemId() {
        return productOrderItemId;
    }

    public void setProductOrderItemId(long productOrderItemId) {
        this.productOrderItemId = productOrderItemId;
    }

    public long getProductAttributeUid() {
        return productAttributeUid;
    }

    public void setProductAttributeUid(long productAttributeUid) {
        this.productAttributeUid = productAttributeUid;
    }

    /**
     * Builds a new ItemAttribute by passing each getter's value to the matching setter. Object
     * values are passed on exactly as the getters return them, with no cloning done in this
     * method. Any property later added to this class or its parent must be added here as well, or
     * copies will drop it.
     */
    @Override
    public ItemAttribute deepCopy() {
        ItemAttribute copy = new ItemAttribute();
        copy.setUid(getUid());
        copy.setAttributeGroup(getAttributeGroup() == null ? null : getAttributeGroup());
        copy.setAttributeName(getAttributeName());
        copy.setAttributeValue(getAttributeValue());
        copy.setPackageUid(getPackageUid());
        copy.setOriginalAttributeValue(getOriginalAttributeValue());
        copy.setDiscountPrice(getDiscountPrice());
        copy.setFlavorProduct(getFlavorProduct());
        copy.setSortValue(getSortValue());
        // selectedQty is filled from the selected-quantity getter.
        copy.setSelectedQty(getSelectedQty());
        copy.setId(id);
        copy.setProductOrderItemId(productOrderItemId);
        copy.setProductAttributeUid(productAttributeUid);
        copy.setLimitForSell(getLimitForSell());
        copy.setFixedPrice(getFixedPrice());
        copy.setAttributeCode(getAttributeCode());
        copy.setAttributeOriginalValue(getAttributeOriginalValue());
        return copy;
    }
}
