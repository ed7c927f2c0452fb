/*
 * Represents one product attribute with its group, name, price value, package, flags and ordering,
 * as used while building a sale. Besides the synced fields it tracks two per-sale counts,
 * selectedQty and productQty, both starting at 1, and getAllQty returns their product. Identity
 * rests on uid alone, because equals and hashCode ignore every other field. enjoyDiscount looks up
 * the attribute's package in the in-memory RamStatic.productAttributePackages list, and
 * reloadAttributeIfNoCode asks ProductAttrDao to fill fields when attributeCode is blank. It can
 * be built from the hang-order form SdkProductAttribute4Hang, and that class's constructor
 * converts it back.
 */
package cn.valririo.www.vo;

import cn.garravan.valririo.sync.entity.SyncProductAttributePackage;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.db.ProductAttrDao;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.util.ProductShowNames;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

/**
 * 类说明：商品属性
 */
public class SdkProductAttribute implements Serializable {

    private static final long serialVersionUID = -5819999824325827043L;

    //商品属性ID
    private long uid;

    //属性组名称
    private String attributeGroup;

    //属性名称
    private String attributeName;

    //属性值
    private String attributeValue;

    //属性包ID
    private long packageUid;

    //排序
    private int sortValue;

    //原属性值（折前价格）
    private String originalAttributeValue;

    //是否默认属性 1 默认属性  0  非默认
    private int isDefault;

    //属性组价格属性 1：根据商品的折扣自动计算 2：固定价格
    private Integer fixedPrice;

    //限售
    private int limitForSell;

    //折扣价
    private BigDecimal discountPrice;

    // 属性对应商品对应关系
    private SdkFlavorProduct flavorProduct;

    //属性编码
    private String attributeCode;

    //搭配推荐属性
    private List<SdkProductAttributeMapping> sdkProductAttributeMappings;

    /**
     * Public, so other code can write it directly; getAttributeName(true) returns it when it is
     * non-null after ProductShowNames.getShowAttributeName(this) runs.
     */
    public String showAttributeName;

    /**
     * Both sale counts start at 1 so a new attribute counts as one unit; every other constructor
     * calls this one first.
     */
    public SdkProductAttribute() {
        this.selectedQty = 1;
        this.productQty = 1;
    }

    public SdkProductAttribute(long uid) {
        this();
        this.uid = uid;
    }

    /**
     * Takes id as uid, name as attributeName and price as attributeValue, while all other fields
     * keep their defaults; packageUid therefore stays 0, so enjoyDiscount() on the result returns
     * false.
     */
    public SdkProductAttribute(SdkProductAttribute4Hang sdkProductAttribute4Hang) {
        this();
        this.uid = sdkProductAttribute4Hang.getId();
        this.attributeName = sdkProductAttribute4Hang.getName();
        this.attributeValue = sdkProductAttribute4Hang.getPrice();
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getAttributeGroup() {
        return attributeGroup;
    }

    public void setAttributeGroup(String attributeGroup) {
        this.attributeGroup = attributeGroup;
    }

    /**
     * Same as getAttributeName(true), so a plain getter call returns the display name whenever one
     * is available.
     */
    public String getAttributeName() {
        return getAttributeName(true);
    }

    /**
     * With true, it calls ProductShowNames.getShowAttributeName(this) and returns
     * showAttributeName if that is then non-null; with false, or when it stays null, it returns
     * the stored attributeName. deepCopy reads the field directly, so the copy receives the stored
     * name and not the display name.
     */
    public String getAttributeName(boolean fixAttributeName) {
        if (fixAttributeName) {
            ProductShowNames.getShowAttributeName(this);
            if (showAttributeName != null) {
                return showAttributeName;
            }
        }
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

    public long getPackageUid() {
        return packageUid;
    }

    public void setPackageUid(long packageUid) {
        this.packageUid = packageUid;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getSortValue() {
        return sortValue;
    }

    public void setSortValue(int sortValue) {
        this.sortValue = sortValue;
    }

    public String getOriginalAttributeValue() {
        return originalAttributeValue;
    }

    public void setOriginalAttributeValue(String originalAttributeValue) {
        this.originalAttributeValue = originalAttributeValue;
    }

    public List<SdkProductAttributeMapping> getSdkProductAttributeMappings() {
        return sdkProductAttributeMappings;
    }

    public void setSdkProductAttributeMappings(List<SdkProductAttributeMapping> sdkProductAttributeMappings) {
        this.sdkProductAttributeMappings = sdkProductAttributeMappings;
    }

    public BigDecimal getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(BigDecimal discountPrice) {
        this.discountPrice = discountPrice;
    }

    public SdkFlavorProduct getFlavorProduct() {
        return flavorProduct;
    }

    public void setFlavorProduct(SdkFlavorProduct flavorProduct) {
        this.flavorProduct = flavorProduct;
    }

    public int getLimitForSell() {
        return limitForSell;
    }

    public void setLimitForSell(int limitForSell) {
        this.limitForSell = limitForSell;
    }

    /**
     * 非对外参数
     * 属性在销售单中选择的数量（可以选择多个相同的属性）
     */
    private int selectedQty;

    public int getSelectedQty() {
        return selectedQty;
    }

    public void setSelectedQty(int selectedQty) {
        this.selectedQty = selectedQty;
    }

    public Integer getFixedPrice() {
        return fixedPrice;
    }

    public void setFixedPrice(Integer fixedPrice) {
        this.fixedPrice = fixedPrice;
    }

    public String getAttributeCode() {
        return attributeCode;
    }

    public void setAttributeCode(String attributeCode) {
        this.attributeCode = attributeCode;
    }

    /**
     * 非对外参数
     * 属性关联商品在销售单中选择的数量
     */
    private int productQty;

    public int getProductQty() {
        return productQty;
    }

    public void setProductQty(int productQty) {
        this.productQty = productQty;
    }

    /**
     * Total units for the sale line, found as productQty times selectedQty; for example, 2 linked
     * products with the attribute picked 3 times gives 6, and the constructor defaults give 1.
     */
    public int getAllQty() {
        return productQty * selectedQty;
    }

    /**
     * Second name for originalAttributeValue; this pair and
     * getOriginalAttributeValue/setOriginalAttributeValue read and write the same field.
     */
    public String getAttributeOriginalValue() {
        return originalAttributeValue;
    }

    public void setAttributeOriginalValue(String attributeOriginalValue) {
        this.originalAttributeValue = attributeOriginalValue;
    }

    /**
     * Two instances of exactly this class are equal when their uids match; for a subclass or any
     * other type it falls back to Object.equals, which compares references.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj.getClass() == SdkProductAttribute.class) {
            SdkProductAttribute sdkProductAttribute = (SdkProductAttribute) obj;
            return sdkProductAttribute.uid == uid;
        } else {
            return super.equals(obj);
        }
    }

    /**
     * Folds the 64-bit uid into an int by XORing its high and low halves, which agrees with equals
     * because both use uid alone; for uid 5 the high half is 0, so the hash is 5.
     */
    @Override
    public int hashCode() {
        return (int) (uid ^ (uid >>> 32));
    }

    /**
     * Builds the copy through the no-argument constructor and its setters, copying field values
     * rather than cloning the objects they refer to.
     */
    public SdkProductAttribute deepCopy() {
        SdkProductAttribute copy = new SdkProductAttribute();
        copy.setUid(uid);
        copy.setAttributeGroup(attributeGroup == null ? null : attributeGroup);
        copy.setAttributeName(attributeName);
        copy.setAttributeValue(attributeValue);
        copy.setPackageUid(packageUid);
        copy.setOriginalAttributeValue(originalAttributeValue);
        copy.setDiscountPrice(discountPrice);
        copy.setFlavorProduct(flavorProduct);
        copy.setSortValue(sortValue);
        copy.setSelectedQty(selectedQty);
        copy.setLimitForSell(limitForSell);
        copy.setFixedPrice(fixedPrice);
        copy.setAttributeCode(attributeCode);
        copy.setAttributeOriginalValue(originalAttributeValue);
        return copy;
    }

    /**
     * Returns false straight away when packageUid is 0. Otherwise it scans
     * RamStatic.productAttributePackages and answers from the first package whose uid matches:
     * true only when that package's enjoyDiscount is exactly 1, and false for null or any other
     * value. If no package matches, it also returns false.
     */
    public boolean enjoyDiscount() {
        if (packageUid != 0) {
            Iterator<SyncProductAttributePackage> iterator = RamStatic.productAttributePackages.iterator();
            while (iterator.hasNext()) {
                SyncProductAttributePackage p = iterator.next();
                if (p.getUid() == packageUid) {
                    Integer enjoyDiscount = p.getEnjoyDiscount();
                    return enjoyDiscount != null && enjoyDiscount == 1;
                }
            }
        }
        return false;
    }

    /**
     * Hands this object to ProductAttrDao's syncAttributeFields only when StringUtil.isBlank
     * reports attributeCode blank; an attribute that already has a code is left as it is.
     */
    public void reloadAttributeIfNoCode() {
        if (StringUtil.isBlank(attributeCode)) {
            ProductAttrDao.getInstance().syncAttributeFields(this);
        }
    }

}
