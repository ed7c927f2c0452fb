/*
 * Holds one order line as a kitchen display item: ids, parent and child linkage, price and
 * quantity, remarks and attributes, cooking and order-line state codes, and timing text. Instances
 * come from the full constructor, from copyProduct, from setters, or from setToBakeKdsProperty,
 * which fills the core fields from a Product. getRemarksAndAttributes builds the comma-joined
 * attribute and remark text through getJointRemarkStr on demand and caches it in its field.
 * getOrderProductState writes the normal state back into the field when it is still 0. equals and
 * hashCode use uid alone.
 */
package cn.valririo.www.mo;

import cn.valririo.www.basket.ShoppingCart;
import cn.valririo.www.db.ProductImageDao;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.SdkProduct;
import cn.valririo.www.vo.SdkProductAttribute;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SdkKitchenProductItem implements Serializable {

    /**
     * Order-line state codes kept in orderProductState; getOrderProductState reads a stored 0 as
     * ORDER_PRODUCT_NORMAL_STATE.
     */
    public static final int ORDER_PRODUCT_NORMAL_STATE = 17;
    public static final int ORDER_PRODUCT_DIRVER_STATE = 18;
    public static final int ORDER_PRODUCT_FINISH_STATE = 19;

    public static final int ORDER_PRODUCT_FINISH_PREPARE_STATE = 191;
    public static final int ORDER_PRODUCT_FINISH_NORMAL_STATE = 192;

    /**
     * Fixed so that serialized instances can still be read by later builds of this class while its
     * fields stay compatible.
     */
    private static final long serialVersionUID = -3110843924378905688L;

    private boolean isChaseProduct = false;
    private boolean isQuickProduct = false;

    /**
     * orderUniqueUid, uniqueUid, parentProductUniqueUid and isParent are copied by copyProduct and
     * printed by toString, but they take no part in equals or hashCode.
     */
    private long orderUniqueUid;
    private long uniqueUid;
    //parentProductUniqueUid 默认为0
    private long parentProductUniqueUid;
    //isParent 默认不是父商品
    private int isParent;

    /**
     * Sole key for equals and hashCode. setToBakeKdsProperty takes it from Product.getUid, so two
     * items filled from the same Product compare equal.
     */
    private long uid;
    private long productUid;
    private long orderUid;
    private String name;
    private BigDecimal price;
    private BigDecimal qty;
    private String datetime;
    //用户输入的备注
    private String remarks;

    //这里的RemarkAndAttributes, 需要在获取值得时候做特殊处理
    private String remarksAndAttributes;
    /**
     * Source of the attribute names that getJointRemarkStr joins. It is null after the no-arg
     * constructor, while setToBakeKdsProperty always leaves a list here. copyProduct hands over
     * the same list reference, so the copy and its source share one list.
     */
    private List<SdkProductAttribute> sdkProductAttributes;

    private String numberName;
    private long cokingTime;
    private int cookingState;
    /**
     * A value of 0 means unset. getOrderProductState replaces it with ORDER_PRODUCT_NORMAL_STATE
     * on read, but toString prints the raw field, so it may show 0 until the getter has run.
     */
    private int orderProductState;
    private int adsFinishProductState;

    private String cookFinishTime;
    private String cookStartDatetime;

    private String orderProductType;

    private String comboName;

    private int socketProduct;

    private List<MaterialRecipe> materialRecipes;
    private long orderItemId;

    private String productImgPath;

    private List<String> customImages;

    /**
     * Leaves every field at its default: lists and strings null, orderProductState 0 and both
     * flags false.
     */
    public SdkKitchenProductItem() {
    }

    /**
     * Assigns each argument to its field unchanged and checks none of them. remarks is not among
     * the arguments, so getRemarksAndAttributes returns a non-empty remarksAndAttributes passed
     * here as it is.
     */
    public SdkKitchenProductItem(long uid, long productUid, long orderUid,
                                 String name, BigDecimal price, BigDecimal qty, String datetime, String remarksAndAttributes, List<SdkProductAttribute> sdkProductAttributes,
                                 String numberName, long cokingTime, int cookingState, int orderProductState, int adsFinishProductState, String cookFinishTime,
                                 String cookStartDatetime, String orderProductType, long orderUniqueUid, long uniqueUid, long parentProductUniqueUid, int isParent, String comboName, boolean isChaseProduct, boolean isQuickProduct) {
        this.uid = uid;
        this.productUid = productUid;
        this.orderUid = orderUid;
        this.name = name;
        this.price = price;
        this.qty = qty;
        this.datetime = datetime;
        this.remarksAndAttributes = remarksAndAttributes;
        this.sdkProductAttributes = sdkProductAttributes;
        this.numberName = numberName;
        this.cokingTime = cokingTime;
        this.cookingState = cookingState;
        this.orderProductState = orderProductState;
        this.adsFinishProductState = adsFinishProductState;
        this.cookFinishTime = cookFinishTime;
        this.cookStartDatetime = cookStartDatetime;
        this.orderProductType = orderProductType;
        this.orderUniqueUid = orderUniqueUid;
        this.uniqueUid = uniqueUid;
        this.parentProductUniqueUid = parentProductUniqueUid;
        this.isParent = isParent;
        this.comboName = comboName;
        this.isChaseProduct = isChaseProduct;
        this.isQuickProduct = isQuickProduct;
    }

    /**
     * Makes a shallow copy through the full constructor. The source is read through its getters,
     * so getRemarksAndAttributes may first build and cache the joined text on the source. A 0
     * order-line state likewise becomes ORDER_PRODUCT_NORMAL_STATE on both items. remarks,
     * socketProduct, materialRecipes, orderItemId, productImgPath and customImages are not
     * constructor arguments, so they stay at their defaults in the copy. A null argument throws
     * NullPointerException.
     */
    public static SdkKitchenProductItem copyProduct(SdkKitchenProductItem sdkKitchenProductItem) {
        return new SdkKitchenProductItem(sdkKitchenProductItem.getUid(), sdkKitchenProductItem.getProductUid(),
                sdkKitchenProductItem.getOrderUid(), sdkKitchenProductItem.getName(), sdkKitchenProductItem.getPrice(), sdkKitchenProductItem.getQty(),
                sdkKitchenProductItem.getDatetime(), sdkKitchenProductItem.getRemarksAndAttributes(), sdkKitchenProductItem.getSdkProductAttributes(),
                sdkKitchenProductItem.getNumberName(), sdkKitchenProductItem.getCokingTime(), sdkKitchenProductItem.getCookingState(),
                sdkKitchenProductItem.getOrderProductState(), sdkKitchenProductItem.getAdsFinishProductState(), sdkKitchenProductItem.getCookFinishTime(),
                sdkKitchenProductItem.getCookStartDatetime(), sdkKitchenProductItem.getOrderProductType(), sdkKitchenProductItem.getOrderUniqueUid(),
                sdkKitchenProductItem.getUniqueUid(), sdkKitchenProductItem.getParentProductUniqueUid(), sdkKitchenProductItem.getIsParent(),
                sdkKitchenProductItem.getComboName(), sdkKitchenProductItem.getIsChaseProduct(), sdkKitchenProductItem.getIsQuickProduct());
    }

    public long getOrderUniqueUid() {
        return orderUniqueUid;
    }

    public void setOrderUniqueUid(long orderUniqueUid) {
        this.orderUniqueUid = orderUniqueUid;
    }

    public long getUniqueUid() {
        return uniqueUid;
    }

    public void setUniqueUid(long uniqueUid) {
        this.uniqueUid = uniqueUid;
    }

    public long getParentProductUniqueUid() {
        return parentProductUniqueUid;
    }

    public void setParentProductUniqueUid(long parentProductUniqueUid) {
        this.parentProductUniqueUid = parentProductUniqueUid;
    }

    public int getIsParent() {
        return isParent;
    }

    public void setIsParent(int isParent) {
        this.isParent = isParent;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public long getOrderUid() {
        return orderUid;
    }

    public void setOrderUid(long orderUid) {
        this.orderUid = orderUid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getQty() {
        return qty;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Returns the stored text when StringUtil.isStringNotNull accepts it; otherwise it builds the
     * text with getJointRemarkStr and stores it. Once a non-empty value is cached, later changes
     * to remarks or sdkProductAttributes do not show until setRemarksAndAttributes replaces it.
     * Example: attributes Spicy and Large with remarks no onion give Spicy,Large,no onion.
     */
    public String getRemarksAndAttributes() {
        if (StringUtil.isStringNotNull(remarksAndAttributes)) {
            return remarksAndAttributes;
        }
        remarksAndAttributes = getJointRemarkStr();
        return remarksAndAttributes;
    }

    public void setRemarksAndAttributes(String remarksAndAttributes) {
        this.remarksAndAttributes = remarksAndAttributes;
    }

    public String getNumberName() {
        return numberName;
    }

    public void setNumberName(String numberName) {
        this.numberName = numberName;
    }

    public List<SdkProductAttribute> getSdkProductAttributes() {
        return sdkProductAttributes;
    }

    public void setSdkProductAttributes(List<SdkProductAttribute> sdkProductAttributes) {
        this.sdkProductAttributes = sdkProductAttributes;
    }

    public long getCokingTime() {
        return cokingTime;
    }

    public void setCokingTime(long cokingTime) {
        this.cokingTime = cokingTime;
    }

    public int getCookingState() {
        return cookingState;
    }

    public void setCookingState(int cookingState) {
        this.cookingState = cookingState;
    }

    /**
     * Reading changes state: a stored 0 is overwritten with ORDER_PRODUCT_NORMAL_STATE, so after
     * the first call the field itself holds that value.
     */
    public int getOrderProductState() {
        if (orderProductState == 0) {
            orderProductState = ORDER_PRODUCT_NORMAL_STATE;
        }
        return orderProductState;
    }

    public void setOrderProductState(int orderProductState) {
        this.orderProductState = orderProductState;
    }

    public String getCookStartDatetime() {
        return cookStartDatetime;
    }

    public void setCookStartDatetime(String cookStartDatetime) {
        this.cookStartDatetime = cookStartDatetime;
    }

    public String getCookFinishTime() {
        return cookFinishTime;
    }

    public void setCookFinishTime(String cookFinishTime) {
        this.cookFinishTime = cookFinishTime;
    }

    public int getAdsFinishProductState() {
        return adsFinishProductState;
    }

    public void setAdsFinishProductState(int adsFinishProductState) {
        this.adsFinishProductState = adsFinishProductState;
    }

    public String getOrderProductType() {
        return orderProductType;
    }

    public void setOrderProductType(String orderProductType) {
        this.orderProductType = orderProductType;
    }

    public String getComboName() {
        return comboName;
    }

    public void setComboName(String comboName) {
        this.comboName = comboName;
    }

    public boolean getIsChaseProduct() {
        return isChaseProduct;
    }

    public void setChaseProduct(boolean chaseProduct) {
        isChaseProduct = chaseProduct;
    }

    public boolean getIsQuickProduct() {
        return isQuickProduct;
    }

    public void setQuickProduct(boolean quickProduct) {
        isQuickProduct = quickProduct;
    }

    public long getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(long orderItemId) {
        this.orderItemId = orderItemId;
    }

    public List<MaterialRecipe> getMaterialRecipes() {
        return materialRecipes;
    }

    public void setMaterialRecipes(List<MaterialRecipe> materialRecipes) {
        this.materialRecipes = materialRecipes;
    }

    public String getProductImgPath() {
        return productImgPath;
    }

    public void setProductImgPath(String productImgPath) {
        this.productImgPath = productImgPath;
    }

    public List<String> getCustomImages() {
        return customImages;
    }

    public void setCustomImages(List<String> customImages) {
        this.customImages = customImages;
    }

    /**
     * Prints the raw remarksAndAttributes and orderProductState fields rather than their getters,
     * so it triggers no caching. materialRecipes, orderItemId, productImgPath and customImages are
     * left out.
     */
    @Override
    public String toString() {
        return "SdkKitchenProductItem [orderUniqueUid=" + orderUniqueUid + ", uniqueUid=" + uniqueUid + ", "
                + "parentProductUniqueUid=" + parentProductUniqueUid + ", " +
                "isParent=" + isParent + ", uid=" + uid + ", productUid=" + productUid + ", orderUid=" + orderUid + ", "
                + "name=" + name + ", price=" + price + ", " +
                "qty=" + qty + ", datetime=" + datetime + ", remarks=" + remarks + ", " + "remarksAndAttributes="
                + remarksAndAttributes + ", " +
                "sdkProductAttributes=" + sdkProductAttributes + ", " + "numberName=" + numberName + ", "
                + "cokingTime=" + cokingTime + ", " +
                "cookingState=" + cookingState + ", orderProductState=" + orderProductState + ","
                + " adsFinishProductState=" + adsFinishProductState + ", " +
                "cookStartDatetime=" + cookStartDatetime + ", " + "cookFinishTime=" + cookFinishTime + ", "
                + "orderProductType=" + orderProductType + ", " +
                "comboName=" + comboName + ", isChaseProduct=" + isChaseProduct + ", isQuickProduct=" + isQuickProduct + ", socketProduct=" + socketProduct + "]";
    }

    /**
     * Two items are equal when their uid matches, whatever else differs. hashCode is also
     * derived from uid alone, so equal items hash alike.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof SdkKitchenProductItem)) {
            return false;
        }

        SdkKitchenProductItem other = (SdkKitchenProductItem) obj;
        return other.getUid() == this.uid;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit uid into an int by XOR of its high and low halves, as Long.hashCode
        // does. For uid (1L << 32) | 5, the halves 1 and 5 give 4.
        return (int) (uid ^ (uid >>> 32));
    }

    /**
     * Appends each attribute name and then remarks, each followed by a comma, and then drops the
     * last comma. When ListUtil.isNotEmpty and StringUtil.isStringNotNull both reject their
     * inputs, the result is the empty string. A null attribute name is appended as the text null.
     * Example: attributes A and B with remarks R give A,B,R.
     */
    public String getJointRemarkStr() {
        String remarkStr = "";
        if (ListUtil.isNotEmpty(sdkProductAttributes) || StringUtil.isStringNotNull(remarks)) {
            if (sdkProductAttributes != null) {
                for (SdkProductAttribute sdkProductAttribute : sdkProductAttributes) {
                    remarkStr += sdkProductAttribute.getAttributeName() + ",";
                }
            }
            if (StringUtil.isStringNotNull(remarks)) {
                remarkStr += remarks + ",";
            }
            // Drops the comma that follows the last part.
            remarkStr = remarkStr.substring(0, remarkStr.length() - 1);
        }
        return remarkStr;
    }

    /**
     * Fills the core display fields from a Product and does nothing when the Product is null.
     * product.getSdkProduct() must be non-null, or reading its uid throws NullPointerException.
     * price takes the product's amount, and datetime takes DateUtil.getNowDateTimeStr(). The
     * attributes become the product's own tag list when ListUtil accepts it, otherwise a new empty
     * list. remarksAndAttributes is not reset, so a joined text cached earlier is still returned
     * afterwards.
     */
    public void setToBakeKdsProperty(Product product) {
        if (product != null) {
            SdkProduct sdkProduct = product.getSdkProduct();
            this.uid = product.getUid();
            this.productUid = sdkProduct.getUid();
            this.name = ShoppingCart.getDisplayNameWithAttr(sdkProduct);
            this.price = product.getAmount();
            this.qty = product.getQty();
            this.datetime = DateUtil.getNowDateTimeStr();
            this.remarks = product.getRemarks();
            this.sdkProductAttributes = new ArrayList<>();
            if (ListUtil.isNotEmpty(product.getTags())) {
                this.sdkProductAttributes = product.getTags();
            }
            this.productImgPath = ProductImageDao.getInstance().getCoverPath(sdkProduct.getUid());
        }
    }
}
