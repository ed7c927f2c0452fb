/*
 * Describes one product line of a hang order, with pricing, quantity, promotion, guider and
 * serving data. It is carried inside SocketHangOrder.items through Gson JSON and Java
 * serialization. The accessors pass values straight through with no checks or defaults on read.
 * The constructor fills the core product and pricing fields, while grouping, barcode, package,
 * specified price, promotional price and tax are set afterwards through setters.
 */
package cn.valririo.www.mo;

import cn.valririo.www.vo.SdkProductAttribute4Hang;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 挂单信息的vo
 */
public class SocketHangOrderItem implements Serializable {

    /**
     * The serialVersionUID is fixed, so Java-serialized items written before a class change still
     * read back only while this value stays the same.
     */
    private static final long serialVersionUID = 8007771329132293493L;

    private BigDecimal discount;

    private BigDecimal memberDiscount;

    private BigDecimal netAmount;

    private BigDecimal netProfit;

    private long orderUid;

    private BigDecimal productBuyingPrice;

    private int productIsMemberDiscount;

    private BigDecimal productMemberPrice;

    private String productName;

    private BigDecimal productSellingPrice;

    private long productUid;

    private long promotionUid;

    private BigDecimal quantity;

    private long uid;

    private String remark;

    private List<SdkProductAttribute4Hang> existingRemarks;

    /**
     * Boxed, so this holds null when the constructor or setFlag receives null. The FLAG_ constants
     * at the end of the class name the values 0, 1 and 2.
     */
    private Integer flag;

    private String servingtime;

    private List<Long> guiderUids;

    private BigDecimal specifiedPrice;

    private BigDecimal taxFee;

    /**
     * Defaults to false and is not set by the constructor.
     */
    private boolean DisableMergeAndSplit;

    /**
     * Starts at -1 rather than 0, and the constructor leaves it there. An item built through the
     * constructor therefore reports a GroupUId of -1 until setGroupUId is called.
     */
    private long GroupUId = -1;

    private String barcode;

    /**
     * Gson writes the key "GroupBatchUId" on output and also accepts "groupBatchUId" on input, so
     * either casing from the sender fills this field. Unlike GroupUId, it defaults to 0.
     */
    @SerializedName(value = "GroupBatchUId", alternate = {"groupBatchUId"})
    private long GroupBatchUId;

    private String Package;

    private BigDecimal promotionalPrice;

    /**
     * Copies each argument into its field without copying lists, so existingRemarks and guiderUids
     * stay shared with the caller. The remark goes through setRemark rather than a direct
     * assignment, so a subclass that overrides setRemark changes what the constructor stores.
     */
    public SocketHangOrderItem(BigDecimal discount, BigDecimal memberDiscount, BigDecimal netAmount, BigDecimal netProfit, long orderUid,
                               BigDecimal productBuyingPrice, int productIsMemberDiscount, BigDecimal productMemberPrice,
                               String productName, BigDecimal productSellingPrice, long productUid,
                               long promotionUid, BigDecimal quantity, long uid, String remark,
                               List<SdkProductAttribute4Hang> existingRemarks, Integer flag, String servingtime,
                               List<Long> guiderUids) {
        this.discount = discount;
        this.memberDiscount = memberDiscount;
        this.netAmount = netAmount;
        this.netProfit = netProfit;
        this.orderUid = orderUid;
        this.productBuyingPrice = productBuyingPrice;
        this.productIsMemberDiscount = productIsMemberDiscount;
        this.productMemberPrice = productMemberPrice;
        this.productName = productName;
        this.productSellingPrice = productSellingPrice;
        this.productUid = productUid;
        this.promotionUid = promotionUid;
        this.quantity = quantity;
        this.uid = uid;
        this.setRemark(remark);
        this.existingRemarks = existingRemarks;
        this.flag = flag;
        this.servingtime = servingtime;
        this.guiderUids = guiderUids;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public BigDecimal getMemberDiscount() {
        return memberDiscount;
    }

    public void setMemberDiscount(BigDecimal memberDiscount) {
        this.memberDiscount = memberDiscount;
    }

    public BigDecimal getNetAmount() {
        return netAmount;
    }

    public void setNetAmount(BigDecimal netAmount) {
        this.netAmount = netAmount;
    }

    public BigDecimal getNetProfit() {
        return netProfit;
    }

    public void setNetProfit(BigDecimal netProfit) {
        this.netProfit = netProfit;
    }

    public long getOrderUid() {
        return orderUid;
    }

    public void setOrderUid(long orderUid) {
        this.orderUid = orderUid;
    }

    public BigDecimal getProductBuyingPrice() {
        return productBuyingPrice;
    }

    public void setProductBuyingPrice(BigDecimal productBuyingPrice) {
        this.productBuyingPrice = productBuyingPrice;
    }

    public int getProductIsMemberDiscount() {
        return productIsMemberDiscount;
    }

    public void setProductIsMemberDiscount(int productIsMemberDiscount) {
        this.productIsMemberDiscount = productIsMemberDiscount;
    }

    public BigDecimal getProductMemberPrice() {
        return productMemberPrice;
    }

    public void setProductMemberPrice(BigDecimal productMemberPrice) {
        this.productMemberPrice = productMemberPrice;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public BigDecimal getProductSellingPrice() {
        return productSellingPrice;
    }

    public void setProductSellingPrice(BigDecimal productSellingPrice) {
        this.productSellingPrice = productSellingPrice;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public long getPromotionUid() {
        return promotionUid;
    }

    public void setPromotionUid(long promotionUid) {
        this.promotionUid = promotionUid;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Returns the stored list itself, and the list may be null when the constructor received null.
     */
    public List<SdkProductAttribute4Hang> getExistingRemarks() {
        return existingRemarks;
    }

    public void setExistingRemarks(List<SdkProductAttribute4Hang> existingRemarks) {
        this.existingRemarks = existingRemarks;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public String getServingtime() {
        return servingtime;
    }

    public void setServingtime(String servingtime) {
        this.servingtime = servingtime;
    }

    public List<Long> getGuiderUids() {
        return guiderUids;
    }

    public void setGuiderUids(List<Long> guiderUids) {
        this.guiderUids = guiderUids;
    }

    public BigDecimal getSpecifiedPrice() {
        return specifiedPrice;
    }

    public void setSpecifiedPrice(BigDecimal specifiedPrice) {
        this.specifiedPrice = specifiedPrice;
    }

    public BigDecimal getTaxFee() {
        return taxFee;
    }

    public void setTaxFee(BigDecimal taxFee) {
        this.taxFee = taxFee;
    }

    public boolean isDisableMergeAndSplit() {
        return DisableMergeAndSplit;
    }

    public void setDisableMergeAndSplit(boolean disableMergeAndSplit) {
        DisableMergeAndSplit = disableMergeAndSplit;
    }

    public long getGroupUId() {
        return GroupUId;
    }

    public void setGroupUId(long groupUId) {
        GroupUId = groupUId;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public long getGroupBatchUId() {
        return GroupBatchUId;
    }

    public void setGroupBatchUId(long groupBatchUId) {
        GroupBatchUId = groupBatchUId;
    }

    public String getPackage() {
        return Package;
    }

    public void setPackage(String aPackage) {
        Package = aPackage;
    }

    public BigDecimal getPromotionalPrice() {
        return promotionalPrice;
    }

    public void setPromotionalPrice(BigDecimal promotionalPrice) {
        this.promotionalPrice = promotionalPrice;
    }

    /**
     * FLAG_SERVING and FLAG_UNSERVING have the same values as in SocketHangOrder. FLAG_QUICK (2)
     * has no order-level counterpart there.
     */
    public static final int FLAG_SERVING = 1;

    public static final int FLAG_UNSERVING = 0;

    public static final int FLAG_QUICK = 2;
}
