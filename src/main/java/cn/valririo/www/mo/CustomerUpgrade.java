/*
 * Plain record of one member upgrade or downgrade: the member, target level, fee and payment
 * method, cashier, sales guider, remark and external order number. It does not implement
 * Serializable, so Java serialization cannot write it as is.
 */
package cn.valririo.www.mo;

import java.math.BigDecimal;

// 会员升级、降级记录
public class CustomerUpgrade {
    /**
     * Primitive uids read 0 when unset, while the boxed fields below stay null, so callers can
     * tell a missing payment method, level or cashier apart from a real 0.
     */
    private long uid; // 升级降级记录uid
    private long customerUid; // 会员uid
    /**
     * Null until set; the amount keeps whatever scale the caller gives it.
     */
    private BigDecimal upgradePayAmount; // 升级费
    private Integer payMethodCode; // 升级支付方式
    /**
     * Kept as text; no parsing or format check happens here.
     */
    private String datetime; // 升级日期
    private Long customerCategoryUid; // 用户升级的会员等级
    private Long cashierUid; // 收银员uid
    /**
     * The setter stores the given object reference, so later changes to that guider show through
     * this record.
     */
    private SdkSaleGuider guider; // 营业员
    private String remark; // 备注
    private String externalOrderNo; // 外部订单号

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getCustomerUid() {
        return customerUid;
    }

    public void setCustomerUid(long customerUid) {
        this.customerUid = customerUid;
    }

    public BigDecimal getUpgradePayAmount() {
        return upgradePayAmount;
    }

    public void setUpgradePayAmount(BigDecimal upgradePayAmount) {
        this.upgradePayAmount = upgradePayAmount;
    }

    public Integer getPayMethodCode() {
        return payMethodCode;
    }

    public void setPayMethodCode(Integer payMethodCode) {
        this.payMethodCode = payMethodCode;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public Long getCustomerCategoryUid() {
        return customerCategoryUid;
    }

    public void setCustomerCategoryUid(Long customerCategoryUid) {
        this.customerCategoryUid = customerCategoryUid;
    }

    public Long getCashierUid() {
        return cashierUid;
    }

    public void setCashierUid(Long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public SdkSaleGuider getGuider() {
        return guider;
    }

    public void setGuider(SdkSaleGuider guider) {
        this.guider = guider;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getExternalOrderNo() {
        return externalOrderNo;
    }

    public void setExternalOrderNo(String externalOrderNo) {
        this.externalOrderNo = externalOrderNo;
    }


}
