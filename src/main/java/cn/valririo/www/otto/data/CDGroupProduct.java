/*
 * Serializable value holder for one group and its members. It holds the group's id, name, type,
 * quantity, subtotal, index, original price and image path, along with a list of member CDProduct
 * entries and a separate main CDProduct. Nothing ties mainCDProduct to an entry of cdProducts. No
 * total is computed from the members, so groupSubtotal is only what a caller stored.
 */
package cn.valririo.www.otto.data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 显示套餐及其内含商品数据
 */
public class CDGroupProduct implements Serializable {

    /**
     * Fixed so that serialized instances still load after compatible field edits; changing it
     * makes older serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = -8769595185175995807L;

    /**
     * Boxed Long, null until set; unboxing a null result into a long throws NullPointerException.
     */
    private Long groupUid;

    //名称
    private String groupName;

    //类型
    private String groupType;

    //数量
    private BigDecimal groupQty;

    //总计
    private BigDecimal groupSubtotal;

    //索引号
    private int index;

    //原商品价格
    private BigDecimal groupOriginalPrice;

    private String defaultImagePath;

    /**
     * Package-private rather than private, so classes in this package can reach it without the
     * getter. Serializing a non-null list also requires CDProduct to be Serializable.
     */
    List<CDProduct> cdProducts;

    private CDProduct mainCDProduct;

    public CDProduct getMainCDProduct() {
        return mainCDProduct;
    }

    public void setMainCDProduct(CDProduct mainCDProduct) {
        this.mainCDProduct = mainCDProduct;
    }

    public List<CDProduct> getCdProducts() {
        return cdProducts;
    }

    public void setCdProducts(List<CDProduct> cdProducts) {
        this.cdProducts = cdProducts;
    }

    public Long getGroupUid() {
        return groupUid;
    }

    public void setGroupUid(Long groupUid) {
        this.groupUid = groupUid;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public BigDecimal getGroupQty() {
        return groupQty;
    }

    public void setGroupQty(BigDecimal groupQty) {
        this.groupQty = groupQty;
    }

    public BigDecimal getGroupSubtotal() {
        return groupSubtotal;
    }

    public void setGroupSubtotal(BigDecimal groupSubtotal) {
        this.groupSubtotal = groupSubtotal;
    }

    /**
     * Returns 0 when setIndex was never called, since the field is a primitive int.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public BigDecimal getGroupOriginalPrice() {
        return groupOriginalPrice;
    }

    public void setGroupOriginalPrice(BigDecimal groupOriginalPrice) {
        this.groupOriginalPrice = groupOriginalPrice;
    }

    public String getDefaultImagePath() {
        return defaultImagePath;
    }

    public void setDefaultImagePath(String defaultImagePath) {
        this.defaultImagePath = defaultImagePath;
    }
}
