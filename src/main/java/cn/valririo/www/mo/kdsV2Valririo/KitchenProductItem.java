/*
 * Holds one product line shown on a kitchen display, with its order links, quantities, attribute
 * list, remarks and the pick and make timestamps used by the V2 display flow. Items are built with
 * the long constructor or field by field, duplicated with copyProduct, and compared by uid alone,
 * so lists and sets treat any two items with the same uid as one. Some getters write to the object
 * on first read: the joined remark text is built and stored, and a zero order product state is
 * replaced. Timing helpers measure the wait from the order time or from a pick or make start time
 * chosen through KdsTimeoutConfig, and the process helpers parse a stored JSON string on every
 * call.
 */
package cn.valririo.www.mo.kdsV2Valririo;

import android.text.TextUtils;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.hangorder.KdsTimeoutConfig;
import cn.valririo.www.mo.MaterialRecipe;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;


/**
 * Serializable kitchen-display line item; equals() and hashCode() both use uid only.
 */
public class KitchenProductItem implements Serializable {
    /**
     * Values for state: isTimeOutWarnV2 never warns for ORDER_PRODUCT_COOKING (5), and
     * isShowQuickProductPanel checks 5 and 6 directly.
     */
    public static final int ORDER_PRODUCT_COOKING = 5;
    public static final int ORDER_PRODUCT_FINISH = 10;
    /**
     * getOrderProductState substitutes this value when the stored order product state is zero.
     */
    public static final int ORDER_PRODUCT_NORMAL_STATE = 17;
    public static final int ORDER_PRODUCT_FINISH_STATE = 19;
    public final static int ORDER_PRODUCT_FINISH_PREPARED_STATE = 191;
    public final static int ORDER_PRODUCT_FINISH_NORMAL_STATE = 192;

    /**
     * Fixed serial version, so Java serialization of this class does not depend on a computed
     * version that would change whenever fields or methods change.
     */
    private static final long serialVersionUID = -3110843924378905688L;
    /**
     * Sole identity key: equals and hashCode look at nothing else.
     */
    private long uid;
    private long orderUniqueUid;
    private long uniqueUid;
    private long parentProductUniqueUid;
    private int isParent;
    private long productUid;
    private long orderUid;
    private String name;
    private BigDecimal price;
    private BigDecimal qty;
    private String datetime;
    private String remarks;
    /**
     * Cached joined text. When StringUtil reports it as not set, getRemarksAndAttributes rebuilds
     * it from sdkProductAttributes and remarks and stores the result.
     */
    private String remarksAndAttributes;
    private List<KitchenProductAttribute> sdkProductAttributes;
    private String numberName;
    private long cokingTime;
    private int cookingState;
    /**
     * Zero means unset and reads back through the getter as ORDER_PRODUCT_NORMAL_STATE.
     */
    private int orderProductState;
    private int adsFinishProductState;
    private String cookStartDatetime;
    private String cookFinishTime;
    private String orderProductType;
    private String comboName;
    private boolean isChaseProduct = false;
    private boolean isQuickProduct = false;
    private int socketProduct;
    private String uniqueAppId;
    private String kdsLocalName;
    private String edition;

    private String CID;
    private boolean isChangeQtyProduct = false;
    private boolean isOperated = false;

    private BigDecimal combineQty;
    private long orderId;
    private long markNo;
    private long plateDishOverTime;
    private long cookDishOverTime;

    private int orderItemId;
    private String orderSn;
    private String webOrderNo;
    private String account;
    private List<MaterialRecipe> materialRecipes;
    private int partFinishQty;
    private String productImgPath;
    /**
     * Compared with ORDER_PRODUCT_COOKING by the timeout check and with 5 and 6 by the quick-panel
     * check.
     */
    private int state;
    private List<String> customImages;
    /**
     * Process stage value. isUnCompleteProcess treats 0 and 2 as unfinished, and setting 1 or 3
     * through setCompleteV2State stamps the pick or make end time.
     */
    private int v2_state;
    private int takeAwayNum;
    private String orderSource;


    private String pickWorkStartTime;
    private String pickWorkEndTime;
    private String makeWorkStartTime;
    private String makeWorkEndTime;
    /**
     * Zero marks a take-out item for isTakeOutOrderType(); any other value counts as an in-store
     * item.
     */
    private int IsDine;
    /**
     * JSON text that isOnlyPickProcess and isOnlyMakeProcess parse into KdsProcessProduct on every
     * call.
     */
    private String kdsProcessProductStr;
    private int v2ActionState;
    /**
     * May be null, in which case getCategoryUid returns 0.
     */
    private KitchenProductCategory category;

    /**
     * Assigns each argument to its matching field, with cID going to CID. remarks, IsDine,
     * kdsProcessProductStr, category, customImages, markNo, socketProduct, v2ActionState and both
     * over-time values are not parameters and must be set afterwards. copyProduct passes arguments
     * by position, so any added or reordered parameter needs the same change there.
     */
    public KitchenProductItem(long uid, long productUid, long orderUid, String name, BigDecimal price, BigDecimal qty,
                              String datetime, String remarksAndAttributes, List<KitchenProductAttribute> sdkProductAttributes,
                              String numberName, long cokingTime, int cookingState, int orderProductState, int adsFinishProductState,
                              String cookFinishTime, String cookStartDatetime, String orderProductType, long orderUniqueUid
            , long uniqueUid, long parentProductUniqueUid, int isParent, String comboName, boolean isChaseProduct,
                              boolean isQuickProduct, String cID, String edition, boolean isChangeQtyProduct, String uniqueAppId
            , String kdsLocalName, boolean isOperated, BigDecimal combineQty, long orderId, int orderItemId, String orderSn, String webOrderNo, String account
            , List<MaterialRecipe> materialRecipes, int partFinishQty, String productImgPath, int state, int v2_state, int takeAwayNum, String orderSource
            , String pickWorkStartTime, String pickWorkEndTime, String makeWorkStartTime, String makeWorkEndTime) {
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
        this.CID = cID;
        this.edition = edition;
        this.isChangeQtyProduct = isChangeQtyProduct;
        this.uniqueAppId = uniqueAppId;
        this.kdsLocalName = kdsLocalName;
        this.isOperated = isOperated;
        this.combineQty = combineQty;
        this.orderId = orderId;
        this.orderItemId = orderItemId;
        this.orderSn = orderSn;
        this.webOrderNo = webOrderNo;
        this.account = account;
        this.materialRecipes = materialRecipes;
        this.partFinishQty = partFinishQty;
        this.productImgPath = productImgPath;
        this.state = state;
        this.v2_state = v2_state;
        this.takeAwayNum = takeAwayNum;
        this.orderSource = orderSource;
        this.pickWorkStartTime = pickWorkStartTime;
        this.pickWorkEndTime = pickWorkEndTime;
        this.makeWorkStartTime = makeWorkStartTime;
        this.makeWorkEndTime = makeWorkEndTime;
    }

    /**
     * Leaves every field at its default, so getOrderProductState reports
     * ORDER_PRODUCT_NORMAL_STATE until a state is set.
     */
    public KitchenProductItem() {
    }

    /**
     * Shallow copy: lists, BigDecimals and nested objects are shared with the source. remarks,
     * IsDine, kdsProcessProductStr and category are copied; customImages, v2ActionState, markNo,
     * socketProduct and both over-time values are not copied and stay at their defaults.
     */
    public static KitchenProductItem copyProduct(KitchenProductItem productItem) {

        // Reading the source through getRemarksAndAttributes and getOrderProductState can also
        // write to the source. An unset joined remark is rebuilt and stored there, and an order
        // product state of 0 becomes 17 in both objects.
        KitchenProductItem copy = new KitchenProductItem(productItem.getUid(), productItem.getProductUid(), productItem.getOrderUid(), productItem.getName(),
                productItem.getPrice(), productItem.getQty(), productItem.getDatetime(), productItem.getRemarksAndAttributes()
                , productItem.getSdkProductAttributes(), productItem.getNumberName(), productItem.getCokingTime()
                , productItem.getCookingState(), productItem.getOrderProductState(), productItem.getAdsFinishProductState()
                , productItem.getCookFinishTime(), productItem.getCookStartDatetime(), productItem.getOrderProductType(),
                productItem.getOrderUniqueUid(), productItem.getUniqueUid(), productItem.getParentProductUniqueUid(),
                productItem.getIsParent(), productItem.getComboName(), productItem.getIsChaseProduct(), productItem.getIsQuickProduct(),
                productItem.getCID(), productItem.getEdition(), productItem.getIsChangeQtyProduct(), productItem.getUniqueAppId(), productItem.getKdsLocalName()
                , productItem.getIsOperated(), productItem.getCombineQty(), productItem.getOrderId(), productItem.getOrderItemId()
                , productItem.getOrderSn(), productItem.getWebOrderNo(), productItem.getAccount(), productItem.getMaterialRecipes(), productItem.getPartFinishQty()
                , productItem.getProductImgPath(), productItem.getState(), productItem.getV2_state(), productItem.getTakeAwayNum(), productItem.getOrderSource()
                , productItem.getPickWorkStartTime(), productItem.getPickWorkEndTime(), productItem.getMakeWorkStartTime(), productItem.getMakeWorkEndTime());
        // remarks is set after construction, so the copy's joined text is the value taken from the
        // source, not one rebuilt on the copy.
        copy.setRemarks(productItem.getRemarks());
        copy.setIsDine(productItem.getIsDine());
        copy.setKdsProcessProductStr(productItem.getKdsProcessProductStr());
        copy.setCategory(productItem.getCategory());
        return copy;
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

    public String getUniqueAppId() {
        return uniqueAppId;
    }

    public void setUniqueAppId(String uniqueAppId) {
        this.uniqueAppId = uniqueAppId;
    }

    public String getKdsLocalName() {
        return kdsLocalName;
    }

    public void setKdsLocalName(String kdsLocalName) {
        this.kdsLocalName = kdsLocalName;
    }

    public BigDecimal getCombineQty() {
        return combineQty;
    }

    public void setCombineQty(BigDecimal combineQty) {
        this.combineQty = combineQty;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(int orderItemId) {
        this.orderItemId = orderItemId;
    }

    public String getRemarksAndAttributes() {
        // Fills the field lazily and keeps the result. Later changes to remarks or
        // sdkProductAttributes show up only after the field is set to null or empty through
        // setRemarksAndAttributes, which makes the next read rebuild it.
        if (!StringUtil.isStringNotNull(remarksAndAttributes)) {
            remarksAndAttributes = getJointRemarkStr();
        }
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

    public List<KitchenProductAttribute> getSdkProductAttributes() {
        return sdkProductAttributes;
    }

    public void setSdkProductAttributes(List<KitchenProductAttribute> sdkProductAttributes) {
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

    public int getOrderProductState() {
        // Writes the default back into the field, so after the first read toString also shows 17
        // instead of 0.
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

    public String getEdition() {
        return edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public String getCID() {
        return CID;
    }

    public void setCID(String CID) {
        this.CID = CID;
    }

    public boolean getIsChangeQtyProduct() {
        return isChangeQtyProduct;
    }

    public void setChangeQtyProduct(boolean changeQtyProduct) {
        isChangeQtyProduct = changeQtyProduct;
    }

    public boolean getIsOperated() {
        return isOperated;
    }

    public void setOperated(boolean operated) {
        isOperated = operated;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getWebOrderNo() {
        return webOrderNo;
    }

    public void setWebOrderNo(String webOrderNo) {
        this.webOrderNo = webOrderNo;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public List<MaterialRecipe> getMaterialRecipes() {
        return materialRecipes;
    }

    public void setMaterialRecipes(List<MaterialRecipe> materialRecipes) {
        this.materialRecipes = materialRecipes;
    }

    public int getPartFinishQty() {
        return partFinishQty;
    }

    public void setPartFinishQty(int partFinishQty) {
        this.partFinishQty = partFinishQty;
    }

    public String getProductImgPath() {
        return productImgPath;
    }

    public void setProductImgPath(String productImgPath) {
        this.productImgPath = productImgPath;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<String> getCustomImages() {
        return customImages;
    }

    public void setCustomImages(List<String> customImages) {
        this.customImages = customImages;
    }

    public int getV2_state() {
        return v2_state;
    }

    public void setV2_state(int v2_state) {
        this.v2_state = v2_state;
    }

    public int getTakeAwayNum() {
        return takeAwayNum;
    }

    public void setTakeAwayNum(int takeAwayNum) {
        this.takeAwayNum = takeAwayNum;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public String getPickWorkStartTime() {
        return pickWorkStartTime;
    }

    public void setPickWorkStartTime(String pickWorkStartTime) {
        this.pickWorkStartTime = pickWorkStartTime;
    }

    public String getPickWorkEndTime() {
        return pickWorkEndTime;
    }

    public void setPickWorkEndTime(String pickWorkEndTime) {
        this.pickWorkEndTime = pickWorkEndTime;
    }

    public String getMakeWorkStartTime() {
        return makeWorkStartTime;
    }

    public void setMakeWorkStartTime(String makeWorkStartTime) {
        this.makeWorkStartTime = makeWorkStartTime;
    }

    public String getMakeWorkEndTime() {
        return makeWorkEndTime;
    }

    public void setMakeWorkEndTime(String makeWorkEndTime) {
        this.makeWorkEndTime = makeWorkEndTime;
    }

    public int getIsDine() {
        return IsDine;
    }

    public void setIsDine(int isDine) {
        IsDine = isDine;
    }

    public String getKdsProcessProductStr() {
        return kdsProcessProductStr;
    }

    public void setKdsProcessProductStr(String kdsProcessProductStr) {
        this.kdsProcessProductStr = kdsProcessProductStr;
    }

    public int getV2ActionState() {
        return v2ActionState;
    }

    public void setV2ActionState(int v2ActionState) {
        this.v2ActionState = v2ActionState;
    }

    public KitchenProductCategory getCategory() {
        return category;
    }

    public void setCategory(KitchenProductCategory category) {
        this.category = category;
    }

    public long getMarkNo() {
        return markNo;
    }

    public void setMarkNo(long markNo) {
        this.markNo = markNo;
    }

    public long getPlateDishOverTime() {
        return plateDishOverTime;
    }

    public void setPlateDishOverTime(long plateDishOverTime) {
        this.plateDishOverTime = plateDishOverTime;
    }

    public long getCookDishOverTime() {
        return cookDishOverTime;
    }

    public void setCookDishOverTime(long cookDishOverTime) {
        this.cookDishOverTime = cookDishOverTime;
    }

    @Override
    public String toString() {
        // Lists only the fields up to socketProduct and leaves out order ids, timing strings,
        // process state and category. remarksAndAttributes is read from the field, so it prints
        // null if the joined text was never built.
        return "SdkKitchenProductItem [orderUniqueUid=" + orderUniqueUid + ", uniqueUid=" + uniqueUid
                + ", parentProductUniqueUid=" + parentProductUniqueUid + ", isParent=" + isParent
                + ", uid=" + uid + ", productUid=" + productUid + ", orderUid=" + orderUid + ", name="
                + name + ", price=" + price + ", qty=" + qty + ", datetime=" + datetime + ", remarks="
                + remarks + ", remarksAndAttributes=" + remarksAndAttributes + ", sdkProductAttributes="
                + sdkProductAttributes + ", numberName=" + numberName + ", cokingTime=" + cokingTime
                + ", cookingState=" + cookingState + ", orderProductState=" + orderProductState
                + ", adsFinishProductState=" + adsFinishProductState + ", cookStartDatetime="
                + cookStartDatetime + ", cookFinishTime=" + cookFinishTime + ", orderProductType="
                + orderProductType + ", comboName=" + comboName + ", isChaseProduct=" + isChaseProduct
                + ", isQuickProduct=" + isQuickProduct + ", socketProduct=" + socketProduct + "]";
    }

    @Override
    public boolean equals(Object obj) {
        // Items with the same uid are equal whatever their quantity, state or name.
        if (obj != null && obj instanceof KitchenProductItem) {
            KitchenProductItem p = (KitchenProductItem) obj;
            return p.getUid() == uid;
        }

        return false;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit uid into an int the same way Long.hashCode does, which keeps it
        // consistent with equals. For example, uid 4294967297 (2^32 + 1) gives 0x100000001 ^ 1 =
        // 0x100000000, which truncates to 0.
        return (int) (uid ^ (uid >>> 32));
    }

    public boolean isSameProduct(KitchenProductItemCombine productAndOrderCombine) {
        // Normalizes a null remarksAndAttributes and a null cookStartDatetime to empty strings in
        // place, so calling this changes the item.
        if (remarksAndAttributes == null) {
            remarksAndAttributes = "";
        }

        if (cookStartDatetime == null) {
            cookStartDatetime = "";
        }

        // The field is read directly rather than through the getter, so joined text that was never
        // built compares as an empty string. A match needs equal remark text, plus either the same
        // nonzero productUid or equal names. For example, productUid 0 with name Tea on both sides
        // and empty remarks on both sides matches through the name branch.
        if (productUid != 0 && productUid == productAndOrderCombine.getProductUid()
                && remarksAndAttributes.equals(productAndOrderCombine.getRemarksAndAttributes())) {
            return true;
        } else {
            return name.equals(productAndOrderCombine.getProductName())
                    && remarksAndAttributes.equals(productAndOrderCombine.getRemarksAndAttributes());
        }
    }

    public boolean isSameProductInHistotyList(KitchenProductItemCombine productAndOrderCombine) {
        if (remarksAndAttributes == null) {
            remarksAndAttributes = "";
        }

        // Same rule as isSameProduct, with equal cookingState also required in both branches. A
        // history entry therefore groups only with items at the same cooking state.
        if (productUid != 0 && productUid == productAndOrderCombine.getProductUid()
                && remarksAndAttributes.equals(productAndOrderCombine.getRemarksAndAttributes())
                && cookingState == productAndOrderCombine.getCookingState()) {
            return true;
        } else {
            return name.equals(productAndOrderCombine.getProductName())
                    && remarksAndAttributes.equals(productAndOrderCombine.getRemarksAndAttributes())
                    && cookingState == productAndOrderCombine.getCookingState();
        }
    }

    /**
     * Joins attribute names and then remarks with the 、 separator and drops the trailing one. An
     * attribute whose quantity exceeds 1 gets " x " plus the quantity formatted by DecimalUtil.
     * Example: Spicy with quantity 2, Ice with a null quantity and remarks Less salt give Spicy x,
     * the formatted 2, then 、Ice、Less salt.
     */
    public String getJointRemarkStr() {
        String jointRemarks = "";
        String temp = "";
        if (ListUtil.isNotEmpty(sdkProductAttributes) || StringUtil.isStringNotNull(remarks)) {
            if (ListUtil.isNotEmpty(sdkProductAttributes)) {
                for (KitchenProductAttribute productAttribute : sdkProductAttributes) {
                    if (productAttribute.getQuantity() != null && productAttribute.getQuantity().compareTo(BigDecimal.ONE) > 0) {
                        temp = " x " + DecimalUtil.formatNumber(productAttribute.getQuantity());
                    }
                    jointRemarks += productAttribute.getAttributeName() + temp + "、";
                    // Reset after each attribute so one attribute's quantity suffix never carries
                    // over to the next.
                    temp = "";
                }
            }

            if (StringUtil.isStringNotNull(remarks)) {
                jointRemarks = jointRemarks + remarks + "、";
            }
            // The enclosing check guarantees at least one piece plus separator was appended, so
            // the string is non-empty and cutting its last character is valid. With neither
            // attributes nor remarks, the empty string is returned.
            jointRemarks = jointRemarks.substring(0, jointRemarks.length() - 1);
        }
        return jointRemarks;
    }

    /**
     * Builds a bracketed list separated by "/", with no spaces around x and the raw BigDecimal
     * text, so a quantity of 2.0 appears as x2.0. Example: Spicy (2) and Ice (1) give
     * [Spicyx2/Ice], because a quantity of 1 or less adds no suffix. Remarks are ignored, and an
     * empty attribute list gives an empty string with no brackets.
     */
    public String getTasteStr() {
        String jointRemark = "";
        String temp = "";
        if (ListUtil.isNotEmpty(sdkProductAttributes)) {
            for (KitchenProductAttribute productAttribute : sdkProductAttributes) {
                if (productAttribute.getQuantity() != null && productAttribute.getQuantity().compareTo(BigDecimal.ONE) > 0) {
                    temp = "x" + productAttribute.getQuantity().toString();
                }
                jointRemark += productAttribute.getAttributeName() + temp + "/";
                temp = "";
            }
            jointRemark = "[" + jointRemark.substring(0, jointRemark.length() - 1) + "]";
        }
        return jointRemark;
    }

    public boolean isTakeOutOrderType(String orderType) {
        if (TextUtils.isEmpty(orderType)) {
            return false;
        } else {
            // Returns true if the label contains any of four fixed order-type substrings, and
            // false for null or empty input. This overload ignores IsDine, unlike the no-argument
            // isTakeOutOrderType.
            return orderType.contains("外带") || orderType.contains("外送") || orderType.contains("平台外卖") || orderType.contains("外卖网单");
        }
    }

    public long getWaitMinute() {
        // Minutes from datetime to now, computed first so it is the fallback for every branch.
        // With the V2 setting on, process type 1 measures from pickWorkStartTime and type 2 from
        // makeWorkStartTime. Each falls back to datetime when its start time is empty, and any
        // other process type keeps datetime.
        long distanceMinute = DateUtils.getDistanceTime(datetime, DateUtils.getCurrentDateStr());
        if (AppSettings.isKdsV2Valririo()) {
            switch (KdsTimeoutConfig.getProcessType()) {
                case 1:
                    if (!TextUtils.isEmpty(pickWorkStartTime)) {
                        distanceMinute = DateUtils.getDistanceTime(pickWorkStartTime, DateUtils.getCurrentDateStr());
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(makeWorkStartTime)) {
                        distanceMinute = DateUtils.getDistanceTime(makeWorkStartTime, DateUtils.getCurrentDateStr());
                    }
                    break;
                default:

                    break;
            }
        }
        return distanceMinute;
    }

    public boolean isTimeOutWarnV2() {
        // An item in state 5 never warns, and no item warns while alarms are disabled.
        if (state == ORDER_PRODUCT_COOKING) {
            return false;
        }
        if (!KdsTimeoutConfig.isTimeoutAlarmEnabled()) {
            return false;
        }
        // The per-item limit arrives as text and must parse as a long, otherwise Long.parseLong
        // throws NumberFormatException. The comparison is strict: a limit of 15 warns at 16
        // minutes waited, not at 15.
        long timeoutMinute = Long.parseLong(KdsTimeoutConfig.getProductTimeoutMinute(this));
        return KdsTimeoutConfig.isTimeoutAlarmEnabled() && getWaitMinute() > timeoutMinute;
    }

    public boolean isTakeOutOrderType() {
        // IsDine 0 is the only take-out value, and isStoreOrderType is its exact negation.
        return IsDine == 0;
    }

    public boolean isStoreOrderType() {
        return !isTakeOutOrderType();
    }

    public boolean isOnlyPickProcess() {
        // Parses the stored JSON on each call. Gson returns null for a null string, which yields
        // false, and malformed JSON throws JsonSyntaxException. Returns true only for plateDish 1
        // with cookDish 0.
        KdsProcessProduct processProduct = GsonHelper.getGson().fromJson(getKdsProcessProductStr(), KdsProcessProduct.class);
        if (processProduct != null) {
            if (processProduct.getPlateDish() == 1 && processProduct.getCookDish() == 0) {
                return true;
            }
        }
        return false;

    }

    public boolean isOnlyMakeProcess() {
        // Mirror of isOnlyPickProcess: true only for plateDish 0 with cookDish 1. When both flags
        // are 1 or both are 0, both helpers return false.
        KdsProcessProduct processProduct = GsonHelper.getGson().fromJson(getKdsProcessProductStr(), KdsProcessProduct.class);
        if (processProduct != null) {
            if (processProduct.getPlateDish() == 0 && processProduct.getCookDish() == 1) {
                return true;
            }
        }
        return false;

    }

    public boolean isShowQuickProductPanel() {
        // True for a quick product, and also for state 5 or 6 even when the quick flag is false.
        return getIsQuickProduct() || (getState() == 5 || getState() == 6);
    }

    public long getCategoryUid() {
        return category != null ? category.getUid() : 0;
    }

    public String getProductExtInfo() {
        // Uses the getter, so calling this may build and store the joined remark text. Example:
        // name Tea, qty 2 and joined text Ice give a newline, Tea x 2, a newline, then [Ice];
        // empty joined text drops the bracketed line. The quantity prints with
        // BigDecimal.toString, so 2.00 stays 2.00.
        String remarkWithBox = TextUtils.isEmpty(getRemarksAndAttributes()) ? "" : "\n[" + getRemarksAndAttributes() + "]";
        return "\n" + getName() + " x " + getQty() + remarkWithBox;
    }

    public boolean isUnCompleteProcess() {
        // Only 0 and 2 count as unfinished; any other value, including 1 and 3, returns false.
        if (v2_state == 0 || v2_state == 2) {
            return true;
        }
        return false;
    }

    public void setCompleteV2State(int v2_state) {
        // The state is always stored. A value of 1 also stamps the pick end time and 3 the make
        // end time with the current date string, while any other value leaves both end times
        // unchanged.
        setV2_state(v2_state);
        switch (v2_state) {
            case 1:
                setPickWorkEndTime(DateUtils.getCurrentDateStr());
                break;
            case 3:
                setMakeWorkEndTime(DateUtils.getCurrentDateStr());
                break;
        }
    }
}
