/*
 * Holds one payment line of a ticket: the method's code and names, the amount paid, order numbers,
 * and the coupon and voucher results attached to it. The is-predicates classify the payment by
 * comparing payMethodCode with SdkCustomerPayMethod constants, by testing the prefix or suffix of
 * name, or by looking the code up in the shared RamStatic method lists. getPaymentDiscountAmount,
 * getDiscountDetails and getCashCouponPaySummary derive their results from the two transient
 * lists, so those lists must be set before these are called, and Java serialization drops them.
 * getTicketPayment builds an instance from a customer pay method, while deepCopy and clone give
 * copies of different depth.
 */
package cn.valririo.www.vo;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.mo.SdkDiscountDetail;
import cn.valririo.www.mo.couponPaySwitch.ConsumeCouponResponseDTO;
import cn.valririo.www.mo.couponPaySwitch.PrepareCouponResponseDTO;
import cn.valririo.www.util.ListUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SdkTicketPayment implements Serializable, Cloneable {
    private static final long serialVersionUID = -5279648437785749973L;

    /**
     * Filled from SdkCustomerPayMethod.getApiName in getTicketPayment, yet sameType compares it
     * with a method's getName when either code is missing.
     */
    private String payMethod;
    private BigDecimal amount;
    /**
     * Boxed so it can be null. When it is null, isOnlinePay returns false, sameType falls back to
     * payMethod, and equals falls through to the name test.
     */
    private Integer payMethodCode;

    /**
     * Display name of the method. Every name-based predicate returns false when it is null.
     */
    private String name;
    private BigDecimal couponFee;
    private String localOrderNo;
    private String externalOrderNo;
    private BigDecimal paySellingPrice;
    private long paymentId;

    /**
     * Transient, so it is null again after Java deserialization. getCashCouponPaySummary reads
     * this list first whenever it has entries.
     */
    private transient List<VoucherInfo> voucherInfos;
    /**
     * Also transient. Each entry carries a list of PrepareCouponResponseDTO, and those entries
     * supply every amount used by the three discount and summary methods below.
     */
    private transient List<ConsumeCouponResponseDTO> consumeCoupons;

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public Integer getPayMethodCode() {
        return payMethodCode;
    }

    public void setPayMethodCode(Integer payMethodCode) {
        this.payMethodCode = payMethodCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getCouponFee() {
        return couponFee;
    }

    public void setCouponFee(BigDecimal couponFee) {
        this.couponFee = couponFee;
    }

    public String getLocalOrderNo() {
        return localOrderNo;
    }

    public void setLocalOrderNo(String localOrderNo) {
        this.localOrderNo = localOrderNo;
    }

    public String getExternalOrderNo() {
        return externalOrderNo;
    }

    public void setExternalOrderNo(String externalOrderNo) {
        this.externalOrderNo = externalOrderNo;
    }

    public BigDecimal getPaySellingPrice() {
        return paySellingPrice;
    }

    public void setPaySellingPrice(BigDecimal paySellingPrice) {
        this.paySellingPrice = paySellingPrice;
    }

    public long getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(long paymentId) {
        this.paymentId = paymentId;
    }

    public List<VoucherInfo> getVoucherInfos() {
        return voucherInfos;
    }

    public void setVoucherInfos(List<VoucherInfo> voucherInfos) {
        this.voucherInfos = voucherInfos;
    }

    public List<ConsumeCouponResponseDTO> getConsumeCoupons() {
        return consumeCoupons;
    }

    public void setConsumeCoupons(List<ConsumeCouponResponseDTO> consumeCoupons) {
        this.consumeCoupons = consumeCoupons;
    }

    /**
     * Compares by code when both codes are present, otherwise by name when both names are present,
     * and returns false when neither pair is complete. For example, code 3 against a method with
     * code 3 matches whatever the names are. A null code with payMethod equal to the method's name
     * also matches. The method argument itself must not be null.
     */
    public boolean sameType(SdkCustomerPayMethod method) {
        if (payMethodCode != null && method.getCode() != null) {
            return payMethodCode.equals(method.getCode());
        } else if (payMethod != null && method.getName() != null) {
            return payMethod.equals(method.getName());
        } else {
            return false;
        }
    }

    /**
     * Prefix test on name against a fixed literal, and a null name gives false.
     */
    public boolean isGeneralOpenPay() {
        if (this.name == null) {
            return false;
        }
        return name.startsWith("pospalopenpay");
    }

    /**
     * A null code gives false even when name would pass the open-pay or face-pay test. Otherwise
     * the result is true for four listed codes or when either name-based test passes.
     */
    public boolean isOnlinePay() {
        if (payMethodCode != null) {
            return payMethodCode == SdkCustomerPayMethod.CODE_ALIPAY ||
                    payMethodCode == SdkCustomerPayMethod.CODE_WXPAY ||
                    payMethodCode == SdkCustomerPayMethod.CODE_WX_ALIPAY ||
                    payMethodCode == SdkCustomerPayMethod.CODE_JDPAY ||
                    isGeneralOpenPay() ||
                    isGeneralFacePay();
        }

        return false;
    }

    /**
     * Its prefix begins with the same literal that isGeneralOpenPay tests, so any name accepted
     * here is also accepted there.
     */
    public boolean isValririoPay() {
        if (this.name == null) {
            return false;
        }
        return name.startsWith("pospalopenpay_aggregation.\u94f6\u8c79\u4ed8");
    }

    /**
     * Suffix test, so any name ending in facepay counts, whatever comes before it.
     */
    public boolean isGeneralFacePay() {
        if (this.name == null) {
            return false;
        }
        return name.endsWith("facepay");
    }

    public boolean isMiniAppPay() {
        if (this.name == null) {
            return false;
        }
        return name.endsWith("miniapp");
    }

    /**
     * Code-only test against six constants, including the scan, face and mini-app codes that
     * isOnlinePay does not list. The name is ignored.
     */
    public boolean isWxOrAliPay() {
        return payMethodCode == SdkCustomerPayMethod.CODE_WXPAY ||
                payMethodCode == SdkCustomerPayMethod.CODE_WXPAY_SCAN ||
                payMethodCode == SdkCustomerPayMethod.CODE_ALIPAY ||
                payMethodCode == SdkCustomerPayMethod.CODE_ALIPAY_SCAN ||
                payMethodCode == SdkCustomerPayMethod.CODE_ALIPAY_BRUSH_FACE ||
                payMethodCode == SdkCustomerPayMethod.CODE_MINI_APP;
    }

    /**
     * Accepts eight codes: the six of isWxOrAliPay plus the two e-shop codes. It is wider than
     * isOnlinePay, which lists neither the scan codes nor the e-shop codes.
     */
    public boolean isOldOnlinePay() {
        return payMethodCode == SdkCustomerPayMethod.CODE_ALIPAY ||
                payMethodCode == SdkCustomerPayMethod.CODE_WXPAY ||
                payMethodCode == SdkCustomerPayMethod.CODE_ALIPAY_SCAN ||
                payMethodCode == SdkCustomerPayMethod.CODE_ALIPAY_BRUSH_FACE ||
                payMethodCode == SdkCustomerPayMethod.CODE_WXPAY_SCAN ||
                payMethodCode == SdkCustomerPayMethod.CODE_ESHOP_WEIXIN ||
                payMethodCode == SdkCustomerPayMethod.CODE_ESHOP_ALIPAY ||
                payMethodCode == SdkCustomerPayMethod.CODE_MINI_APP;
    }

    public boolean isNeedDeductWxCouponFee() {
        // True only when the code is one of three listed codes and the global AppSettings.wx flag
        // is set. With the flag off it is false for every code.
        return (payMethodCode == SdkCustomerPayMethod.CODE_WXPAY || payMethodCode == SdkCustomerPayMethod.CODE_WXPAY_SCAN || payMethodCode == SdkCustomerPayMethod.CODE_ESHOP_WEIXIN) && AppSettings.wx;
    }

    /**
     * 判断支付方式是否为券类支付
     */
    public boolean isCoupon() {
        // Linear scan of the shared RamStatic.subZeroPayMethods list, with the list entry's code
        // as the receiver of equals. A null payMethodCode therefore just finds no match and gives
        // false.
        for (SdkCustomerPayMethod item : RamStatic.subZeroPayMethods) {
            if (item.getCode().equals(payMethodCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断支付方式是否为积分
     */
    public boolean isPoint() {
        // Same scan as isCoupon, but over RamStatic.otherPayMethods.
        for (SdkCustomerPayMethod item : RamStatic.otherPayMethods) {
            if (item.getCode().equals(payMethodCode)) {
                return true;
            }
        }
        return false;
    }

    public boolean isAbcJiaxingScan() {
        // Delegates to SdkCustomerPayMethod.isAbcJiaxingScan through a temporary instance that
        // carries only this code. Every other field of that instance stays at its default.
        SdkCustomerPayMethod method = new SdkCustomerPayMethod();
        method.setCode(payMethodCode);
        return method.isAbcJiaxingScan();
    }

    public boolean isGeneralBlindBoxPrepayment() {
        return payMethodCode == SdkCustomerPayMethod.CODE_BLIND_BOX_PREPAYMENT;
    }

    public boolean isAdyenPay() {
        return payMethodCode == SdkCustomerPayMethod.CODE_ADYEN_CARD_PAY
                || payMethodCode == SdkCustomerPayMethod.CODE_ADYEN_ONLINE_PAY;
    }


    public BigDecimal getPaymentDiscountAmount() {
        // Sums discountAmount over every prepared coupon of every consume result, and returns zero
        // when ListUtil.isNotEmpty rejects consumeCoupons. For example, one consume result with
        // prepared discounts 3.00 and 1.50 gives 4.50.
        BigDecimal discountAmount = BigDecimal.ZERO;
        if (ListUtil.isNotEmpty(consumeCoupons)) {
            for (ConsumeCouponResponseDTO consumeCoupon : consumeCoupons) {
                List<PrepareCouponResponseDTO> prepareCouponResponseDTOs = consumeCoupon.getPrepareCouponResponseDTOs();
                // Each inner list is iterated without a null check, so every consume result must
                // carry a prepared list.
                for (PrepareCouponResponseDTO prepareCouponResponseDTO : prepareCouponResponseDTOs) {
                    discountAmount = discountAmount.add(prepareCouponResponseDTO.getDiscountAmount());
                }
            }
        }

        return discountAmount;
    }

    public List<SdkDiscountDetail> getDiscountDetails() {
        // Returns null when consumeCoupons is null, but an empty list when consumeCoupons is
        // empty, so callers must handle both.
        List<SdkDiscountDetail> sdkDiscountDetails = null;
        if (consumeCoupons != null) {
            // The four is only the initial capacity, and the list grows beyond it as needed.
            sdkDiscountDetails = new ArrayList<>(4);
            for (ConsumeCouponResponseDTO consumeCoupon : consumeCoupons) {
                List<PrepareCouponResponseDTO> prepareCouponResponseDTOs = consumeCoupon.getPrepareCouponResponseDTOs();
                for (PrepareCouponResponseDTO prepareCouponResponseDTO : prepareCouponResponseDTOs) {
                    // Builds one detail per prepared coupon, copying type, discount type, amount
                    // and info. Coupon codes and names are not carried over.
                    SdkDiscountDetail sdkDiscountDetail = new SdkDiscountDetail();
                    sdkDiscountDetail.setType(prepareCouponResponseDTO.getType());
                    sdkDiscountDetail.setDiscountType(prepareCouponResponseDTO.getDiscountType());
                    sdkDiscountDetail.setDiscountAmount(prepareCouponResponseDTO.getDiscountAmount());
                    sdkDiscountDetail.setDiscountInfo(prepareCouponResponseDTO.getDiscountInfo());
                    sdkDiscountDetails.add(sdkDiscountDetail);
                }
            }
        }

        return sdkDiscountDetails;
    }

    public CashCouponPaySummary getCashCouponPaySummary() {
        // Builds the summary from voucherInfos when it has entries, otherwise from consumeCoupons,
        // and returns null when neither has entries. The two sources are never merged.
        if (ListUtil.isNotEmpty(voucherInfos)) {
            List<TicketCashCouponPayItem> cashCouponPayItems = new ArrayList<>();
            BigDecimal totalVoucherAmount = BigDecimal.ZERO;
            BigDecimal totalUnUsedAmount = BigDecimal.ZERO;
            BigDecimal totalUsedAmount = BigDecimal.ZERO;
            for (VoucherInfo item : voucherInfos) {
                // Keeps three totals alongside the item list: face amount, unused amount and used
                // amount. For example, vouchers of 50 and 30, used 45 and 30 and unused 5 and 0,
                // yield 80, 5 and 75.
                totalVoucherAmount = totalVoucherAmount.add(item.getAmount());
                totalUnUsedAmount = totalUnUsedAmount.add(item.getCashCouponUnUseTotalAmount());
                totalUsedAmount = totalUsedAmount.add(item.getCashCouponUseTotalAmount());
                cashCouponPayItems.add(item.getTicketCashCouponPayItem());
            }
            return new CashCouponPaySummary(totalVoucherAmount, totalUnUsedAmount, totalUsedAmount, cashCouponPayItems);
        } else if (ListUtil.isNotEmpty(consumeCoupons)) {
            BigDecimal totalTotalAmount = BigDecimal.ZERO;
            BigDecimal totalOverFlowAmount = BigDecimal.ZERO;
            BigDecimal totalActualBuyPrice = BigDecimal.ZERO;
            List<TicketCashCouponPayItem> items = new ArrayList<>(4);
            for (ConsumeCouponResponseDTO consumeCouponResponseDTO : consumeCoupons) {
                List<PrepareCouponResponseDTO> prepareCouponResponseDTOs = consumeCouponResponseDTO.getPrepareCouponResponseDTOs();
                for (PrepareCouponResponseDTO prepareCouponResponseDTO : prepareCouponResponseDTOs) {
                    // Each prepared coupon becomes one item built from seven of its fields, in the
                    // constructor's argument order.
                    TicketCashCouponPayItem cashCouponPayItem = new TicketCashCouponPayItem(prepareCouponResponseDTO.getTotalAmount(),
                            prepareCouponResponseDTO.getOverFlowAmount(),
                            prepareCouponResponseDTO.getDealValue(),
                            prepareCouponResponseDTO.getCouponGroupName(),
                            prepareCouponResponseDTO.getCouponName(),
                            prepareCouponResponseDTO.getCouponCode(),
                            prepareCouponResponseDTO.getActualBuyPrice());
                    items.add(cashCouponPayItem);

                    // Fills the same three constructor slots as the voucher branch: total amount,
                    // overflow amount, then the sum of deal values. Actual buy price appears only
                    // in the individual items.
                    totalTotalAmount = totalTotalAmount.add(prepareCouponResponseDTO.getTotalAmount());
                    totalOverFlowAmount = totalOverFlowAmount.add(prepareCouponResponseDTO.getOverFlowAmount());
                    totalActualBuyPrice = totalActualBuyPrice.add(prepareCouponResponseDTO.getDealValue());
                }
            }

            return new CashCouponPaySummary(totalTotalAmount, totalOverFlowAmount, totalActualBuyPrice, items);
        }

        return null;
    }

    public SdkTicketPayment() {
    }

    @Override
    public String toString() {
        // Prints only method name, amount and code. Order numbers, fees and coupon data are left
        // out.
        return "SdkTicketPayment [payMethod=" + payMethod + ", amount="
                + amount + ", payMethodCode=" + payMethodCode + "]";
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly, so the clone shares the BigDecimal values and both
        // transient lists with this instance.
        return super.clone();
    }

    @Override
    public boolean equals(Object o) {
        // Matches on code first, then on name. For example, codes 1 and 2 with the same name still
        // compare equal, because a failed code test falls through to the name test. Only the other
        // object's fields are checked for null, and amount never takes part.
        boolean equal = false;
        if (o instanceof SdkTicketPayment) {
            SdkTicketPayment temp = (SdkTicketPayment) o;
            if (temp.payMethodCode != null && temp.payMethodCode.equals(payMethodCode)) {
                equal = true;
            } else if (temp.name != null && temp.name.equals(name)) {
                equal = true;
            }
        }

        return equal;
    }

    public SdkTicketPayment deepCopy() {
        // Copies just four fields. Order numbers, fees, paymentId and both coupon lists stay at
        // their defaults in the copy.
        SdkTicketPayment sdkTicketPayment = new SdkTicketPayment();
        sdkTicketPayment.setName(name);
        sdkTicketPayment.setPayMethod(payMethod);
        sdkTicketPayment.setAmount(amount);
        sdkTicketPayment.setPayMethodCode(payMethodCode);
        return sdkTicketPayment;
    }

    public static SdkTicketPayment getTicketPayment(SdkCustomerPayMethod customerPayMethod, BigDecimal amount) {
        // payMethod receives getApiName and name receives getName. Coupon, order and fee fields
        // are left unset.
        SdkTicketPayment ticketPayment = new SdkTicketPayment();
        ticketPayment.setAmount(amount);
        ticketPayment.setPayMethod(customerPayMethod.getApiName());
        ticketPayment.setName(customerPayMethod.getName());
        ticketPayment.setPayMethodCode(customerPayMethod.getCode());
        return ticketPayment;
    }

}
