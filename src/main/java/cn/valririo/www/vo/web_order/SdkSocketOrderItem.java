/*
 * Describes one order line as a serializable bean that Gson maps field by field. It covers the
 * product, its price, quantity, discount and totals, customer pricing, promotion and package
 * links, and attached attributes. The constructor fills the pricing and flag fields. The product
 * uid, line id, package fields and other extras are set only through setters and otherwise keep
 * Java defaults: 0 for long, null for objects. Price, quantity, discount and totals are text,
 * while customer price, buy price and package counts are BigDecimal.
 */
package cn.valririo.www.vo.web_order;

import cn.valririo.www.vo.SdkProductAttribute;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class SdkSocketOrderItem implements Serializable {

    /**
     * Fixed stream version for serialized items; it must stay compatible with the field layout for
     * older data to load.
     */
    private static final long serialVersionUID = 2817048333943413093L;

    /**
     * Each SerializedName here repeats the field name. This pins the JSON key, so renaming the
     * Java field does not change the key Gson reads and writes.
     */
    @SerializedName("productUid")
    private long productUid;
    @SerializedName("productName")
    private String productName;
    @SerializedName("productBarcode")
    private String productBarcode;
    @SerializedName("productPrice")
    private String productPrice;
    @SerializedName("productQuantity")
    private String productQuantity;
    /**
     * The "100" initializer runs whenever an instance is built through the constructor, but the
     * constructor then overwrites it with its productDiscount argument. On that path the stored
     * value is exactly what the caller passes, null included.
     */
    @SerializedName("productDiscount")
    private String productDiscount = "100";
    @SerializedName("productTotalAmount")
    private String productTotalAmount;
    @SerializedName("productTotalProfit")
    private String productTotalProfit;
    /**
     * Primitive, so it reads false unless set. Its accessors are getIsCustomerDiscount and
     * setIsCustomerDiscount; the setter's parameter is named customerDiscount but assigns only
     * this flag.
     */
    private boolean isCustomerDiscount;
    private BigDecimal customerDiscount;
    private BigDecimal customerPrice;
    private long promotionRuleUid;
    /**
     * Boxed, unlike isCustomerDiscount. The constructor always stores a non-null value, since it
     * takes a boolean and boxes it. But setIsCustomerPoint accepts null, and unboxing that null in
     * a caller throws NullPointerException.
     */
    private Boolean isCustomerPoint;
    private String comment;
    /**
     * Gson maps this list to the JSON key orderItemAttributes. It stays null unless set, since the
     * constructor does not take it.
     */
    @SerializedName("orderItemAttributes")
    private List<SdkProductAttribute> sdkProductAttributes;
    private long id;
    private BigDecimal productBuyPrice;
    private String discountTypes;
    /**
     * Two separate sell-price fields, neither derived from the other. This one is reached through
     * getEshopSellPrice and setEshopSellPrice, the next through getProductEShopSellPrice and
     * setProductEShopSellPrice.
     */
    private BigDecimal eShopSellPrice;
    private BigDecimal productEShopSellPrice;
    private String packageNo;
    private long appliedCustomerPassProductUid;
    private String sceneMarketingRule;
    private long packageComboGroupUid;
    private BigDecimal packageCount;
    /**
     * packageUid is a primitive that reads 0 when unset, while productPackageUid is boxed and
     * reads null. So an unset check differs between them: compare the first with 0 and the second
     * with null.
     */
    private long packageUid;
    private Long productPackageUid;
    private BigDecimal takeAwayNum;

    /**
     * The thirteen arguments set the name, barcode, price and totals text, both customer-pricing
     * values, the promotion rule, the two flags and the comment. productUid and id are not among
     * them and read 0 until setProductUid and setId run.
     */
    public SdkSocketOrderItem(String productName, String productBarcode, String productPrice, String productQuantity, String productDiscount, String productTotalAmount, String productTotalProfit, boolean isCustomerDiscount, BigDecimal customerDiscount, BigDecimal customerPrice, long promotionRuleUid, boolean isCustomerPoint, String comment) {
        this.productName = productName;
        this.productBarcode = productBarcode;
        this.productPrice = productPrice;
        this.productQuantity = productQuantity;
        this.productDiscount = productDiscount;
        this.productTotalAmount = productTotalAmount;
        this.productTotalProfit = productTotalProfit;
        this.isCustomerDiscount = isCustomerDiscount;
        this.customerDiscount = customerDiscount;
        this.customerPrice = customerPrice;
        this.promotionRuleUid = promotionRuleUid;
        this.isCustomerPoint = isCustomerPoint;
        this.comment = comment;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductBarcode() {
        return productBarcode;
    }

    public void setProductBarcode(String productBarcode) {
        this.productBarcode = productBarcode;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductQuantity() {
        return productQuantity;
    }

    public void setProductQuantity(String productQuantity) {
        this.productQuantity = productQuantity;
    }

    public String getProductDiscount() {
        return productDiscount;
    }

    public void setProductDiscount(String productDiscount) {
        this.productDiscount = productDiscount;
    }

    public String getProductTotalAmount() {
        return productTotalAmount;
    }

    public void setProductTotalAmount(String productTotalAmount) {
        this.productTotalAmount = productTotalAmount;
    }

    public String getProductTotalProfit() {
        return productTotalProfit;
    }

    public void setProductTotalProfit(String productTotalProfit) {
        this.productTotalProfit = productTotalProfit;
    }

    public boolean getIsCustomerDiscount() {
        return isCustomerDiscount;
    }

    public void setIsCustomerDiscount(boolean customerDiscount) {
        isCustomerDiscount = customerDiscount;
    }

    public BigDecimal getCustomerDiscount() {
        return customerDiscount;
    }

    public void setCustomerDiscount(BigDecimal customerDiscount) {
        this.customerDiscount = customerDiscount;
    }

    public BigDecimal getCustomerPrice() {
        return customerPrice;
    }

    public void setCustomerPrice(BigDecimal customerPrice) {
        this.customerPrice = customerPrice;
    }

    public long getPromotionRuleUid() {
        return promotionRuleUid;
    }

    public void setPromotionRuleUid(long promotionRuleUid) {
        this.promotionRuleUid = promotionRuleUid;
    }

    public Boolean getIsCustomerPoint() {
        return isCustomerPoint;
    }

    public void setIsCustomerPoint(Boolean customerPoint) {
        isCustomerPoint = customerPoint;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Returns the stored list itself, so edits by the caller change this item.
     */
    public List<SdkProductAttribute> getSdkProductAttributes() {
        return sdkProductAttributes;
    }

    public void setSdkProductAttributes(List<SdkProductAttribute> sdkProductAttributes) {
        this.sdkProductAttributes = sdkProductAttributes;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public BigDecimal getProductBuyPrice() {
        return productBuyPrice;
    }

    public void setProductBuyPrice(BigDecimal productBuyPrice) {
        this.productBuyPrice = productBuyPrice;
    }

    public String getDiscountTypes() {
        return discountTypes;
    }

    public void setDiscountTypes(String discountTypes) {
        this.discountTypes = discountTypes;
    }

    public BigDecimal getEshopSellPrice() {
        return eShopSellPrice;
    }

    public void setEshopSellPrice(BigDecimal eShopSellPrice) {
        this.eShopSellPrice = eShopSellPrice;
    }

    public BigDecimal getProductEShopSellPrice() {
        return productEShopSellPrice;
    }

    public void setProductEShopSellPrice(BigDecimal productEShopSellPrice) {
        this.productEShopSellPrice = productEShopSellPrice;
    }

    public String getPackageNo() {
        return packageNo;
    }

    public void setPackageNo(String packageNo) {
        this.packageNo = packageNo;
    }

    public long getAppliedCustomerPassProductUid() {
        return appliedCustomerPassProductUid;
    }

    public void setAppliedCustomerPassProductUid(long appliedCustomerPassProductUid) {
        this.appliedCustomerPassProductUid = appliedCustomerPassProductUid;
    }

    public String getSceneMarketingRule() {
        return sceneMarketingRule;
    }

    public void setSceneMarketingRule(String sceneMarketingRule) {
        this.sceneMarketingRule = sceneMarketingRule;
    }

    public long getPackageComboGroupUid() {
        return packageComboGroupUid;
    }

    public void setPackageComboGroupUid(long packageComboGroupUid) {
        this.packageComboGroupUid = packageComboGroupUid;
    }

    public BigDecimal getPackageCount() {
        return packageCount;
    }

    public void setPackageCount(BigDecimal packageCount) {
        this.packageCount = packageCount;
    }

    public long getPackageUid() {
        return packageUid;
    }

    public void setPackageUid(long packageUid) {
        this.packageUid = packageUid;
    }

    public Long getProductPackageUid() {
        return productPackageUid;
    }

    public void setProductPackageUid(Long productPackageUid) {
        this.productPackageUid = productPackageUid;
    }

    /**
     * Null until set, so callers must check before comparing or adding.
     */
    public BigDecimal getTakeAwayNum() {
        return takeAwayNum;
    }

    public void setTakeAwayNum(BigDecimal takeAwayNum) {
        this.takeAwayNum = takeAwayNum;
    }
}
