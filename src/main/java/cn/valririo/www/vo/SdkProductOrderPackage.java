/*
 * Holds one product line of an order, with prices, quantity, totals, discounts, points, package
 * link, state, refund data and a free-text comment, and turns it into a SdkTicketAddItem. Most
 * members are plain accessors. The one method with logic copies some of the fields into the ticket
 * item, parses the discount types from JSON text into a list, and wraps the comment as a remark.
 * Callers fill the object through setters before converting, because the conversion reads the
 * fields as they are at that moment.
 */
package cn.valririo.www.vo;

import android.text.TextUtils;

import cn.valririo.www.util.GsonHelper;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.List;

public class SdkProductOrderPackage implements Serializable {
    private String orderNo;
    private long productUid;
    /**
     * A BigDecimal rather than a whole number, so fractional quantities such as 0.5 can be kept.
     */
    private BigDecimal productQuantity;
    private BigDecimal eShopSellPrice;

    private BigDecimal productBuyPrice;
    private BigDecimal productSellPrice;
    private BigDecimal productTotalAmount;
    private BigDecimal productTotalProfit;
    private BigDecimal customerPrice;
    private BigDecimal productDiscount;

    private int userId;
    private String productName;

    /**
     * An int flag, passed unchanged to the ticket item's isCustomerDiscount.
     */
    private int isCustomerDiscount;
    private BigDecimal customerDiscount;

    /**
     * Kept on this object only; the ticket conversion does not copy it.
     */
    private boolean isCustomerPoint;

    /**
     * JSON 格式的折扣类型列表
     */
    private String discountTypes;

    /**
     * 订单产品参与使用的积分数
     */
    private BigDecimal usedPoint;

    /**
     * Becomes the ticket item's productOrderItemId during conversion.
     */
    private int productOrderId;

    private int packageUserId;
    private String packageOptionName;
    private long packageUid;
    private int state;
    /**
     * Starts at zero rather than null, so reading it before any refund is set still gives a
     * number.
     */
    private BigDecimal refundQuantity = BigDecimal.ZERO;
    /**
     * Starts at -2 until set; the class itself gives that value no meaning.
     */
    private int refundState = -2;

    /**
     * Becomes the ticket item's remark only when it is not empty.
     */
    private String comment;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getProductOrderId() {
        return productOrderId;
    }

    public void setProductOrderId(int productOrderId) {
        this.productOrderId = productOrderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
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

    public BigDecimal getProductQuantity() {
        return productQuantity;
    }

    public void setProductQuantity(BigDecimal productQuantity) {
        this.productQuantity = productQuantity;
    }

    public BigDecimal getEShopSellPrice() {
        return eShopSellPrice;
    }

    public void setEShopSellPrice(BigDecimal eShopSellPrice) {
        this.eShopSellPrice = eShopSellPrice;
    }

    public BigDecimal getProductBuyPrice() {
        return productBuyPrice;
    }

    public void setProductBuyPrice(BigDecimal productBuyPrice) {
        this.productBuyPrice = productBuyPrice;
    }

    public BigDecimal getProductSellPrice() {
        return productSellPrice;
    }

    public void setProductSellPrice(BigDecimal productSellPrice) {
        this.productSellPrice = productSellPrice;
    }

    public BigDecimal getProductTotalProfit() {
        return productTotalProfit;
    }

    public void setProductTotalProfit(BigDecimal productTotalProfit) {
        this.productTotalProfit = productTotalProfit;
    }

    public BigDecimal getProductTotalAmount() {
        return productTotalAmount;
    }

    public void setProductTotalAmount(BigDecimal productTotalAmount) {
        this.productTotalAmount = productTotalAmount;
    }

    public BigDecimal getProductDiscount() {
        return productDiscount;
    }

    public void setProductDiscount(BigDecimal productDiscount) {
        this.productDiscount = productDiscount;
    }

    public int getIsCustomerDiscount() {
        return isCustomerDiscount;
    }

    public void setIsCustomerDiscount(int isCustomerDiscount) {
        this.isCustomerDiscount = isCustomerDiscount;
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

    public boolean getIsCustomerPoint() {
        return isCustomerPoint;
    }

    public void setIsCustomerPoint(boolean isCustomerPoint) {
        this.isCustomerPoint = isCustomerPoint;
    }

    public BigDecimal getUsedPoint() {
        return usedPoint;
    }

    public void setUsedPoint(BigDecimal usedPoint) {
        this.usedPoint = usedPoint;
    }

    public String getDiscountTypes() {
        return discountTypes;
    }

    public void setDiscountTypes(String discountTypes) {
        this.discountTypes = discountTypes;
    }

    public int getPackageUserId() {
        return packageUserId;
    }

    public void setPackageUserId(int packageUserId) {
        this.packageUserId = packageUserId;
    }

    public long getPackageUid() {
        return packageUid;
    }

    public void setPackageUid(long packageUid) {
        this.packageUid = packageUid;
    }

    public String getPackageOptionName() {
        return packageOptionName;
    }

    public void setPackageOptionName(String packageOptionName) {
        this.packageOptionName = packageOptionName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public BigDecimal getRefundQuantity() {
        return refundQuantity;
    }

    public void setRefundQuantity(BigDecimal refundQuantity) {
        this.refundQuantity = refundQuantity;
    }

    public int getRefundState() {
        return refundState;
    }

    public void setRefundState(int refundState) {
        this.refundState = refundState;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Builds a new SdkTicketAddItem from this line. Product uid, name, the buy, sell and customer
     * prices, quantity, discounts, totals and the customer-discount flag are set directly.
     * orderNo, eShopSellPrice, userId, isCustomerPoint, usedPoint, packageUserId,
     * packageOptionName, state and the refund fields are not carried over. BigDecimal values are
     * handed over by reference, which is harmless because BigDecimal is immutable.
     */
    public SdkTicketAddItem SdkProductOrderPackage2SdkTicketAddItem() {
        SdkTicketAddItem result = new SdkTicketAddItem();

        result.setProductUid(productUid);
        result.setName(productName);
        result.setBuyPrice(productBuyPrice);
        result.setSellPrice(productSellPrice);
        result.setCustomerPrice(customerPrice);
        result.setQuantity(productQuantity);
        result.setDiscount(productDiscount);
        result.setCustomerDiscount(customerDiscount);
        result.setTotalAmount(productTotalAmount);
        result.setTotalProfit(productTotalProfit);
        result.setIsCustomerDiscount(isCustomerDiscount);
        // TextUtils.isEmpty is true for both null and "", so in either case the item's discount
        // types are left unset rather than set to an empty list.
        if (!TextUtils.isEmpty(discountTypes)) {
            // The anonymous TypeToken subclass keeps the generic type List<String> at runtime,
            // which type erasure would otherwise lose, so Gson knows to build a list of strings.
            Type listType = new TypeToken<List<String>>() {
            }.getType();
            // Expects a JSON array of strings; for example, the text ["a","b"] gives a two-element
            // list. Text that is not valid JSON makes Gson throw, and that exception leaves this
            // method.
            List<String> datas = GsonHelper.getGson().fromJson(discountTypes, listType);
            result.setDiscountTypes(datas);
        }
        // Concatenating with the empty string turns the long into its decimal text. For example,
        // packageUid 1024 becomes "1024", and an unset uid of 0 becomes "0".
        result.setPackageUid("" + packageUid);

        // A null or empty comment leaves the item's remark unset instead of attaching an empty
        // remark object.
        if (!TextUtils.isEmpty(comment)) {
            TicketItemRemark tir = new TicketItemRemark();
            tir.setRemark(comment);
            result.setRemark(tir);
        }

        // Uses productOrderId, not productUid, as the ticket item's productOrderItemId.
        result.setProductOrderItemId(productOrderId);

        return result;
    }
}
