/*
 * Keeps the running totals of one cashier login (tickets, recharges, product and card sales,
 * prepayments, manual income and expense) so they can be stored with the handover record. The
 * constructor zeroes every total and builds one sales row per entry of RamStatic.allPayMethods,
 * and updatePayments keeps those rows in step with that list. Each recording method changes the
 * totals and then calls the static saveCashierData(), which writes the object held in
 * RamStatic.cashierData under RamStatic.handover's id. At handover, saveCashierData(handoverId,
 * netOddNum) stamps the logout time, gathers promotion summaries and stores the final state.
 */
package cn.valririo.www.mo;

import android.text.TextUtils;

import cn.valririo.www.api.WebOrderManager;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.db.AppointmentDao;
import cn.valririo.www.db.HandoverDao;
import cn.valririo.www.db.SubsidyRuleTable;
import cn.valririo.www.db.TicketDao;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.res.R;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.AppointmentPayment;
import cn.valririo.www.vo.CashierTicketPayment;
import cn.valririo.www.vo.SdkCashier;
import cn.valririo.www.vo.SdkCustomerPayMethod;
import cn.valririo.www.vo.SdkTicketPayment;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 一次收银员登录中所有的数据:
 * 收银员信息在loginCashier中;
 * 交班中需要在后台保存的数据在cashierData;
 */
public class CashierData implements Serializable {
    // 登录的收银员
    private SdkCashier loginCashier;
    // 小票数量
    private int oddNum;
    // 营业额
    private BigDecimal saleAmount;
    // 一次登录收银员充值总金额
    private BigDecimal chargeAmount;
    // 《充值金额》-《充值现金》
    private BigDecimal chargeCashAmount;
    // 《充值金额》-《充值金额'银联卡'》
    private BigDecimal chargeUnionAmount;
    // 《充值金额》-《充值金额'支付宝'》
    private BigDecimal chargeAlipayAmount;
    // 《充值金额》-《充值金额'微信'》
    private BigDecimal chargeWxPayAmount;
    // 在线支付总金额
    private BigDecimal onlinePayAmount;
    // 备用金金额
    private BigDecimal revolvingAmount;
    // 一次登录收银员赠送总金额
    private BigDecimal giftAmount;
    // 退货总金额
    private BigDecimal backAmount;
    // 退货笔数
    private int backOddNum;
    // 网络订单数
    private int netOddNum;
    // 启用的支付方式 & 金额
    private List<CashierTicketPayment> cashierTicketPayments;
    // 售卖次卡现金金额
    private BigDecimal buyPassProductCashAmount;
    // 《营业额》-《销售金额'赊账'》
    private BigDecimal creditAmount;
    // 充值小票支付情况
    private List<CashierTicketPayment> rechargePayments;
    // 售卖产品支付情况
    private List<CashierTicketPayment> buyPassProductPayments;
    //售卖礼包的支付方式
    private List<CashierTicketPayment> buyGiftPackagePayments;
    // 外卖的营业额
    private BigDecimal takeOutOrderAmount;

    /**
     * Running quantity and amount of pass-product promotions. savePromotionPassProductData adds to
     * it for a sale or a voided return, and subtracts for a return or a voided sale. deepCopy
     * carries over only its two totals.
     */
    private PromotionPassProductData promotionPassProductData;
    /**
     * Starts at zero in the constructor and in clear, and deepCopy copies it. Apart from its
     * setter, no method in this class changes it.
     */
    private BigDecimal receivableAmount;

    //服务费金额
    private BigDecimal serviceAmount;
    //附加费金额
    private BigDecimal surchargeAmount;

    // 第三方平台交易总金额
    private BigDecimal thirdPartyPaymentAmount;
    // 登录时间
    private String loginDatetime = "";
    // 交班时间
    private String logoutDatetime = "";

    // 此次登录交班优惠统计
    private List<PromotionSummary> promotionSummaries;

    // 税收金额合计
    private BigDecimal taxAmount;

    /**
     * Used only by deepCopy, which fills every field itself. Fields that deepCopy does not copy,
     * such as authCashier, stay null in the copy.
     */
    private CashierData() {}

    /**
     * Rows exist only for the methods already in RamStatic.allPayMethods when this runs, in that
     * list's order. Methods added to the list later get rows through updatePayments. loginDatetime
     * stays at its empty default until setLoginDatetime is called.
     */
    public CashierData(SdkCashier loginCashier) {
        this.loginCashier = loginCashier;
        oddNum = 0;
        backOddNum = 0;
        saleAmount = BigDecimal.ZERO;
        chargeAmount = BigDecimal.ZERO;
        chargeCashAmount = BigDecimal.ZERO;
        chargeUnionAmount = BigDecimal.ZERO;
        chargeAlipayAmount = BigDecimal.ZERO;
        chargeWxPayAmount = BigDecimal.ZERO;
        onlinePayAmount = BigDecimal.ZERO;
        // The list is sized to the method count because it gets exactly one row per method, plus
        // the optional subsidy row below.
        cashierTicketPayments = new ArrayList<>(RamStatic.allPayMethods.size());
        for (SdkCustomerPayMethod sdkCustomerPayMethod : RamStatic.allPayMethods) {
            CashierTicketPayment cashierTicketPayment = new CashierTicketPayment();
            cashierTicketPayment.setSdkCustomerPayMethod(sdkCustomerPayMethod);
            cashierTicketPayment.setAmount(BigDecimal.ZERO);
            cashierTicketPayments.add(cashierTicketPayment);
        }
        // The subsidy row is appended after the regular rows, and only when the subsidy rule table
        // reports an enabled rule. saveReceiptData then matches it by code like any other row.
        if (SubsidyRuleTable.getInstance().hasEnabled()) {
            CashierTicketPayment cashierTicketPayment = new CashierTicketPayment();
            cashierTicketPayment.setSdkCustomerPayMethod(SdkCustomerPayMethod.getSubsidyPayMethod());
            cashierTicketPayment.setAmount(BigDecimal.ZERO);
            cashierTicketPayments.add(cashierTicketPayment);
        }

        revolvingAmount = BigDecimal.ZERO;
        giftAmount = BigDecimal.ZERO;
        backAmount = BigDecimal.ZERO;
        buyPassProductCashAmount = BigDecimal.ZERO;
        creditAmount = BigDecimal.ZERO;
        thirdPartyPaymentAmount = BigDecimal.ZERO;
        // This list stays empty during the shift. Only saveCashierData(long, int) fills it, from
        // the ticket query at handover time.
        promotionSummaries = new ArrayList<>(14);
        rechargePayments = new ArrayList<>(8);
        buyPassProductPayments = new ArrayList<>(8);

        taxAmount = BigDecimal.ZERO;
        serviceAmount = BigDecimal.ZERO;
        // 网上订单额
        takeOutOrderAmount = BigDecimal.ZERO;
        // 实收(应解款金额)
        realCash = BigDecimal.ZERO;
        // Blind handover is off by default. Only setBlindHandover changes it.
        isBlindHandover = false;
        // 收银员登录后，手工录入的收入和支出
        incomeExpenseAmount = BigDecimal.ZERO;

        promotionPassProductData = new PromotionPassProductData();

        // The side lists for prepay, prepaid card, gift package, upgrade and coupon start empty.
        // Each gains a row the first time its recording method sees a new pay method.
        prepayPayments = new ArrayList<>(8);
        prepayTotalAmount = BigDecimal.ZERO;
        customerReturnAmount = BigDecimal.ZERO;
        prepaidCardPayments = new ArrayList<>(8);
        buyGiftPackagePayments = new ArrayList<>(8);

        // Void counters start at zero. saveReceiptData raises delOddNum once per voided ticket.
        delOddNum = 0;
        delSaleAmount = BigDecimal.ZERO;

        customerUpgradePayments = new ArrayList<>(8);
        buyCouponPayments = new ArrayList<>(8);
        receivableAmount = BigDecimal.ZERO;

        surchargeAmount = BigDecimal.ZERO;

        // 交班流水号
        handoverNumber = DecimalUtil.getHandoverNumber();
    }

    public SdkCashier getLoginCashier() {
        return loginCashier;
    }

    public void setLoginCashier(SdkCashier loginCashier) {
        this.loginCashier = loginCashier;
    }

    public int getOddNum() {
        return oddNum;
    }

    public void setOddNum(int oddNum) {
        this.oddNum = oddNum;
    }

    public BigDecimal getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(BigDecimal saleAmount) {
        this.saleAmount = saleAmount;
    }

    public BigDecimal getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(BigDecimal chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public String getLoginDatetime() {
        return loginDatetime;
    }

    public void setLoginDatetime(String loginDatetime) {
        this.loginDatetime = loginDatetime;
    }

    public BigDecimal getRevolvingAmount() {
        return revolvingAmount;
    }

    public void setRevolvingAmount(BigDecimal revolvingAmount) {
        this.revolvingAmount = revolvingAmount;
    }

    public BigDecimal getOnlinePayAmount() {
        return onlinePayAmount;
    }

    public void setOnlinePayAmount(BigDecimal onlinePayAmount) {
        this.onlinePayAmount = onlinePayAmount;
    }

    public BigDecimal getGiftAmount() {
        return giftAmount;
    }

    public void setGiftAmount(BigDecimal giftAmount) {
        this.giftAmount = giftAmount;
    }

    public void setBackAmount(BigDecimal backAmount) {
        this.backAmount = backAmount;
    }

    public BigDecimal getBackAmount() {
        return backAmount;
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    public BigDecimal getServiceAmount() {
        return serviceAmount;
    }

    public void setServiceAmount(BigDecimal serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    /**
     * The payment lists are new ArrayLists of copied CashierTicketPayment rows, and
     * promotionPassProductData is a copy too, so tickets recorded on this instance later leave the
     * copy as it was. promotionSummaries is shared outright.
     */
    public CashierData deepCopy() {
        // The private constructor leaves every field null, so each field the copy needs has to be
        // assigned below. Any field left out stays null in the snapshot.
        CashierData cd = new CashierData();
        // loginCashier must be non-null here, or the copy fails with a NullPointerException.
        cd.loginCashier = this.loginCashier.deepCopy();
        cd.oddNum = this.oddNum;
        // add(BigDecimal.ZERO) returns a BigDecimal with the same value. Because BigDecimal is
        // immutable, the plain assignments used for creditAmount and realCash below have the same
        // effect. Every amount read here must be non-null.
        cd.saleAmount = this.saleAmount.add(BigDecimal.ZERO);
        cd.chargeAmount = this.chargeAmount.add(BigDecimal.ZERO);
        cd.chargeCashAmount = this.chargeCashAmount.add(BigDecimal.ZERO);
        cd.chargeUnionAmount = this.chargeUnionAmount.add(BigDecimal.ZERO);
        cd.chargeAlipayAmount = this.chargeAlipayAmount.add(BigDecimal.ZERO);
        cd.chargeWxPayAmount = this.chargeWxPayAmount.add(BigDecimal.ZERO);
        cd.onlinePayAmount = this.onlinePayAmount.add(BigDecimal.ZERO);
        cd.revolvingAmount = this.revolvingAmount.add(BigDecimal.ZERO);
        cd.giftAmount = this.giftAmount.add(BigDecimal.ZERO);
        cd.backAmount = this.backAmount.add(BigDecimal.ZERO);
        AppLog.printLong("cashierTicketPayments = " + cashierTicketPayments);
        // Each payment list goes through copyPayments, so rows changed later on this instance by
        // saveReceiptData or the charge methods do not move the snapshot's amounts and counts.
        cd.cashierTicketPayments = copyPayments(this.cashierTicketPayments);
        // The null check keeps a null login time null in the copy, instead of throwing from the
        // String constructor.
        cd.loginDatetime = this.loginDatetime == null ? null : new String(this.loginDatetime);
        cd.buyPassProductCashAmount = this.buyPassProductCashAmount.add(BigDecimal.ZERO);
        cd.creditAmount = this.creditAmount;
        cd.thirdPartyPaymentAmount = this.thirdPartyPaymentAmount.add(BigDecimal.ZERO);
        cd.logoutDatetime = this.logoutDatetime == null ? null : new String(this.logoutDatetime);
        cd.promotionSummaries = this.promotionSummaries;
        cd.backOddNum = this.backOddNum;
	  	// Ticket counters are primitives and copy by value.
	  	cd.netOddNum = this.netOddNum;
        cd.rechargePayments = copyPayments(this.rechargePayments);
        cd.buyPassProductPayments = copyPayments(this.buyPassProductPayments);

        cd.taxAmount = this.taxAmount.add(BigDecimal.ZERO);
        cd.serviceAmount = this.serviceAmount.add(BigDecimal.ZERO);
      
        cd.takeOutOrderAmount = this.takeOutOrderAmount.add(BigDecimal.ZERO);
        // realCash and incomeExpenseAmount are assigned directly. That is enough because
        // BigDecimal values cannot change after creation.
        cd.realCash = this.realCash;
        cd.isBlindHandover = this.isBlindHandover;
        cd.incomeExpenseAmount = this.incomeExpenseAmount;

        // A fresh holder receives only totalQty and totalAmount. Later promotion updates on this
        // instance therefore replace the fields of its own holder, not the copy's.
        cd.promotionPassProductData = new PromotionPassProductData();
        cd.promotionPassProductData.totalQty = this.promotionPassProductData.totalQty;
        cd.promotionPassProductData.totalAmount = this.promotionPassProductData.totalAmount;

        // Each prepay-side list is cloned row by row like the sales rows, while the prepay and
        // refund totals are shared immutable values.
        cd.prepayPayments = copyPayments(this.prepayPayments);
        cd.prepayTotalAmount = this.prepayTotalAmount;
        cd.customerReturnAmount = this.customerReturnAmount;
        cd.prepaidCardPayments = copyPayments(this.prepaidCardPayments);
        cd.buyGiftPackagePayments = copyPayments(this.buyGiftPackagePayments);

        cd.delOddNum = this.delOddNum;
        cd.delSaleAmount = this.delSaleAmount;

        cd.customerUpgradePayments = copyPayments(this.customerUpgradePayments);
        cd.buyCouponPayments = copyPayments(this.buyCouponPayments);

        cd.receivableAmount = this.receivableAmount;

        cd.surchargeAmount = this.surchargeAmount;
       
        // The copy keeps the same handover serial number, so a snapshot still identifies the
        // handover it came from.
        cd.handoverNumber = this.handoverNumber;

        return cd;
    }

    /**
     * Clones each row into a new list of the same size. CloneNotSupportedException is turned into
     * an AssertionError, so a row type that refuses cloning stops the copy instead of being
     * silently skipped. A null list throws a NullPointerException from payments.size().
     */
    private static List<CashierTicketPayment> copyPayments(List<CashierTicketPayment> payments) {
        List<CashierTicketPayment> copies = new ArrayList<>(payments.size());
        for (CashierTicketPayment payment : payments) {
            try {
                copies.add((CashierTicketPayment) payment.clone());
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
        return copies;
    }

    /**
     * charge money from customer
     *
     * @param chargeAmount charge money
     * @param giftAmount   gift money
     * @param payMethod    pay method of charging
     */
    public void chargeCustomerMoney(BigDecimal chargeAmount, BigDecimal giftAmount, String payMethod) {
        // The overall recharge and gift totals move for every pay method. The per-channel totals
        // below move only for the four names this method checks.
        this.chargeAmount = this.chargeAmount.add(chargeAmount);
        this.giftAmount = this.giftAmount.add(giftAmount);
        // The cash check uses contains, so any method name that includes "现金" counts as cash. The
        // other three need an exact match. A name matching none of them changes only chargeAmount
        // and giftAmount.
        if (payMethod.contains("现金")) {
            chargeCashAmount = chargeCashAmount.add(chargeAmount);
        } else if (payMethod.equals("银联卡")) {
            chargeUnionAmount = chargeUnionAmount.add(chargeAmount);
        } else if (payMethod.equals("支付宝")) {
            chargeAlipayAmount = chargeAlipayAmount.add(chargeAmount);
        } else if (payMethod.equals("微支付")) {
            chargeWxPayAmount = chargeWxPayAmount.add(chargeAmount);
        }

        // A negative recharge is treated as a refund to the member and added to
        // customerReturnAmount, which therefore goes negative. For example, -50 lowers
        // chargeAmount by 50 and takes customerReturnAmount from 0 to -50.
        if (chargeAmount.compareTo(BigDecimal.ZERO) < 0) {
            // 退款金额
            customerReturnAmount = customerReturnAmount.add(chargeAmount);
        }

        // Writes the global RamStatic.cashierData, so this change is stored only when this
        // instance is that object.
        CashierData.saveCashierData();
    }

    /**
     * charge money from customer
     *
     * @param chargeAmount
     * @param giftAmount
     * @param sdkCustomerPayMethod
     */
    public void chargeCustomerMoney(BigDecimal chargeAmount, BigDecimal giftAmount, SdkCustomerPayMethod sdkCustomerPayMethod) {
        // This overload does not touch the per-channel fields or customerReturnAmount. Instead it
        // keeps one amount-and-count row per pay method in rechargePayments.
        this.chargeAmount = this.chargeAmount.add(chargeAmount);
        this.giftAmount = this.giftAmount.add(giftAmount);

        boolean found = false;
        // A row is found by SdkCustomerPayMethod.equals, and the loop stops at the first match.
        for (CashierTicketPayment cashierTicketPayment : rechargePayments) {
            if (cashierTicketPayment.getSdkCustomerPayMethod().equals(sdkCustomerPayMethod)) {
                cashierTicketPayment.setAmount(cashierTicketPayment.getAmount().add(chargeAmount));
                int rechargeValue = cashierTicketPayment.getCount();
                // Zero and positive recharges add one to the count, and refunds take one away. For
                // example, 100 then 100 then -100 on one method leave the row at amount 100 and
                // count 1.
                if (chargeAmount.signum() >= 0) {
                    rechargeValue += 1;
                } else {
                    rechargeValue -= 1;
                }

                cashierTicketPayment.setCount(rechargeValue);
                found = true;
                break;
            }
        }

        // A row is created only when the method appears in RamStatic.allPayMethods, and the row
        // stores that list's instance rather than the argument. A method missing from the list
        // still raises chargeAmount but gets no row.
        if (!found) {
            for (SdkCustomerPayMethod payMethod : RamStatic.allPayMethods) {
                if (payMethod.equals(sdkCustomerPayMethod)) {
                    CashierTicketPayment thisCashierTicketPayment = new CashierTicketPayment();
                    thisCashierTicketPayment.setSdkCustomerPayMethod(payMethod);
                    thisCashierTicketPayment.setAmount(chargeAmount);
                    if (chargeAmount.signum() >= 0) {
                        thisCashierTicketPayment.setCount(1);
                    } else {
                        thisCashierTicketPayment.setCount(-1);
                    }

                    rechargePayments.add(thisCashierTicketPayment);
                    break;
                }
            }
        }

        CashierData.saveCashierData();
    }

    /**
     * 收银员购买办卡活动产品
     *
     * @param buyProductAmount     产品金额
     * @param sdkCustomerPayMethod 支付方式
     */
    public void buyPassProduct(BigDecimal buyProductAmount, SdkCustomerPayMethod sdkCustomerPayMethod) {

        // The cash total grows only when the method's code is CODE_CASH. Other methods appear only
        // in the per-method rows below.
        if (sdkCustomerPayMethod.getCode() == SdkCustomerPayMethod.CODE_CASH) {
            buyPassProductCashAmount = buyPassProductCashAmount.add(buyProductAmount);
        }

        // Pass-product rows keep an amount but no count. Repeated sales on one method add to a
        // single row.
        boolean found = false;
        for (CashierTicketPayment cashierTicketPayment : buyPassProductPayments) {
            if (cashierTicketPayment.getSdkCustomerPayMethod().equals(sdkCustomerPayMethod)) {
                cashierTicketPayment.setAmount(cashierTicketPayment.getAmount().add(buyProductAmount));
                found = true;
                break;
            }
        }

        // A first sale on a method not found in RamStatic.allPayMethods is left out of
        // buyPassProductPayments, though a cash sale has already reached buyPassProductCashAmount
        // above.
        if (!found) {
            for (SdkCustomerPayMethod payMethod : RamStatic.allPayMethods) {
                if (payMethod.equals(sdkCustomerPayMethod)) {
                    CashierTicketPayment thisCashierTicketPayment = new CashierTicketPayment();
                    thisCashierTicketPayment.setSdkCustomerPayMethod(payMethod);
                    thisCashierTicketPayment.setAmount(buyProductAmount);

                    buyPassProductPayments.add(thisCashierTicketPayment);
                    break;
                }
            }
        }

        CashierData.saveCashierData();
    }

    public void refundPpassProduct(BigDecimal product, String ruleUid) {

        // The refund is charged against cash: it lowers the cash total and, below, the cash row,
        // whatever method the product was sold with.
        buyPassProductCashAmount = buyPassProductCashAmount.subtract(product);

        boolean found = false;
        for (CashierTicketPayment cashierTicketPayment : buyPassProductPayments) {
            // The cash row is found by the method name "现金", not by code as buyPassProduct does. A
            // cash method with a different name is therefore not matched here.
            if (cashierTicketPayment.getSdkCustomerPayMethod().getName().equals("现金")) {
                cashierTicketPayment.setAmount(cashierTicketPayment.getAmount().subtract(product));
                found = true;
                break;
            }
        }

        // With no cash row yet, a row is created from the first method in RamStatic.allPayMethods
        // named "现金", starting negative. For example, a refund of 30 gives a row of -30.
        if (!found) {
            for (SdkCustomerPayMethod payMethod : RamStatic.allPayMethods) {
                if (payMethod.getName().equals("现金")) {
                    CashierTicketPayment thisCashierTicketPayment = new CashierTicketPayment();
                    thisCashierTicketPayment.setSdkCustomerPayMethod(payMethod);
                    thisCashierTicketPayment.setAmount(BigDecimal.ZERO.subtract(product));
                    buyPassProductPayments.add(thisCashierTicketPayment);
                    break;
                }
            }
        }

        CashierData.saveCashierData();
    }

    /**
     *
     * @param giftPackageTotal 金额
     * @param sdkCustomerPayMethod 支付方式
     */
    public void buyGiftPackage(BigDecimal giftPackageTotal, SdkCustomerPayMethod sdkCustomerPayMethod) {
        // Gift-package rows keep an amount only. The first sale on a method adds a row, but only
        // for methods present in RamStatic.allPayMethods.
        boolean found = false;
        for (CashierTicketPayment cashierTicketPayment : buyGiftPackagePayments) {
            if (cashierTicketPayment.getSdkCustomerPayMethod().equals(sdkCustomerPayMethod)) {
                cashierTicketPayment.setAmount(cashierTicketPayment.getAmount().add(giftPackageTotal));
                found = true;
                break;
            }
        }

        if (!found) {
            for (SdkCustomerPayMethod payMethod : RamStatic.allPayMethods) {
                if (payMethod.equals(sdkCustomerPayMethod)) {
                    CashierTicketPayment thisCashierTicketPayment = new CashierTicketPayment();
                    thisCashierTicketPayment.setSdkCustomerPayMethod(payMethod);
                    thisCashierTicketPayment.setAmount(giftPackageTotal);

                    buyGiftPackagePayments.add(thisCashierTicketPayment);
                    break;
                }
            }
        }

        CashierData.saveCashierData();
    }

    /**
     * 会员升级
     *
     * @param upgradeMoney         金额
     * @param sdkCustomerPayMethod 支付方式
     */
    public void updateCustomer(BigDecimal upgradeMoney, SdkCustomerPayMethod sdkCustomerPayMethod) {
        // A null amount is treated as zero, so the call still creates a zero row for a new method
        // and still writes the data.
        if (upgradeMoney == null) {
            upgradeMoney = BigDecimal.ZERO;
        }

        // Upgrade rows are matched by SdkCustomerPayMethod.equals and keep an amount but no count.
        boolean found = false;
        for (CashierTicketPayment cashierTicketPayment : customerUpgradePayments) {
            if (cashierTicketPayment.getSdkCustomerPayMethod().equals(sdkCustomerPayMethod)) {
                cashierTicketPayment.setAmount(cashierTicketPayment.getAmount().add(upgradeMoney));
                found = true;
                break;
            }
        }

        if (!found) {
            for (SdkCustomerPayMethod payMethod : RamStatic.allPayMethods) {
                if (payMethod.equals(sdkCustomerPayMethod)) {
                    CashierTicketPayment thisCashierTicketPayment = new CashierTicketPayment();
                    thisCashierTicketPayment.setSdkCustomerPayMethod(payMethod);
                    thisCashierTicketPayment.setAmount(upgradeMoney);

                    customerUpgradePayments.add(thisCashierTicketPayment);
                    break;
                }
            }
        }

        CashierData.saveCashierData();
    }

    /**
     * 购买优惠券
     *
     * @param giftMandatoryBotton  金额
     * @param sdkCustomerPayMethod 支付方式
     */
    public void buyCoupon(BigDecimal giftMandatoryBotton, SdkCustomerPayMethod sdkCustomerPayMethod) {

        // Coupon rows follow the same pattern: the amount is added to the matching row, or a row
        // is created for a method found in RamStatic.allPayMethods.
        boolean found = false;
        for (CashierTicketPayment cashierTicketPayment : buyCouponPayments) {
            if (cashierTicketPayment.getSdkCustomerPayMethod().equals(sdkCustomerPayMethod)) {
                cashierTicketPayment.setAmount(cashierTicketPayment.getAmount().add(giftMandatoryBotton));
                found = true;
                break;
            }
        }

        if (!found) {
            for (SdkCustomerPayMethod payMethod : RamStatic.allPayMethods) {
                if (payMethod.equals(sdkCustomerPayMethod)) {
                    CashierTicketPayment thisCashierTicketPayment = new CashierTicketPayment();
                    thisCashierTicketPayment.setSdkCustomerPayMethod(payMethod);
                    thisCashierTicketPayment.setAmount(giftMandatoryBotton);

                    buyCouponPayments.add(thisCashierTicketPayment);
                    break;
                }
            }
        }

        CashierData.saveCashierData();
    }

    /**
     * 保存小票信息
     *
     * @param deleteTicket         是否废单
     * @param saleTicket           是否退货单
     * @param sale                 折后金额
     * @param ticketPayments       小票支付信息
     * @param webOrderNumber       网络订单号（有，则为网络订单；否则，为正常单）
     * @param tax                  税收金额
     * @param service              服务费
     * @param promotionPassProduct 次卡优惠数据
     * @param orderUid             小票uid，用于回退预付款
     * @param orderType            小票类型
     * @param surcharge            附加费
     */
    public synchronized void saveReceiptData(boolean deleteTicket, boolean saleTicket, BigDecimal sale,
                                             List<SdkTicketPayment> ticketPayments,
                                             String webOrderNumber,
                                             BigDecimal tax, BigDecimal service,
                                             List<PromotionPassProductData> promotionPassProduct,
                                             long orderUid,
                                             String orderType,
                                             BigDecimal surcharge
                                             ) {
        // The parameters play two roles. deleteTicket and saleTicket first drive the ticket
        // counters, and then their combination decides whether money is added to the totals or
        // taken out.
        AppLog.printLong("saveReceiptData webOrderNumber = " + webOrderNumber);
        // isGift is set only when the ticket has exactly one payment and its code is CODE_REFUND.
        // It blocks the code-matched row update further down, but not the totals or the two eshop
        // branches.
        boolean isGift = false;// 仅有一种code为-119的支付时，不计入各支付方式的统计
        if (ticketPayments.size() == 1) {
            if (ticketPayments.get(0).getPayMethodCode() == SdkCustomerPayMethod.CODE_REFUND) {
                isGift = true;
            }
        }

        // A void undoes the counter the ticket raised. A non-blank webOrderNumber means the
        // web-order counter, otherwise the normal ticket counter.
        if (deleteTicket) {
            if (!StringUtil.isBlank(webOrderNumber)) {
                netOddNum -= 1;
            } else {
                oddNum -= 1;
            }

            // Voiding a return also removes its amount and count from the return totals.
            if (saleTicket) {
                backAmount = backAmount.subtract(sale);
                backOddNum -= 1;
            }

            // Voided amounts net out by kind. Voiding a sale of 80 adds 80 to delSaleAmount, and
            // voiding a return of 20 subtracts 20.
            delOddNum++;
            if (saleTicket) {
                delSaleAmount = delSaleAmount.subtract(sale);
            } else {
                delSaleAmount = delSaleAmount.add(sale);
            }
        } else {
            // A new ticket raises one of the two counters, and a new return also adds to
            // backAmount and backOddNum.
            if (!StringUtil.isBlank(webOrderNumber)) {
                netOddNum += 1;
            } else {
                oddNum += 1;
            }

            if (saleTicket) {
                backAmount = backAmount.add(sale);
                backOddNum += 1;
            }
        }

        // From here on, deleteTicket means "take money out". A new sale (false, false) and a
        // voided return (true, true) add; a new return (false, true) and a voided sale (true,
        // false) subtract. This line must stay after the counter updates above, which need the
        // original flags.
        deleteTicket = deleteTicket ^ saleTicket;

        // Pass-product promotion totals follow the same add-or-subtract direction as the money
        // totals.
        savePromotionPassProductData(promotionPassProduct, deleteTicket);

        if (deleteTicket) {
            // tax, service and surcharge must be non-null, since each is subtracted directly.
            saleAmount = saleAmount.subtract(sale);

            taxAmount = taxAmount.subtract(tax);
            serviceAmount = serviceAmount.subtract(service);
            surchargeAmount = surchargeAmount.subtract(surcharge);

            // 一次交易可能有多种支付方式
            for (SdkTicketPayment ticketPayment : ticketPayments) {
                // Each payment of the ticket is reversed on its own, because one ticket can be
                // split across several methods.
                int thisPayMethodCode = ticketPayment.getPayMethodCode();
                String name = ticketPayment.getName();
                AppLog.printLong("XXXXXXX code = " + thisPayMethodCode);
                AppLog.printLong("XXXXXXX amount = " + ticketPayment.getAmount());
                // CODE_KOOLPOS payments go only into thirdPartyPaymentAmount. The continue skips
                // the online, takeout, row, credit and prepay handling for them.
                if (thisPayMethodCode == SdkCustomerPayMethod.CODE_KOOLPOS) {
                    // 第三方支付
                    thirdPartyPaymentAmount = thirdPartyPaymentAmount.subtract(ticketPayment.getAmount());
                    continue;
                } else if (thisPayMethodCode == SdkCustomerPayMethod.CODE_ESHOP_ALIPAY || thisPayMethodCode == SdkCustomerPayMethod.CODE_ESHOP_WEIXIN || thisPayMethodCode == SdkCustomerPayMethod.CODE_NET_ORDER) {
                    // 支付宝支付 + 微信支付
                    onlinePayAmount = onlinePayAmount.subtract(ticketPayment.getAmount());
                }

                // On this path a payment counts as takeout when WebOrderManager reports the order
                // type as takeout, or when its code is CODE_TAKEOUT_ORDER.
                if (WebOrderManager.isTakeoutOrder(orderType)
                        || thisPayMethodCode == SdkCustomerPayMethod.CODE_TAKEOUT_ORDER)  {
                    //外卖金额统计
                    takeOutOrderAmount = takeOutOrderAmount.subtract(ticketPayment.getAmount());
                }

                // Every sales row is tested against the payment. The branch order matters, because
                // an eshop cash or eshop member payment is matched to the plain cash or member row
                // before the general code comparison.
                for (int m = 0; m < cashierTicketPayments.size(); m++) {
                    CashierTicketPayment cashierTicketPayment = cashierTicketPayments.get(m);
                    SdkCustomerPayMethod sdkCustomerPayMethod = cashierTicketPayment.getSdkCustomerPayMethod();
                    AppLog.printLong("XXXXXXX sdkCustomerPayMethod.code = " + sdkCustomerPayMethod.getCode());

                    // On these two branches a void lowers the count only while it is above zero,
                    // so these counts stop at 0. The general branch below has no such floor.
                    if (thisPayMethodCode == SdkCustomerPayMethod.CODE_ESHOP_CASH && sdkCustomerPayMethod.getCode() == SdkCustomerPayMethod.CODE_CASH) {
                        //刷卡消费并找零算为现金
                        cashierTicketPayment.setAmount(cashierTicketPayment.getAmount().subtract(ticketPayment.getAmount()));

                        int countValue = cashierTicketPayment.getCount();
                        if (countValue > 0) {
                            countValue -= 1;
                            cashierTicketPayment.setCount(countValue);
                        }
                    } else if (thisPayMethodCode == SdkCustomerPayMethod.CODE_ESHOP_CUSTOMER && sdkCustomerPayMethod.getCode() == SdkCustomerPayMethod.CODE_CUSTOMER) {
                        cashierTicketPayment.setAmount(cashierTicketPayment.getAmount().subtract(ticketPayment.getAmount()));
                        int countValue = cashierTicketPayment.getCount();
                        if (countValue > 0) {
                            countValue -= 1;
                            cashierTicketPayment.setCount(countValue);
                        }
                    } else if (!TextUtils.isEmpty(name) && ticketPayment.getPayMethod() != null
                            && ticketPayment.getPayMethod().equals(sdkCustomerPayMethod.getApiName()) &&
                            name.contains("clientscanpos") &&
                            sdkCustomerPayMethod.getName().contains("posscanclient") && !sdkCustomerPayMethod.getName().contains("miniapp")) {
                        // This name-based match needs four things: the payment's payMethod equals
                        // the row's apiName, the payment name contains "clientscanpos", and the
                        // row name contains "posscanclient" but not "miniapp". Only the amount is
                        // reduced, and the count stays as it was.
                        cashierTicketPayment.setAmount(cashierTicketPayment.getAmount().subtract(ticketPayment.getAmount()));
                    } else {
                        // The general case matches rows by equal code and is skipped when isGift
                        // is set.
                        if (thisPayMethodCode == sdkCustomerPayMethod.getCode()) {
                            if (!isGift) {
                                AppLog.printLong("XXXXXXX sdkCustomerPayMethod.name = " + sdkCustomerPayMethod.getName());
                                cashierTicketPayment.setAmount(cashierTicketPayment.getAmount().subtract(ticketPayment.getAmount()));

                                cashierTicketPayment.setCount(cashierTicketPayment.getCount() - 1);
                            }
                        }
                    }
                }

                // The literal comes first in equals, so a null payMethod simply fails the test. A
                // credit payment moves saleAmount again, on top of the sale change above, and the
                // adding branch does the same in reverse.
                String payMethod = ticketPayment.getPayMethod();

                if ("赊账".equals(payMethod)) {
                    //赊账
                    this.saleAmount = this.saleAmount.subtract(ticketPayment.getAmount());
                    this.creditAmount = this.creditAmount.subtract(ticketPayment.getAmount());
                }

                // For a voided prepay payment, savePrepayPayment gets the ticket's orderUid. That
                // lets it reverse the linked appointments' own payment rows instead of a single
                // prepay row.
                if (ticketPayment.getPayMethodCode() == SdkCustomerPayMethod.CODE_PREPAY) {
                    savePrepayPayment(ticketPayment, ticketPayment.getAmount(), true, orderUid);
                    prepayTotalAmount = prepayTotalAmount.subtract(ticketPayment.getAmount());
                }

            }
        } else {
            // Adding path: the same fields as above move in the other direction, and counts rise
            // by one per matched row.
            saleAmount = saleAmount.add(sale);
            taxAmount = taxAmount.add(tax);
            serviceAmount = serviceAmount.add(service);
            surchargeAmount = surchargeAmount.add(surcharge);

            //更新当前小票支付方式的订单金额和订单数
            for (SdkTicketPayment ticketPayment : ticketPayments) {
                int thisPayMethodCode = ticketPayment.getPayMethodCode();
                String name = ticketPayment.getName();

                AppLog.printLong("XXXXXXX code = " + thisPayMethodCode);
                // Third-party payments again skip all later handling through continue.
                if (thisPayMethodCode == SdkCustomerPayMethod.CODE_KOOLPOS) {
                    // 第三方支付
                    thirdPartyPaymentAmount = thirdPartyPaymentAmount.add(ticketPayment.getAmount());
                    continue;
                } else if (thisPayMethodCode == SdkCustomerPayMethod.CODE_ESHOP_ALIPAY || thisPayMethodCode == SdkCustomerPayMethod.CODE_ESHOP_WEIXIN || thisPayMethodCode == SdkCustomerPayMethod.CODE_NET_ORDER) {
                    // 支付宝支付 + 微信支付
                    onlinePayAmount = onlinePayAmount.add(ticketPayment.getAmount());
                }

                // On this path, takeout is recognised by the payment code alone.
                if (thisPayMethodCode == SdkCustomerPayMethod.CODE_TAKEOUT_ORDER) {
                    //外卖金额统计
                    takeOutOrderAmount = takeOutOrderAmount.add(ticketPayment.getAmount());
                }

                // Rows are matched in the same order as on the void path. Matched counts here rise
                // without any check.
                for (int m = 0; m < cashierTicketPayments.size(); m++) {
                    CashierTicketPayment cashierTicketPayment = cashierTicketPayments.get(m);
                    SdkCustomerPayMethod sdkCustomerPayMethod = cashierTicketPayment.getSdkCustomerPayMethod();

                    AppLog.printLong("XXXXXXX222 sdkCustomerPayMethod.code = " + sdkCustomerPayMethod.getCode());
                    if (thisPayMethodCode == SdkCustomerPayMethod.CODE_ESHOP_CASH && sdkCustomerPayMethod.getCode() == SdkCustomerPayMethod.CODE_CASH) {
                        //刷卡消费并找零算为现金
                        cashierTicketPayment.setAmount(cashierTicketPayment.getAmount().add(ticketPayment.getAmount()));
                        cashierTicketPayment.setCount(cashierTicketPayment.getCount() + 1);
                    } else if (thisPayMethodCode == SdkCustomerPayMethod.CODE_ESHOP_CUSTOMER && sdkCustomerPayMethod.getCode() == SdkCustomerPayMethod.CODE_CUSTOMER) {
                        cashierTicketPayment.setAmount(cashierTicketPayment.getAmount().add(ticketPayment.getAmount()));
                        cashierTicketPayment.setCount(cashierTicketPayment.getCount() + 1);
                    } else {
                        // Code-matched rows are updated unless the ticket is a single CODE_REFUND
                        // payment, in which case only the totals above change.
                        if (thisPayMethodCode == sdkCustomerPayMethod.getCode()) {
                            if (!isGift) {
                                AppLog.printLong("XXXXXXX222 sdkCustomerPayMethod.name = " + sdkCustomerPayMethod.getName());
                                cashierTicketPayment.setAmount(cashierTicketPayment.getAmount().add(ticketPayment.getAmount()));
                                cashierTicketPayment.setCount(cashierTicketPayment.getCount() + 1);
                            }
                        }
                    }
                }

                // The emptiness check keeps a null payMethod away from equals.
                String payMethod = ticketPayment.getPayMethod();
                if (!TextUtils.isEmpty(payMethod) && payMethod.equals("赊账")) {
                    saleAmount = saleAmount.add(ticketPayment.getAmount());
                    creditAmount = creditAmount.add(ticketPayment.getAmount());
                }

                // Only the prepay total changes here. The per-method prepay rows are kept by
                // savePrepayPayments and savePrepayPayment.
                if (ticketPayment.getPayMethodCode() == SdkCustomerPayMethod.CODE_PREPAY) {
                    prepayTotalAmount = prepayTotalAmount.add(ticketPayment.getAmount());
                }
            }
        }

        // The method is synchronized on this instance, and this save runs once, after all of the
        // ticket's payments are applied.
        saveCashierData();
    }

    /**
     * Returns the live list, not a copy. Changes a caller makes to its rows go into the totals
     * that saveReceiptData, clear and getActualAmount work on.
     */
    public List<CashierTicketPayment> getCashierTicketPayments() {
        return cashierTicketPayments;
    }

    public void setCashierTicketPayments(List<CashierTicketPayment> cashierTicketPayments) {
        this.cashierTicketPayments = cashierTicketPayments;
    }

    public BigDecimal getBuyPassProductCashAmount() {
        return buyPassProductCashAmount;
    }

    public void setBuyPassProductCashAmount(BigDecimal buyPassProductCashAmount) {
        this.buyPassProductCashAmount = buyPassProductCashAmount;
    }

    public BigDecimal getCreditAmount() {
        return creditAmount;
    }

    public BigDecimal getChargeCashAmount() {
        return chargeCashAmount;
    }

    public void setChargeCashAmount(BigDecimal chargeCashAmount) {
        this.chargeCashAmount = chargeCashAmount;
    }

    public BigDecimal getChargeUnionAmount() {
        return chargeUnionAmount;
    }

    public void setChargeUnionAmount(BigDecimal chargeUnionAmount) {
        this.chargeUnionAmount = chargeUnionAmount;
    }

    public void setCreditAmount(BigDecimal creditAmount) {
        this.creditAmount = creditAmount;
    }

    public BigDecimal getChargeAlipayAmount() {
        return chargeAlipayAmount;
    }

    public void setChargeAlipayAmount(BigDecimal chargeAlipayAmount) {
        this.chargeAlipayAmount = chargeAlipayAmount;
    }

    public BigDecimal getChargeWxPayAmount() {
        return chargeWxPayAmount;
    }

    public void setChargeWxPayAmount(BigDecimal chargeWxPayAmount) {
        this.chargeWxPayAmount = chargeWxPayAmount;
    }

    public BigDecimal getThirdPartyPaymentAmount() {
        return thirdPartyPaymentAmount;
    }

    public void setThirdPartyPaymentAmount(BigDecimal thirdPartyPaymentAmount) {
        this.thirdPartyPaymentAmount = thirdPartyPaymentAmount;
    }

    public String getLogoutDatetime() {
        return logoutDatetime;
    }

    public void setLogoutDatetime(String logoutDatetime) {
        this.logoutDatetime = logoutDatetime;
    }

    public List<PromotionSummary> getPromotionSummaries() {
        return promotionSummaries;
    }

    public void setPromotionSummaries(List<PromotionSummary> promotionSummaries) {
        this.promotionSummaries = promotionSummaries;
    }

    public int getBackOddNum() {
        return backOddNum;
    }

    public void setBackOddNum(int backOddNum) {
        this.backOddNum = backOddNum;
    }

    public int getNetOddNum() {
        return netOddNum;
    }

    public void setNetOddNum(int netOddNum) {
        this.netOddNum = netOddNum;
    }

    public List<CashierTicketPayment> getRechargePayments() {
        return rechargePayments;
    }

    public void setRechargePayments(List<CashierTicketPayment> rechargePayments) {
        this.rechargePayments = rechargePayments;
    }

    public List<CashierTicketPayment> getBuyPassProductPayments() {
        return buyPassProductPayments;
    }

    public void setBuyPassProductPayments(List<CashierTicketPayment> buyPassProductPayments) {
        this.buyPassProductPayments = buyPassProductPayments;
    }

    public BigDecimal getTakeOutOrderAmount() {
        return takeOutOrderAmount;
    }

    public void setTakeOutOrderAmount(BigDecimal takeOutOrderAmount) {
        this.takeOutOrderAmount = takeOutOrderAmount;
    }

    /**
     * Starts at zero in the constructor and in clear. Only setRealCash changes it.
     */
    private BigDecimal realCash;// 实收(应解款金额)
    /**
     * Reset to false by clear. Only setBlindHandover sets it.
     */
    private boolean isBlindHandover;// 是否盲解

    public BigDecimal getRealCash() {
        return realCash;
    }

    public void setRealCash(BigDecimal realCash) {
        this.realCash = realCash;
    }

    public boolean isBlindHandover() {
        return isBlindHandover;
    }

    public void setBlindHandover(boolean blindHandover) {
        isBlindHandover = blindHandover;
    }

    //////////////////////////////////////// 更新收入和支出

    // 收银员登录后，手工录入的收入和支出
    private BigDecimal incomeExpenseAmount;

    public BigDecimal getIncomeExpenseAmount() {
        return incomeExpenseAmount;
    }

    public void setIncomeExpenseAmount(BigDecimal incomeExpenseAmount) {
        this.incomeExpenseAmount = incomeExpenseAmount;
    }

    public PromotionPassProductData getPromotionPassProductData() {
        return promotionPassProductData;
    }

    public void setPromotionPassProductData(PromotionPassProductData promotionPassProductData) {
        this.promotionPassProductData = promotionPassProductData;
    }

    //////////////////////////////////////// 更新收入和支出 结束

    ///////////////////////////////////////////////////////////////////////////
    // 小票创建预付款
    ///////////////////////////////////////////////////////////////////////////

    // 预付单支付方式
    private List<CashierTicketPayment> prepayPayments;
    // 预付款总金额
    private BigDecimal prepayTotalAmount;
    // 会员退款金额
    private BigDecimal customerReturnAmount;

    public List<CashierTicketPayment> getPrepayPayments() {
        return prepayPayments;
    }

    public void setPrepayPayments(List<CashierTicketPayment> prepayPayments) {
        this.prepayPayments = prepayPayments;
    }

    public BigDecimal getPrepayTotalAmount() {
        return prepayTotalAmount;
    }

    public void setPrepayTotalAmount(BigDecimal prepayTotalAmount) {
        this.prepayTotalAmount = prepayTotalAmount;
    }

    public BigDecimal getCustomerReturnAmount() {
        return customerReturnAmount;
    }

    public void setCustomerReturnAmount(BigDecimal customerReturnAmount) {
        this.customerReturnAmount = customerReturnAmount;
    }

    //售卖计次卡的支付方式
    private List<CashierTicketPayment> prepaidCardPayments;
    public List<CashierTicketPayment> getPrepaidCardPayments() {
        return prepaidCardPayments;
    }

    public void setPrepaidCardPayments(List<CashierTicketPayment> prepaidCardPayments) {
        this.prepaidCardPayments = prepaidCardPayments;
    }

    //售卖礼包的支付方式
    public List<CashierTicketPayment> getBuyGiftPackagePayments() {
        return buyGiftPackagePayments;
    }

    public void setBuyGiftPackagePayments(List<CashierTicketPayment> buyGiftPackagePayments) {
        this.buyGiftPackagePayments = buyGiftPackagePayments;
    }

    //////////////////////////////////////////////////////////////////////////////

    //小票废单数量
    private int delOddNum;
    //小票废单金额
    private BigDecimal delSaleAmount;

    public int getDelOddNum() {
        return delOddNum;
    }

    public void setDelOddNum(int delOddNum) {
        this.delOddNum = delOddNum;
    }

    public BigDecimal getDelSaleAmount() {
        return delSaleAmount;
    }

    public void setDelSaleAmount(BigDecimal delSaleAmount) {
        this.delSaleAmount = delSaleAmount;
    }

    /// 会员升级
    private List<CashierTicketPayment> customerUpgradePayments;

    public List<CashierTicketPayment> getCustomerUpgradePayments() {
        return customerUpgradePayments;
    }

    public void setCustomerUpgradePayments(List<CashierTicketPayment> customerUpgradePayments) {
        this.customerUpgradePayments = customerUpgradePayments;
    }

    /// 售卖优惠券
    private List<CashierTicketPayment> buyCouponPayments;

    public List<CashierTicketPayment> getBuyCouponPayments() {
        return buyCouponPayments;
    }

    public void setBuyCouponPayments(List<CashierTicketPayment> buyCouponPayments) {
        this.buyCouponPayments = buyCouponPayments;
    }

    ///////////////////////////////////////////////////////////////////////////

    public SdkCashier getAuthCashier() {
        return authCashier;
    }

    public void setAuthCashier(SdkCashier authCashier) {
        this.authCashier = authCashier;
    }

    /**
     * Not set by the constructor and not touched by clear. It holds only what setAuthCashier puts
     * there.
     */
    private SdkCashier authCashier;

    public BigDecimal getReceivableAmount() {
        return receivableAmount;
    }

    public void setReceivableAmount(BigDecimal receivableAmount) {
        this.receivableAmount = receivableAmount;
    }

    public BigDecimal getSurchargeAmount() {
        return surchargeAmount;
    }

    public void setSurchargeAmount(BigDecimal surchargeAmount) {
        this.surchargeAmount = surchargeAmount;
    }

    /**
     * Set once in the constructor from DecimalUtil.getHandoverNumber and left alone by clear. A
     * cleared instance keeps the old number until setHandoverNumber replaces it.
     */
    private String handoverNumber;//交班流水号
    public String getHandoverNumber() {
        return handoverNumber;
    }

    public void setHandoverNumber(String handoverNumber) {
        this.handoverNumber = handoverNumber;
    }

    ///////////////////////////////////////////////////////////////////////////

    public static final void saveCashierData(long handoverId, int netOddNum) {
        // Works on the global RamStatic.cashierData, not on an instance, so that field must
        // already hold the current login's data.
        CashierData tmpCashierData = RamStatic.cashierData;

        // 交班时间
        tmpCashierData.setLogoutDatetime(DateUtil.getNowDateTimeStr());

        // 促销汇总
        String startDateTime = tmpCashierData.getLoginDatetime();
        // The end time is read after the logout time is stamped. The promotion query therefore
        // covers the span from loginDatetime to now.
        String endDatetime = tmpCashierData.getLogoutDatetime();
        // loginCashier must be non-null. Summaries are looked up by its uid over the login window
        // and replace the list.
        List<PromotionSummary> usedPromotion = TicketDao.getInstance().queryPromotionSummaries(tmpCashierData.loginCashier.getUid(), startDateTime, endDatetime);
        tmpCashierData.setPromotionSummaries(usedPromotion);

        // 保存交班完整数据
        HandoverDao.getInstance().updateStatus(handoverId, netOddNum);
        // The status and netOddNum are written first, and then the full data including the fresh
        // summaries, both under the caller's handoverId.
        HandoverDao.getInstance().updateCashierData(handoverId, tmpCashierData);
    }

    public static final void saveCashierData() {
        // Each recording method calls this, so every change is one database write.
        // RamStatic.handover and RamStatic.cashierData must both be set. The object written is the
        // global one, whichever instance made the call.
        HandoverDao.getInstance().updateCashierData(RamStatic.handover.getId(), RamStatic.cashierData);
    }

    ///////////////////////////////////////////////////////////////////////////

    /**
     * initialize the cashier data.
     */
    public void clear() {
        // Resets the totals for a new shift on the same object. loginCashier, authCashier,
        // loginDatetime, logoutDatetime, promotionSummaries and handoverNumber are left as they
        // were.
        saleAmount = BigDecimal.ZERO;
        thirdPartyPaymentAmount = BigDecimal.ZERO;
        chargeAmount = BigDecimal.ZERO;
        chargeCashAmount = BigDecimal.ZERO;
        chargeUnionAmount = BigDecimal.ZERO;
        chargeAlipayAmount = BigDecimal.ZERO;
        chargeWxPayAmount = BigDecimal.ZERO;
        // Unlike the constructor, which starts the float at zero, clear loads it from
        // AppSettings.getClerkRevolving.
        revolvingAmount = AppSettings.getClerkRevolving();
        backAmount = BigDecimal.ZERO;
        oddNum = 0;
        backOddNum = 0;
        this.giftAmount = BigDecimal.ZERO;
        this.onlinePayAmount = BigDecimal.ZERO;
        buyPassProductCashAmount = BigDecimal.ZERO;
        creditAmount = BigDecimal.ZERO;
        taxAmount = BigDecimal.ZERO;
        serviceAmount = BigDecimal.ZERO;
        takeOutOrderAmount = BigDecimal.ZERO;

        // Takings, blind-handover flag and manual income or expense restart with the totals.
        realCash = BigDecimal.ZERO;
        isBlindHandover = false;
        incomeExpenseAmount = BigDecimal.ZERO;

        // The amounts and counts of the sales payment rows are reset, while the rows themselves
        // are kept. The recharge, pass, prepay, prepaid-card, coupon, upgrade and gift-package
        // lists start empty, and netOddNum, customerReturnAmount and prepayTotalAmount restart at
        // zero.
        for (CashierTicketPayment cashierTicketPayment : cashierTicketPayments) {
            cashierTicketPayment.setAmount(BigDecimal.ZERO);
            cashierTicketPayment.setCount(0);
        }
        netOddNum = 0;
        customerReturnAmount = BigDecimal.ZERO;
        prepayTotalAmount = BigDecimal.ZERO;
        rechargePayments = new ArrayList<>(8);
        buyPassProductPayments = new ArrayList<>(8);
        prepayPayments = new ArrayList<>(8);
        prepaidCardPayments = new ArrayList<>(8);
        buyGiftPackagePayments = new ArrayList<>(8);
        customerUpgradePayments = new ArrayList<>(8);
        buyCouponPayments = new ArrayList<>(8);

        // A fresh holder drops the previous shift's pass-product promotion totals.
        promotionPassProductData = new PromotionPassProductData();
        delOddNum = 0;
        delSaleAmount = BigDecimal.ZERO;

        receivableAmount = BigDecimal.ZERO;

        surchargeAmount = BigDecimal.ZERO;
    }


    // 补齐新增的支付方式，已移除的支付方式标记为停用
    public void updatePayments() {
        // First pass: each method in RamStatic.allPayMethods that has no equal row gets a zero row
        // inserted at that method's index. For example, methods [A, B, C] and rows [A, C] give [A,
        // B, C] once B goes in at index 1.
        for (int j = 0; j < RamStatic.allPayMethods.size(); j++) {
            SdkCustomerPayMethod customerPayMethod = RamStatic.allPayMethods.get(j);
            boolean find = false;
            for (int i = 0; i < cashierTicketPayments.size(); i++) {
                CashierTicketPayment cashierTicketPayment = cashierTicketPayments.get(i);
                if (cashierTicketPayment.getSdkCustomerPayMethod().equals(customerPayMethod)) {
                    find = true;
                    break;
                }
            }
            if (!find) {
                CashierTicketPayment ticketPayment = new CashierTicketPayment();
                ticketPayment.setSdkCustomerPayMethod(customerPayMethod);
                ticketPayment.setAmount(BigDecimal.ZERO);
                // Inserting at j keeps rows in the list's order, provided the rows before j
                // already line up with the first j methods.
                cashierTicketPayments.add(j, ticketPayment);
            }
        }

        // Second pass: rows are never removed, so amounts already recorded for a dropped method
        // stay in the totals and in getActualAmount.
        for (int i = 0; i < cashierTicketPayments.size(); i++) {
            CashierTicketPayment cashierTicketPayment = cashierTicketPayments.get(i);
            boolean find = false;
            for (int j = 0; j < RamStatic.allPayMethods.size(); j++) {
                SdkCustomerPayMethod customerPayMethod = RamStatic.allPayMethods.get(j);
                if (cashierTicketPayment.getSdkCustomerPayMethod().equals(customerPayMethod)) {
                    find = true;
                    break;
                }
            }

            if (!find) {
                int customerPayEnable = cashierTicketPayment.getSdkCustomerPayMethod().getEnable();
                // The enable value of a row with no matching method is set to 2, unless it already
                // holds 3 or 5, in which case it is left alone.
                if (customerPayEnable != 3 && customerPayEnable != 5) {
                    cashierTicketPayment.getSdkCustomerPayMethod().setEnable(2);
                }
            }
        }
    }

    /**
     * 保存收银员收入和支出的金额
     *
     * @param incomeExpenseAmount 收入为正数、支出为负数
     */
    public void saveIncomeExpenseAmount(BigDecimal incomeExpenseAmount) {
        // A running signed sum. Entering 200 of income and then 50 of expense as -50 leaves 150.
        this.incomeExpenseAmount = this.incomeExpenseAmount.add(incomeExpenseAmount);

        saveCashierData();
    }

    private void savePromotionPassProductData(List<PromotionPassProductData> promotionPassProduct, boolean deleteTicket) {

        // When ListUtil.isNotEmpty reports no entries, the totals stay as they were. Each entry
        // moves both totals by its own quantity and amount.
        if (ListUtil.isNotEmpty(promotionPassProduct)) {
            for (PromotionPassProductData tmpData : promotionPassProduct) {
                if (deleteTicket) {
                    promotionPassProductData.totalQty = promotionPassProductData.totalQty.subtract(tmpData.totalQty);
                    promotionPassProductData.totalAmount = promotionPassProductData.totalAmount.subtract(tmpData.totalAmount);
                } else {
                    promotionPassProductData.totalQty = promotionPassProductData.totalQty.add(tmpData.totalQty);
                    promotionPassProductData.totalAmount = promotionPassProductData.totalAmount.add(tmpData.totalAmount);
                }
            }
        }

        // The totals are logged after the update, whether or not anything changed.
        AppLog.logDebug("chl", "promotionPassProductData.totalQty ========= " + promotionPassProductData.totalQty);
        AppLog.logDebug("chl", "promotionPassProductData.totalAmount ========= " + promotionPassProductData.totalAmount);
    }

    /**
     * The same amount is passed for every payment of the ticket. Each row, new or existing, moves
     * by that payment's own amount.
     */
    public void savePrepayPayments(List<SdkTicketPayment> ticketPayments, BigDecimal amount, boolean deleted) {
        // 小票有可能使用多种支付方式，所以需要逐一遍历存储
        for (SdkTicketPayment ticketPayment : ticketPayments) {
            // Passing 0 as the ticket uid means the appointment lookup in the four-argument
            // overload never runs from here. Each payment goes straight to the three-argument
            // overload.
            savePrepayPayment(ticketPayment, amount, deleted, 0L);
        }
    }

    /**
     * 删除预付款小票时，按小票关联预约单的支付方式逐一回退
     */
    public void savePrepayPayment(SdkTicketPayment ticketPayment, BigDecimal amount, boolean deleted, long ticketUid) {

        // The appointment walk runs only for a void with a real ticket uid and a CODE_PREPAY
        // payment. All other calls fall through to the plain row update.
        if (deleted && ticketUid != 0 && ticketPayment.getPayMethodCode() == SdkCustomerPayMethod.CODE_PREPAY) {
            // Finds the appointments linked to the ticket. Their stored payments tell which
            // methods the prepayment was originally made with.
            List<Long> appointmentUids = TicketDao.getInstance().getAppointmentUids(ticketUid);
            if (ListUtil.isNotEmpty(appointmentUids)) {
                for (Long uid : appointmentUids) {
                    // Only the first record returned for each uid is used.
                    List<Appointment> list = AppointmentDao.getInstance().queryByUid(uid);
                    if (list.size() > 0) {
                        Appointment appointment = list.get(0);
                        List<AppointmentPayment> appointmentPayments = appointment.getPayments();
                        // Each appointment payment becomes its own SdkTicketPayment carrying its
                        // code and amount. For example, a prepay of 100 built from 60 on method X
                        // and 40 on method Y takes X's row down by 60 and Y's by 40, each count by
                        // one.
                        for (AppointmentPayment appointmentPayment : appointmentPayments) {
                            SdkTicketPayment sdkTicketPayment = new SdkTicketPayment();
                            sdkTicketPayment.setPayMethodCode(appointmentPayment.getPayMethod());
                            sdkTicketPayment.setAmount(appointmentPayment.getAmount());
                            // Note that the amount passed on is the caller's amount. The
                            // per-payment amount is carried inside the new SdkTicketPayment and is
                            // used for the row.
                            savePrepayPayment(sdkTicketPayment, amount, deleted);
                        }
                    }
                }
                // This return runs whenever the uid list is non-empty, so the CODE_PREPAY payment
                // itself is not reversed, even if no appointment record was found for any uid.
                return;
            }

        }
        // With no linked appointments, the payment is reversed or added on its own code's row.
        savePrepayPayment(ticketPayment, amount, deleted);
    }


    public void savePrepayPayment(SdkTicketPayment ticketPayment, BigDecimal amount, boolean deleted) {

        // Rows are matched by code. getCode() returns an object, so equals compares values, and a
        // null code on a row would throw here.
        boolean find = false;
        for (CashierTicketPayment cashierTicketPayment : prepayPayments) {
            if (cashierTicketPayment.getSdkCustomerPayMethod().getCode().equals(ticketPayment.getPayMethodCode())) {
                // The row moves by ticketPayment's amount, with the count following the direction:
                // minus one for a void, plus one otherwise.
                if (deleted) {
                    cashierTicketPayment.setCount(cashierTicketPayment.getCount() - 1);
                    cashierTicketPayment.setAmount(cashierTicketPayment.getAmount().subtract(ticketPayment.getAmount()));
                } else {
                    cashierTicketPayment.setCount(cashierTicketPayment.getCount() + 1);
                    cashierTicketPayment.setAmount(cashierTicketPayment.getAmount().add(ticketPayment.getAmount()));
                }
                find = true;
                break;
            }
        }

        // A new row gets its own SdkCustomerPayMethod built here, not the shared instance from
        // RamStatic.allPayMethods. Its names come from the branches below.
        if (!find) {
            CashierTicketPayment cashierTicketPayment = new CashierTicketPayment();
            SdkCustomerPayMethod sdkCustomerPayMethod = new SdkCustomerPayMethod();
            Integer payMethodCode = ticketPayment.getPayMethodCode();

            // The four scan and non-scan Alipay and WeChat codes take their name and apiName from
            // string resources, so the row label is the same whatever name the ticket carried.
            if (payMethodCode == SdkCustomerPayMethod.CODE_ALIPAY_SCAN) {
                String clientPosAlipay = ManagerApp.getInstance().getString(R.string.client_can_pos_alipay);
                sdkCustomerPayMethod.setApiName(clientPosAlipay);
                sdkCustomerPayMethod.setName(clientPosAlipay);
                sdkCustomerPayMethod.setCode(payMethodCode);
            } else if (payMethodCode == SdkCustomerPayMethod.CODE_ALIPAY) {
                String posCanClientAlipay = ManagerApp.getInstance().getString(R.string.pos_can_client_alipay);
                sdkCustomerPayMethod.setApiName(posCanClientAlipay);
                sdkCustomerPayMethod.setName(posCanClientAlipay);
                sdkCustomerPayMethod.setCode(payMethodCode);
            } else if (payMethodCode == SdkCustomerPayMethod.CODE_WXPAY_SCAN) {
                String clientPosWxpay = ManagerApp.getInstance().getString(R.string.client_can_pos_wxpay);
                sdkCustomerPayMethod.setApiName(clientPosWxpay);
                sdkCustomerPayMethod.setName(clientPosWxpay);
                sdkCustomerPayMethod.setCode(payMethodCode);
            } else if (payMethodCode == SdkCustomerPayMethod.CODE_WXPAY) {
                String posCanClientWxpay = ManagerApp.getInstance().getString(R.string.pos_can_client_wxpay);
                sdkCustomerPayMethod.setApiName(posCanClientWxpay);
                sdkCustomerPayMethod.setName(posCanClientWxpay);
                sdkCustomerPayMethod.setCode(payMethodCode);
            } else {

                // Other codes use the ticket payment's name, falling back to the display name of
                // the first method in RamStatic.allPayMethods with the same code. If neither is
                // found, the name is left blank.
                String itemDisplayName = ticketPayment.getName();
                if (StringUtil.isBlank(itemDisplayName)) {
                    for (SdkCustomerPayMethod payMethod : RamStatic.allPayMethods) {
                        if (payMethodCode.equals(payMethod.getCode())) {
                            itemDisplayName = payMethod.getDisplayName();
                            break;
                        }
                    }
                }

                sdkCustomerPayMethod.setApiName(itemDisplayName);
                sdkCustomerPayMethod.setName(itemDisplayName);
                sdkCustomerPayMethod.setCode(payMethodCode);
            }

            cashierTicketPayment.setSdkCustomerPayMethod(sdkCustomerPayMethod);

            // A new row starts from ticketPayment.getAmount(). A void made before any matching row
            // exists starts the row at a negative amount with a count of -1.
            if (deleted) {
                cashierTicketPayment.setAmount(ticketPayment.getAmount().negate());
                cashierTicketPayment.setCount(-1);

            } else {
                cashierTicketPayment.setAmount(ticketPayment.getAmount());
                cashierTicketPayment.setCount(1);
            }

            prepayPayments.add(cashierTicketPayment);
        }

        // Saves after every row change, so an appointment walk writes the data once per
        // appointment payment.
        CashierData.saveCashierData();
    }

    public void savePrepaidCardPayments(SdkCustomerPayMethod sdkCustomerPayMethod, BigDecimal amount) {
        // Each call adds one to the count, even for a negative amount. Rows are matched with
        // equals, and new ones are created only for methods in RamStatic.allPayMethods.
        boolean found = false;
        for (CashierTicketPayment cashierTicketPayment : prepaidCardPayments) {
            if (cashierTicketPayment.getSdkCustomerPayMethod().equals(sdkCustomerPayMethod)) {
                cashierTicketPayment.setCount(cashierTicketPayment.getCount() + 1);
                cashierTicketPayment.setAmount(cashierTicketPayment.getAmount().add(amount));
                found = true;
                break;
            }
        }

        if (!found) {
            for (SdkCustomerPayMethod payMethod : RamStatic.allPayMethods) {
                if (payMethod.equals(sdkCustomerPayMethod)) {
                    CashierTicketPayment thisCashierTicketPayment = new CashierTicketPayment();
                    thisCashierTicketPayment.setSdkCustomerPayMethod(payMethod);
                    thisCashierTicketPayment.setAmount(amount);
                    thisCashierTicketPayment.setCount(1);

                    prepaidCardPayments.add(thisCashierTicketPayment);
                    break;
                }
            }
        }

        CashierData.saveCashierData();
    }


    public BigDecimal getActualAmount() {
        // Sums the sales rows whose codes are not excluded below. For example, rows of cash 300,
        // CODE_CUSTOMER 200 and CODE_PREPAY 50 give 300.
        BigDecimal actualAmount = BigDecimal.ZERO;
        // An empty row list gives zero.
        if (ListUtil.isNotEmpty(cashierTicketPayments)) {
            for (CashierTicketPayment cashierTicketPayment : cashierTicketPayments) {
                SdkCustomerPayMethod method = cashierTicketPayment.getSdkCustomerPayMethod();
                // getCode() is unboxed into an int here, so a row whose method has a null code
                // throws a NullPointerException.
                int code = method.getCode();
                // 以下支付方式不计入实收金额
                if (code != SdkCustomerPayMethod.CODE_ALLINPAY_SCAN && code != SdkCustomerPayMethod.CODE_UMP_SCAN && code != SdkCustomerPayMethod.CODE_SXF_SCAN && code != SdkCustomerPayMethod.CODE_OCBC_SALE
                        && code != SdkCustomerPayMethod.CODE_OCBC_SCAN && code != SdkCustomerPayMethod.CODE_HUIFU_LOCAL && code != SdkCustomerPayMethod.CODE_CUSTOMER && code != SdkCustomerPayMethod.CODE_SHOPPING_CARD && code != SdkCustomerPayMethod.CODE_PREPAID_CARD
                        && code != SdkCustomerPayMethod.CODE_PASS_PRODUCT && code != SdkCustomerPayMethod.CODE_PREPAY && code != SdkCustomerPayMethod.CODE_REFUND && code != SdkCustomerPayMethod.CODE_ESHOP_CUSTOMER && code != SdkCustomerPayMethod.CODE_POINT_EX_MONEY
                        && code != SdkCustomerPayMethod.CODE_POINT_EX_PRODUCT) {
                    actualAmount = actualAmount.add(cashierTicketPayment.getAmount());
                }
            }
        }

        return actualAmount;
    }

    @Override
    public String toString() {
        // Only the scalar totals and prepayPayments are printed. The cashier, the sales rows, the
        // other payment lists and the promotion data are left out.
        return "CashierData{" +
                ", oddNum=" + oddNum +
                ", saleAmount=" + saleAmount +
                ", chargeAmount=" + chargeAmount +
                ", chargeCashAmount=" + chargeCashAmount +
                ", chargeUnionAmount=" + chargeUnionAmount +
                ", chargeAlipayAmount=" + chargeAlipayAmount +
                ", chargeWxPayAmount=" + chargeWxPayAmount +
                ", onlinePayAmount=" + onlinePayAmount +
                ", revolvingAmount=" + revolvingAmount +
                ", giftAmount=" + giftAmount +
                ", backAmount=" + backAmount +
                ", buyPassProductCashAmount=" + buyPassProductCashAmount +
                ", creditAmount=" + creditAmount +
                ", thirdPartyPaymentAmount=" + thirdPartyPaymentAmount +
                ", loginDatetime='" + loginDatetime + '\'' +
                ", logoutDatetime='" + logoutDatetime + '\'' +
                ", backOddNum=" + backOddNum +
                ", netOddNum=" + netOddNum +
                ", takeOutOrderAmount=" + takeOutOrderAmount +
                ", realCash=" + realCash +
                ", isBlindHandover=" + isBlindHandover +
                ", taxAmount=" + taxAmount +
                ", serviceAmount=" + serviceAmount +
                ", incomeExpenseAmount=" + incomeExpenseAmount +
                ", prepayPayments=" + prepayPayments +
                ", prepayTotalAmount=" + prepayTotalAmount +
                ", customerReturnAmount=" + customerReturnAmount +
                ", delOddNum=" + delOddNum +
                ", delSaleAmount=" + delSaleAmount +
                '}';
    }
}
