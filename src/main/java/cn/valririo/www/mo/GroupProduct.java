/*
 * Models a cart product group, either one main product or a bundle of child products with group
 * uid, name, type, quantity, subtotal, display order and original price. convert2CDGroupProduct
 * turns it into the CDGroupProduct display type, converting each Product through its own
 * convert2CDProduct. For promotion-combo bundles it also scans the combo groups in
 * RamStatic.shoppingCart to set a default image URL, so that shared cart state should be loaded
 * before conversion.
 */
package cn.valririo.www.mo;

import cn.valririo.www.app.RamStatic;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.otto.data.CDGroupProduct;
import cn.valririo.www.otto.data.CDProduct;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.vo.SdkPromotionComboGroup;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 组合商品实体类
 *
 */

public class GroupProduct {
    public static final String DISCOUNT_TYPE_PROMOTION_COMBO = "PROMOTION_COMBO";
    public static final String DISCOUNT_TYPE_PROMOTION_CASH_BACK = "PromotionCashBack";

    /**
     * Shared mutable list filled once in the static block, which adds only the combo type; the
     * cash-back constant is not put in it.
     */
    public static final List<String> supportDiscountTypes = new ArrayList<>();

    static {
        supportDiscountTypes.add(DISCOUNT_TYPE_PROMOTION_COMBO);
    }

    // 主说明商品
    private Product mainProduct;

    public Product getMainProduct() {
        return mainProduct;
    }

    public void setMainProduct(Product mainProduct) {
        this.mainProduct = mainProduct;
    }

    // 商品包名字
    private String groupName;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    // 组合商品子商品信息
    private List<Product> groupProducts = new ArrayList<>();

    /**
     * Returns the stored list itself, so a caller's changes to it alter this group.
     */
    public List<Product> getGroupProducts() {
        return groupProducts;
    }

    public void setGroupProducts(List<Product> groupProducts) {
        this.groupProducts = groupProducts;
    }

    //组合商品类型
    private String groupType;

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    //组合商品规则 uid
    private Long groupUid;

    public Long getGroupUid() {
        return groupUid;
    }

    public void setGroupUid(Long groupUid) {
        this.groupUid = groupUid;
    }

    //商品组合数量
    private BigDecimal groupQty;

    public BigDecimal getGroupQty() {
        return groupQty;
    }

    public void setGroupQty(BigDecimal groupQty) {
        this.groupQty = groupQty;
    }

    //购物车中商品自定义价格
    private BigDecimal groupSubtotal;

    public BigDecimal getGroupSubtotal() {
        return groupSubtotal;
    }

    public void setGroupSubtotal(BigDecimal groupSubtotal) {
        this.groupSubtotal = groupSubtotal;
    }

    //展示顺序
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    //组合产品原价
    private BigDecimal groupOriginalPrice;

    public BigDecimal getGroupOriginalPrice() {
        return groupOriginalPrice;
    }

    public void setGroupOriginalPrice(BigDecimal groupOriginalPrice) {
        this.groupOriginalPrice = groupOriginalPrice;
    }

    /**
     * 组合商品组的信息
     */
    private SdkPromotionComboGroup promotionComboGroup;

    public SdkPromotionComboGroup getPromotionComboGroup() {
        return promotionComboGroup;
    }

    public void setPromotionComboGroup(SdkPromotionComboGroup promotionComboGroup) {
        this.promotionComboGroup = promotionComboGroup;
    }

    private boolean comboGroupOptional = false;

    public boolean isComboGroupOptional() {
        return comboGroupOptional;
    }

    public void setComboGroupOptional(boolean comboGroupOptional) {
        this.comboGroupOptional = comboGroupOptional;
    }

    /**
     * Builds the display form in one of two ways: when a main product exists, only that product is
     * converted and no group field is copied; otherwise every child product is converted in list
     * order and all group fields are copied across.
     */
    public CDGroupProduct convert2CDGroupProduct() {
        CDGroupProduct cdGroupProduct = new CDGroupProduct();
        if (mainProduct != null) {
            CDProduct mainCdProduct = mainProduct.convert2CDProduct();
            cdGroupProduct.setMainCDProduct(mainCdProduct);
        } else {
            cdGroupProduct.setMainCDProduct(null);
            // Presized to the child count; an empty child list still gives the result an empty,
            // non-null list.
            List<CDProduct> cdProducts = new ArrayList<>(groupProducts.size());
            for (Product product : groupProducts) {
                cdProducts.add(product.convert2CDProduct());
            }
            cdGroupProduct.setCdProducts(cdProducts);
            cdGroupProduct.setGroupUid(groupUid);
            cdGroupProduct.setGroupName(groupName);
            cdGroupProduct.setGroupType(groupType);
            cdGroupProduct.setGroupQty(groupQty);
            cdGroupProduct.setGroupSubtotal(groupSubtotal);
            cdGroupProduct.setIndex(index);
            cdGroupProduct.setGroupOriginalPrice(groupOriginalPrice);

            // 组合商品类型
            if (groupUid != null && groupUid != 0 && cdGroupProduct.getGroupType().equals(DISCOUNT_TYPE_PROMOTION_COMBO)) {
                if (ListUtil.isNotEmpty(RamStatic.shoppingCart.comboGroups)) {
                    for (SdkPromotionComboGroup excludeItem : RamStatic.shoppingCart.comboGroups) {
                        // The first combo group whose rule uid equals groupUid wins and the loop
                        // stops there; when none match, the default image path stays unset.
                        if (excludeItem.getSdkPromotionRule().getUid() == groupUid) {
                            //默认图片配置。
                            String defaultImage = ApiUrls.getStoreImageUrl() + excludeItem.getDefaultImagePath();
                            // The URL is the store image base followed directly by the group's
                            // path, with no separator inserted between them.
                            cdGroupProduct.setDefaultImagePath(defaultImage);
                            break;
                        }
                    }
                }
            }

        }

        return cdGroupProduct;
    }
}
