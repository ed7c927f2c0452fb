/*
 * Describes the result of an online payment or refund call: amounts paid and received, the local
 * and third-party order numbers, a status code and message, discount and voucher details and a
 * free-form extension map. payStatus holds one of the PAY_STATUS constants, 1 through 7, running
 * from new through wait, finish, close, cancel and refund to fail. The Gson alternate names let a
 * payload that uses externalRefundNo and localRefundNo fill the same two order-number fields,
 * while output always uses the primary names.
 */
package cn.valririo.www.vo;

import cn.valririo.www.mo.SdkDiscountDetail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class SdkOnlinePayResult implements Serializable {
    private static final long serialVersionUID = 3684585293219374937L;

    //支付状态--新交易
    public static final int PAY_STATUS_NEW = 1;

    //支付状态--等待用户支付
    public static final int PAY_STATUS_WAIT = 2;

    //支付状态--完成支付
    public static final int PAY_STATUS_FINISH = 3;

    //支付状态--关闭
    public static final int PAY_STATUS_CLOSE = 4;

    //支付状态--取消
    public static final int PAY_STATUS_CANCEL = 5;

    //支付状态--退款
    public static final int PAY_STATUS_BACK_PAY = 6;

    //支付状态--失败
    public static final int PAY_STATUS_FAIL = 7;

    //实付金额
    private BigDecimal buyerPayAmount;

    //第三方订单号
    @SerializedName(value = "externalOrderNo", alternate = {"externalRefundNo"})
    private String externalOrderNo;

    //本地订单号
    @SerializedName(value = "localOrderNo", alternate = {"localRefundNo"})
    private String localOrderNo;

    //支付说明，如果支付失败，可在该字段查看原因
    private String payMessage;

    //支付状态
    private int payStatus;

    //实收金额
    private BigDecimal receiptAmount;

    //商家优惠金额
    private BigDecimal couponFee;

    //是否需要轮询
    private boolean userPaying;

    //第三方实收金额
    private BigDecimal thirdPartReceiptAmount;

    //优惠明细
    private SdkDiscountDetail discountDetail;

    /**
     * Null until set, because no empty list is created, so code that iterates it must check for
     * null first.
     */
    private List<VoucherInfo> voucherInfos;

    private String thirdPartUserId;

    /**
     * Open map for extra values that have no dedicated field; null unless set.
     */
    private Map<String, Object> ext;

    public BigDecimal getBuyerPayAmount() {
        return buyerPayAmount;
    }

    public void setBuyerPayAmount(BigDecimal buyerPayAmount) {
        this.buyerPayAmount = buyerPayAmount;
    }

    /**
     * Gson fills this from either externalOrderNo or externalRefundNo; if a payload carries both
     * keys, the one it processes last wins.
     */
    public String getExternalOrderNo() {
        return externalOrderNo;
    }

    public void setExternalOrderNo(String externalOrderNo) {
        this.externalOrderNo = externalOrderNo;
    }

    public String getLocalOrderNo() {
        return localOrderNo;
    }

    public void setLocalOrderNo(String localOrderNo) {
        this.localOrderNo = localOrderNo;
    }

    public String getPayMessage() {
        return payMessage;
    }

    public void setPayMessage(String payMessage) {
        this.payMessage = payMessage;
    }

    /**
     * An int that defaults to 0, which matches none of the PAY_STATUS constants, so a result whose
     * status was never set reads 0.
     */
    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public BigDecimal getReceiptAmount() {
        return receiptAmount;
    }

    public void setReceiptAmount(BigDecimal receiptAmount) {
        this.receiptAmount = receiptAmount;
    }

    public BigDecimal getCouponFee() {
        return couponFee;
    }

    public void setCouponFee(BigDecimal couponFee) {
        this.couponFee = couponFee;
    }

    public boolean isUserPaying() {
        return userPaying;
    }

    public void setUserPaying(boolean userPaying) {
        this.userPaying = userPaying;
    }

    public BigDecimal getThirdPartReceiptAmount() {
        return thirdPartReceiptAmount;
    }

    public void setThirdPartReceiptAmount(BigDecimal thirdPartReceiptAmount) {
        this.thirdPartReceiptAmount = thirdPartReceiptAmount;
    }

    public SdkDiscountDetail getDiscountDetail() {
        return discountDetail;
    }

    public void setDiscountDetail(SdkDiscountDetail discountDetail) {
        this.discountDetail = discountDetail;
    }

    public List<VoucherInfo> getVoucherInfos() {
        return voucherInfos;
    }

    public void setVoucherInfos(List<VoucherInfo> voucherInfos) {
        this.voucherInfos = voucherInfos;
    }

    public String getThirdPartUserId() {
        return thirdPartUserId;
    }

    public void setThirdPartUserId(String thirdPartUserId) {
        this.thirdPartUserId = thirdPartUserId;
    }

    public Map<String, Object> getExt() {
        return ext;
    }

    public void setExt(Map<String, Object> ext) {
        this.ext = ext;
    }
}
