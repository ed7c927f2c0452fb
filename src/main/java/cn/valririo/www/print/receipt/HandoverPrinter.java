/*
 * Builds the text lines of a shift-handover receipt from one CashierData snapshot.
 * buildPrintStrings is the entry point: it binds the printer and a ReceiptFormatter and picks
 * column widths, then appends the handover block (company header, cashier and title lines, payment
 * and cash-box figures), the promotion table and the coupon table in that order. The builder
 * methods share state through instance fields (printer, printUtil, the width fields and
 * isBlindHandover), so each must run after the step that sets the fields it reads. Amounts are
 * summed as BigDecimal and turned into text only when a line is emitted.
 */
package cn.valririo.www.print.receipt;

import android.text.TextUtils;

import cn.garravan.valririo.sync.entity.SyncUserOption;
import cn.valririo.www.app.AppConstants;
import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.constant.ResourceIds;
import cn.valririo.www.db.PromotionCouponTable;
import cn.valririo.www.db.UsedCouponTable;
import cn.valririo.www.hangorder.ManagerHangReceipt;
import cn.valririo.www.mo.CashierData;
import cn.valririo.www.mo.PromotionPassProductData;
import cn.valririo.www.mo.PromotionSummary;
import cn.valririo.www.mo.TicketUsedCoupon;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.CashierTicketPayment;
import cn.valririo.www.vo.SdkCashier;
import cn.valririo.www.vo.SdkCustomerPayMethod;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HandoverPrinter extends PrintTemplate {
    /**
     * Picks the crash title in buildCashierLines, but only when isHistory is false.
     */
    private boolean crashed;
    /**
     * Taken from RamStatic.userOption once, in the constructor; a null value turns off the tax and
     * service block in buildPaymentLines.
     */
    private SyncUserOption syncUserOption;
    private CashierData cashierData;
    /**
     * Copied from cashierData on each buildHandoverLines call; when true, the cashier title block
     * adds the counted real-cash line.
     */
    private boolean isBlindHandover;
    /**
     * Set by buildPrintStrings before any table is built: 6 for a 32-character line, otherwise 8;
     * the promotion amount column uses this width plus 4.
     */
    private int qtyWidth;
    private int promotionNameWidth;
    /**
     * Set by computeCouponColumns just before the coupon rows are formatted; the two widths always
     * add up to maxLineLen.
     */
    private int couponNameWidth;
    private int couponDiscountWidth;
    private boolean isHistory;//为true则是历史交接班打印

    /**
     * Stores the snapshot and flags and takes the global user options as they stand at
     * construction time, so later changes to RamStatic.userOption do not reach the syncUserOption
     * guard.
     */
    public HandoverPrinter(boolean crashed, CashierData cashierData, boolean isHistory) {
        this.crashed = crashed;
        this.cashierData = cashierData;
        this.syncUserOption = RamStatic.userOption;
        this.isHistory = isHistory;
    }

    @Override
    public List toPrintStrings(BasePrinter printer) {
        // Delegates to the synchronized builder, so every print path shares the same field setup
        // and section order.
        return buildPrintStrings(printer);
    }

    public boolean isCrashed() {
        return crashed;
    }

    /**
     * Needs printer and printUtil to be bound already, as buildPrintStrings does, because the
     * header and every row go through printUtil. Sets isBlindHandover before the cashier block,
     * which reads it.
     */
    public ArrayList<String> buildHandoverLines(CashierData cashierData) {
        ArrayList<String> lineStrings = new ArrayList<>();

        isBlindHandover = cashierData.isBlindHandover();

        //头部
        lineStrings.addAll(printUtil.getCompanyLines());

        //收银员信息
        SdkCashier cashier = cashierData.getLoginCashier();
        lineStrings.addAll(buildCashierLines(cashier));


        lineStrings.addAll(buildPaymentLines(cashierData));

        return lineStrings;
    }

    /**
     * The title order matters: a history reprint wins over a crash handover, and the normal title
     * is the fallback. The cashier shows as "name-jobNumber", e.g. "Ann-007", followed by the
     * login and logout times of the field snapshot.
     */
    private ArrayList<String> buildCashierLines(SdkCashier cashier) {
        ArrayList<String> lineStrings = new ArrayList<>();

        if (isHistory) {
            lineStrings.addAll(printUtil.centerBoldLine(getResourceString(ResourceIds.string.history_handover)));
        } else if (crashed) {
            lineStrings.addAll(printUtil.centerBoldLine(getResourceString(ResourceIds.string.handover_after_crash)));
        } else {
            lineStrings.addAll(printUtil.centerBoldLine(getResourceString(ResourceIds.string.handover_data)));
        }

        String cashierStr = cashier.getName() + "-" + cashier.getJobNumber();
        lineStrings.add(getResourceString(ResourceIds.string.cashier_str) + cashierStr + printer.newlineStr);

        lineStrings.add(getResourceString(ResourceIds.string.start) + cashierData.getLoginDatetime() + printer.newlineStr);
        lineStrings.add(getResourceString(ResourceIds.string.end) + cashierData.getLogoutDatetime() + printer.newlineStr);
        if (isBlindHandover) {
            lineStrings.add(getResourceString(ResourceIds.string.cashier_real_cash) + DecimalUtil.format(cashierData.getRealCash()) + printer.newlineStr);
        }

        return lineStrings;
    }

    /**
     * Returns an empty list when there are no summaries, so no dash lines are printed. Otherwise
     * it emits a dash line, a header row, one row per known promotion and a closing dash line.
     * Column widths come from buildPrintStrings: 12/6/6/10 on a 32-character printer, otherwise
     * 14/8/8/12.
     */
    private ArrayList<String> buildPromotionLines(List<PromotionSummary> summaries) {
        ArrayList<String> lineStrings = new ArrayList<>();

        //促销统计
        if (summaries.size() > 0) {
            lineStrings.add(printUtil.buildDashLine());
            // One buffer is reused for every row; it is cleared before each summary so rows do not
            // run together.
            StringBuffer groupSB = new StringBuffer(maxLineLen);
            groupSB.append(StringUtil.flushLeft(promotionNameWidth, getResourceString(ResourceIds.string.promotion_type), printer));
            groupSB.append(StringUtil.flushRight(' ', qtyWidth, getResourceString(ResourceIds.string.qty), printer));
            groupSB.append(StringUtil.flushRight(' ', qtyWidth, getResourceString(ResourceIds.string.all_odd), printer));
            groupSB.append(StringUtil.flushRight(' ', qtyWidth + 4, getResourceString(ResourceIds.string.amount), printer));
            groupSB.append(printer.newlineStr);
            lineStrings.add(groupSB.toString());
            for (PromotionSummary summary : summaries) {
                groupSB.delete(0, groupSB.length());
                // Only promotion names that have an entry in AppConstants.promotionLabels get a
                // row; any other summary is skipped without notice, although the header is still
                // printed.
                Integer promotionNameResId = AppConstants.promotionLabels.get(summary.getPromotionName());
                if (promotionNameResId != null) {
                    groupSB.append(StringUtil.flushLeft(promotionNameWidth, ManagerApp.getInstance().getString(promotionNameResId), printer));
                    groupSB.append(StringUtil.flushRight(' ', qtyWidth, DecimalUtil.format(summary.getItemQty()), printer));
                    groupSB.append(StringUtil.flushRight(' ', qtyWidth, summary.getReceiptCnt() + "", printer));
                    groupSB.append(StringUtil.flushRight(' ', qtyWidth + 4, DecimalUtil.format(summary.getAmount()), printer));
                    groupSB.append(printer.newlineStr);
                    lineStrings.add(groupSB.toString());
                }
            }
            lineStrings.add(printUtil.buildDashLine());
        }

        return lineStrings;
    }

    /**
     * Coupon use is read from the coupon table for the span between the snapshot's login and
     * logout times. An empty result gives an empty list and leaves the coupon widths untouched.
     */
    private ArrayList<String> buildCouponLines() {
        ArrayList<String> lineStrings = new ArrayList<>(64);

        List<TicketUsedCoupon> ticketUsedCoupons = UsedCouponTable.getInstance().queryCouponSummary(cashierData.getLoginDatetime(), cashierData.getLogoutDatetime());
        if (ticketUsedCoupons.size() > 0) {
            // Has to run before formatCouponRow, which reads the widths this call sets.
            computeCouponColumns();
            lineStrings.add(formatCouponRow(getResourceString(ResourceIds.string.coupon_name), getResourceString(ResourceIds.string.qty), getResourceString(ResourceIds.string.discount_money)));
            for (TicketUsedCoupon ticketUsedCoupon : ticketUsedCoupons) {
                lineStrings.add(formatCouponRow(ticketUsedCoupon.getName(), ticketUsedCoupon.getCount() + "", DecimalUtil.formatMoney(ticketUsedCoupon.getTotalDiscountPrice())));
            }
            lineStrings.add(printUtil.buildDashLine());
        }

        return lineStrings;
    }

    /**
     * Builds the core handover figures in a fixed order: sales counts and totals, hang receipts,
     * cash-box money, business totals, cash and third-party sales, recharge, pass-product
     * purchases, income/expense, online and takeout earnings, per-method details, tax and service,
     * then sections for prepay, prepaid card, gift package, upgrade and surcharge. Cash-only
     * amounts feed the cash box, and whole-list totals feed the business totals.
     */
    private ArrayList<String> buildPaymentLines(CashierData cashierData) {
        ArrayList<String> lineStrings = new ArrayList<>();

        //找出现金
        List<CashierTicketPayment> cashierTicketPayments = cashierData.getCashierTicketPayments();
        BigDecimal cash = BigDecimal.ZERO;
        BigDecimal actualAmount = cashierData.getActualAmount();
        if (ListUtil.isNotEmpty(cashierTicketPayments)) {
            for (CashierTicketPayment cashierTicketPayment : cashierTicketPayments) {
                // Only the first cash entry is taken, because the loop breaks on it; with no cash
                // entry, cash stays zero.
                if (cashierTicketPayment.getSdkCustomerPayMethod().getCode().intValue() == SdkCustomerPayMethod.CODE_CASH) {
                    cash = cashierTicketPayment.getAmount();
                    break;
                }
            }
        }

        //销售总数量头部
        lineStrings.add(printUtil.buildDashLine());
        // The receipt count is ordinary plus net orders, e.g. 40 + 3 prints 43.
        lineStrings.addAll(printUtil.twoColumnLine(getResourceString(ResourceIds.string.all_odd), "" + (cashierData.getOddNum() + cashierData.getNetOddNum())));

        // 销售总金额
        String amountStr = DecimalUtil.format(cashierData.getSaleAmount());
        BigDecimal returnMoney = cashierData.getBackAmount();
        // A non-zero return amount adds a note to the sale figure saying that returns are not
        // included; a zero return amount leaves the plain figure.
        if (returnMoney.compareTo(BigDecimal.ZERO) != 0) {
            amountStr += getResourceString(ResourceIds.string.not_contain_return_amount);
        }
        String passProductText = buildPassProductSummary();

        // TextUtils.isEmpty also covers the null that buildPassProductSummary returns when there
        // is no pass-product data, so the title falls back to the plain label.
        String saleAmountTitle = (TextUtils.isEmpty(passProductText) ? getResourceString(ResourceIds.string.all_amount) : (getResourceString(ResourceIds.string.all_amount) + passProductText));
        lineStrings.addAll(printUtil.twoColumnLine(saleAmountTitle, amountStr));
        //退单总金额
        lineStrings.addAll(printUtil.twoColumnLine(getResourceString(ResourceIds.string.return_money), DecimalUtil.format(returnMoney)));
        lineStrings.addAll(printUtil.twoColumnLine(getResourceString(ResourceIds.string.del_receipt_cnt), cashierData.getDelOddNum() + ""));
        lineStrings.addAll(printUtil.twoColumnLine(getResourceString(ResourceIds.string.del_receipt_amount), DecimalUtil.format(cashierData.getDelSaleAmount())));

        // 挂单
        BigDecimal[] tmp = ManagerHangReceipt.countHangReceipts();
        lineStrings.addAll(printUtil.twoColumnLine(getResourceString(ResourceIds.string.hang_receipt_not_paid_count), DecimalUtil.format(tmp[0])));
        lineStrings.addAll(printUtil.twoColumnLine(getResourceString(ResourceIds.string.hang_receipt_not_paid_amount), DecimalUtil.format(tmp[1])));

        // 钱箱金额
        BigDecimal cashBoxMoney = cash.add(BigDecimal.ZERO);
        BigDecimal chargeCash = BigDecimal.ZERO;
        List<CashierTicketPayment> chargeCashierTicketPayments = cashierData.getRechargePayments();
        // As with sale cash, only the first cash entry among recharge payments counts toward the
        // cash box.
        for (CashierTicketPayment cashierTicketPayment : chargeCashierTicketPayments) {
            if (cashierTicketPayment.getSdkCustomerPayMethod().getCode().intValue() == SdkCustomerPayMethod.CODE_CASH) {
                chargeCash = cashierTicketPayment.getAmount();
                break;
            }
        }

        List<CashierTicketPayment> prepayPayments = cashierData.getPrepayPayments();
        BigDecimal prepayCash = BigDecimal.ZERO;
        // Unlike the other lists, every cash entry among prepay payments is summed, not only the
        // first.
        for (CashierTicketPayment cashierTicketPayment : prepayPayments) {
            if (cashierTicketPayment.getSdkCustomerPayMethod().getCode() == SdkCustomerPayMethod.CODE_CASH) {
                prepayCash = prepayCash.add(cashierTicketPayment.getAmount());
            }
        }

        List<CashierTicketPayment> prepaidCardPayments = cashierData.getPrepaidCardPayments();
        BigDecimal prepaidCardCash = BigDecimal.ZERO;
        if (ListUtil.isNotEmpty(prepaidCardPayments)) {
            for (CashierTicketPayment cashierTicketPayment : prepaidCardPayments) {
                if (cashierTicketPayment.getSdkCustomerPayMethod().getCode() == SdkCustomerPayMethod.CODE_CASH) {
                    prepaidCardCash = cashierTicketPayment.getAmount();
                    break;
                }
            }
        }

        List<CashierTicketPayment> buyGiftPackagePayments = cashierData.getBuyGiftPackagePayments();
        BigDecimal buyGiftPackageCash = BigDecimal.ZERO;
        for (CashierTicketPayment cashierTicketPayment : buyGiftPackagePayments) {
            if (cashierTicketPayment.getSdkCustomerPayMethod().getCode() == SdkCustomerPayMethod.CODE_CASH) {
                buyGiftPackageCash = cashierTicketPayment.getAmount();
                break;
            }
        }

        List<CashierTicketPayment> customerUpgradePayments = cashierData.getCustomerUpgradePayments();
        BigDecimal customerUpgradeCash = BigDecimal.ZERO;
        BigDecimal customerUpgradeTotal = BigDecimal.ZERO;
        // The cash part keeps the last cash entry seen, since there is no break, while the total
        // adds every entry whatever its method.
        for (CashierTicketPayment cashierTicketPayment : customerUpgradePayments) {
            if (cashierTicketPayment.getSdkCustomerPayMethod().getCode() == SdkCustomerPayMethod.CODE_CASH) {
                customerUpgradeCash = cashierTicketPayment.getAmount();
            }

            customerUpgradeTotal = customerUpgradeTotal.add(cashierTicketPayment.getAmount());
        }

        // Cash box equals sale cash plus the cash from recharge, pass products, prepay, prepaid
        // card, gift package and upgrade, plus the revolving, customer-return and income/expense
        // amounts. For example, 100 sale cash + 50 recharge cash + an income/expense of -20, with
        // the rest zero, prints 130.
        cashBoxMoney = cashBoxMoney
                .add(chargeCash)
                .add(cashierData.getBuyPassProductCashAmount())
                .add(cashierData.getRevolvingAmount())
                .add(cashierData.getCustomerReturnAmount())
                .add(prepayCash)
                .add(prepaidCardCash)
                .add(buyGiftPackageCash)
                .add(customerUpgradeCash)
                .add(cashierData.getIncomeExpenseAmount());
        lineStrings.addAll(printUtil.twoColumnLine(getResourceString(ResourceIds.string.cashbox_money), DecimalUtil.format(cashBoxMoney)));
        lineStrings.add(printUtil.buildDashLine());

        //客绩相关的金额
        List<CashierTicketPayment> buyPassProductTickets = cashierData.getBuyPassProductPayments();
        // This is the full pass-product purchase amount over all methods, not just the cash part.
        BigDecimal buyPassProductAmount = BigDecimal.ZERO;
        if (ListUtil.isNotEmpty(buyPassProductTickets)) {
            for (CashierTicketPayment cashierTicketPayment : buyPassProductTickets) {
                buyPassProductAmount = buyPassProductAmount.add(cashierTicketPayment.getAmount());
            }
        }
        BigDecimal crmChargeCashAmount = cashierData.getChargeAmount();
        // Adds gift-package, prepaid-card and prepay payments over all methods into one "other"
        // figure.
        BigDecimal otherAmount = BigDecimal.ZERO;
        if (ListUtil.isNotEmpty(buyGiftPackagePayments)) {
            for (CashierTicketPayment cashierTicketPayment : buyGiftPackagePayments) {
                otherAmount = otherAmount.add(cashierTicketPayment.getAmount());
            }
        }
        if (ListUtil.isNotEmpty(prepaidCardPayments)) {
            for (CashierTicketPayment cashierTicketPayment : prepaidCardPayments) {
                otherAmount = otherAmount.add(cashierTicketPayment.getAmount());
            }
        }
        if (ListUtil.isNotEmpty(prepayPayments)) {
            for (CashierTicketPayment cashierTicketPayment : prepayPayments) {
                otherAmount = otherAmount.add(cashierTicketPayment.getAmount());
            }
        }

        // Business total = actual sales + pass products + recharge + upgrade total + other, e.g.
        // 500 + 80 + 200 + 20 + 50 = 850; the five lines after it print each part.
        BigDecimal businessActualTotal = BigDecimal.ZERO.add(actualAmount).add(buyPassProductAmount)
                .add(crmChargeCashAmount).add(customerUpgradeTotal).add(otherAmount);
        lineStrings.addAll(printUtil.twoColumnLine(getResourceString(ResourceIds.string.business_actual_total), DecimalUtil.formatMoney(businessActualTotal)));
        lineStrings.addAll(printUtil.twoColumnLine(getResourceString(ResourceIds.string.business_actual_product), DecimalUtil.formatMoney(actualAmount)));
        lineStrings.addAll(printUtil.twoColumnLine(getResourceString(ResourceIds.string.business_actual_pass_product), DecimalUtil.formatMoney(buyPassProductAmount)));
        lineStrings.addAll(printUtil.twoColumnLine(getResourceString(ResourceIds.string.business_actual_customer_recharge), DecimalUtil.formatMoney(crmChargeCashAmount)));
        lineStrings.addAll(printUtil.twoColumnLine(getResourceString(ResourceIds.string.customer_pay_upgrade), DecimalUtil.formatMoney(customerUpgradeTotal)));
        lineStrings.addAll(printUtil.twoColumnLine(getResourceString(ResourceIds.string.business_actual_other), DecimalUtil.formatMoney(otherAmount)));

        lineStrings.add(printUtil.buildDashLine());

        // 收款类型
        // 现金
        if (!AppSettings.company.equals("ibox")) {
            String cashStr = DecimalUtil.format(cash);
            lineStrings.addAll(printUtil.twoColumnLine(getResourceString(ResourceIds.string.cash_sale), cashStr));
        }

        // A single configured company value adds a line for the third-party payment amount.
        if (AppSettings.company.equals("koolpos")) {
            BigDecimal thirdPartyPaymentAmount = cashierData.getThirdPartyPaymentAmount();
            lineStrings.addAll(printUtil.twoColumnLine(getResourceString(ResourceIds.string.pay_type_koolpos), DecimalUtil.format(thirdPartyPaymentAmount)));
        }

        // 充值类型
        lineStrings.add(getResourceString(ResourceIds.string.customer_recharge) + printer.newlineStr);
        List<CashierTicketPayment> ctpList = cashierData.getRechargePayments();
        for (CashierTicketPayment cashierTicketPayment : ctpList) {
            // Four leading spaces indent each recharge method under the recharge heading.
            String sdkCustomerPayMethodDisplayName = "    " + cashierTicketPayment.getSdkCustomerPayMethod().getDisplayName();
            lineStrings.addAll(printUtil.twoColumnLine(sdkCustomerPayMethodDisplayName, DecimalUtil.format(cashierTicketPayment.getAmount())));
        }
        BigDecimal customerReturnAmount = cashierData.getCustomerReturnAmount();
        // A reverse-recharge line is printed only for a negative customer-return amount.
        if (customerReturnAmount.compareTo(BigDecimal.ZERO) < 0) {
            lineStrings.addAll(printUtil.twoColumnLine(getResourceString(ResourceIds.string.customer_reverse_recharge), DecimalUtil.format(customerReturnAmount)));
        }
        lineStrings.addAll(printUtil.twoColumnLine(getResourceString(ResourceIds.string.gift_money), DecimalUtil.format(cashierData.getGiftAmount())));
        lineStrings.addAll(printUtil.twoColumnLine(getResourceString(ResourceIds.string.resolve_money), DecimalUtil.format(cashierData.getRevolvingAmount())));

        //购买计次类型
        String buyPassProductTypeStr;
        StringBuilder sb = new StringBuilder(256);
        // Joins purchases as "name:amount" with commas, e.g. two methods give "A:10,B:5" with the
        // amounts formatted. The trailing comma is removed, and with no purchases an empty value
        // is printed under the label.
        for (CashierTicketPayment cashierTicketPayment : buyPassProductTickets) {
            sb.append(cashierTicketPayment.getSdkCustomerPayMethod().getDisplayName())
                    .append(':').append(DecimalUtil.format(cashierTicketPayment.getAmount())).append(',');
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        buyPassProductTypeStr = sb.toString();
        lineStrings.addAll(printUtil.twoColumnLine(getResourceString(ResourceIds.string.buy_pass_product), buyPassProductTypeStr));

        //现金收支
        lineStrings.addAll(printUtil.twoColumnLine(getResourceString(ResourceIds.string.cash_income_expense), DecimalUtil.format(cashierData.getIncomeExpenseAmount())));

        // 网店订单收益
        if (cashierData.getOnlinePayAmount().compareTo(BigDecimal.ZERO) > 0) {
            lineStrings.addAll(printUtil.twoColumnLine(getResourceString(ResourceIds.string.web_order_earning), DecimalUtil.format(cashierData.getOnlinePayAmount())));
        }

        // 外卖订单收益
        if (cashierData.getTakeOutOrderAmount().compareTo(BigDecimal.ZERO) > 0) {
            lineStrings.addAll(printUtil.twoColumnLine(getResourceString(ResourceIds.string.takeout_order_earning), DecimalUtil.format(cashierData.getTakeOutOrderAmount())));
        }

        // Gathers the per-method detail rows so the dash line before them is added only when at
        // least one row exists; the later sections clear and reuse this list.
        List<String> otherTickets = new ArrayList<>();

        // 收款详情
        boolean isLandiErp = "landiERP".equals(AppSettings.company);
        // In this company mode, payments are deduplicated by equals, keeping the first of each in
        // list order; the new list then stands in for the original in the detail loop and the scan
        // rescans below.
        if (isLandiErp) {
            List<CashierTicketPayment> ticketPaymentDedupList = new ArrayList<>();
            for (CashierTicketPayment cashierTicketPayment : cashierTicketPayments) {
                if (!ticketPaymentDedupList.contains(cashierTicketPayment)) {
                    ticketPaymentDedupList.add(cashierTicketPayment);
                }
            }

            cashierTicketPayments = ticketPaymentDedupList;
        }

        List<Integer> codes = PromotionCouponTable.getInstance().getCustomPaymethodCodes();
        for (CashierTicketPayment payment : cashierTicketPayments) {
            // Zero-amount payments print no detail row of their own.
            if (payment.getAmount().compareTo(BigDecimal.ZERO) == 0) {
                continue;
            }

            SdkCustomerPayMethod sdkCustomerPayMethod = payment.getSdkCustomerPayMethod();
            int code = sdkCustomerPayMethod.getCode();
            String displayName;
            int payMethodEnable = sdkCustomerPayMethod.getEnable();
            // A method is listed with its display name when its enable value is anything other
            // than 0, 3 or 5, when its code is one of the custom payment codes from the coupon
            // table, or when the company mode above is set and the amount is positive. A positive
            // count is shown in front of the amount, e.g. count 3 and 12.50 print as "(3) " plus
            // the formatted amount.
            if ((payMethodEnable != 0 && payMethodEnable != 3 && payMethodEnable != 5) || codes.contains(code) || (isLandiErp && payment.getAmount().compareTo(BigDecimal.ZERO) > 0)) {
                // 支付方式名称
                displayName = payment.getSdkCustomerPayMethod().getDisplayName();
                int count = payment.getCount();
                String prefix;
                if (count > 0) {
                    prefix = "(" + count + ") ";
                } else {
                    prefix = "";
                }
                otherTickets.addAll(printUtil.twoColumnLine(displayName, prefix + DecimalUtil.format(payment.getAmount())));
            } else if ((code == SdkCustomerPayMethod.CODE_MEITUAN || code == SdkCustomerPayMethod.CODE_ELEME || code == SdkCustomerPayMethod.CODE_BAIDU
                    || code == SdkCustomerPayMethod.CODE_KOUBEI || code == SdkCustomerPayMethod.CODE_ELEBE
                    || code == SdkCustomerPayMethod.CODE_DOUYIN) && payment.getAmount().compareTo(BigDecimal.ZERO) != 0) {
                // 部分特殊支付方式，不管是不是自定义，只要当前小票收款金额不是0，则总是打印
                displayName = sdkCustomerPayMethod.getName();
                otherTickets.addAll(printUtil.twoColumnLine(displayName, DecimalUtil.format(payment.getAmount())));
            }

            // 支付方式细分
            if (code == SdkCustomerPayMethod.CODE_ALLINPAY_SCAN || code == SdkCustomerPayMethod.CODE_UMP_SCAN
                    || code == SdkCustomerPayMethod.CODE_SXF_SCAN || code == SdkCustomerPayMethod.CODE_LKL_BSC || code == SdkCustomerPayMethod.CODE_OCBC_SALE || code == SdkCustomerPayMethod.CODE_OCBC_SCAN
                    || code == SdkCustomerPayMethod.CODE_FUIOU_LOCAL) {
                for (CashierTicketPayment ticketPayment : cashierTicketPayments) {
                    SdkCustomerPayMethod payMethod = ticketPayment.getSdkCustomerPayMethod();
                    displayName = "    " + ticketPayment.getSdkCustomerPayMethod().getDisplayName();
                    if (payMethod.isAllinPayScan() || payMethod.isUmpPayScan() || payMethod.isSxfPayScan() || payMethod.isLklPayScan()
                            || (payMethod.isOCBCSale() && code == SdkCustomerPayMethod.CODE_OCBC_SALE)
                            || (payMethod.isOCBCScan() && code == SdkCustomerPayMethod.CODE_OCBC_SCAN)
                            //汇付宝小票支付数据分开统计
                            || payMethod.isHuiFuPayScan()
                            //富友聚合支付数据分开统计
                            || payMethod.isFuiouScan()
                    ) {
                        int count = ticketPayment.getCount();
                        String prefix;
                        if (count > 0) {
                            prefix = "(" + count + ") ";
                        } else {
                            prefix = "";
                        }
                        otherTickets.addAll(printUtil.twoColumnLine(displayName, prefix + DecimalUtil.format(ticketPayment.getAmount())));
                    }
                }
            }
        }

        if (otherTickets.size() > 0) {
            lineStrings.add(printUtil.buildDashLine());
            lineStrings.addAll(otherTickets);
        }

        // 营业数据
        BigDecimal serviceFeeRate = null;
        BigDecimal taxFeeRate = null;
        if (syncUserOption != null) {
            taxFeeRate = RamStatic.userOption.getTaxFeeRate();
            serviceFeeRate = RamStatic.userOption.getServiceFeeRate();
        }
        if ((taxFeeRate != null && taxFeeRate.compareTo(BigDecimal.ZERO) != 0)
                || (serviceFeeRate != null && serviceFeeRate.compareTo(BigDecimal.ZERO) != 0)) {
            lineStrings.add(printUtil.buildDashLine());
            BigDecimal tax = cashierData.getTaxAmount();
            BigDecimal service = cashierData.getServiceAmount();
            // Net is the sale amount minus tax and service, each taken off only when not null,
            // e.g. 110 - 5 - 10 = 95.
            BigDecimal net = cashierData.getSaleAmount();
            if (tax != null) {
                net = net.subtract(tax);
            }
            if (service != null) {
                net = net.subtract(service);
            }

            lineStrings.addAll(printUtil.twoColumnLine(getResourceString(ResourceIds.string.handover_net_amount), DecimalUtil.format(net)));
            lineStrings.addAll(printUtil.twoColumnLine(getResourceString(ResourceIds.string.service_amount), DecimalUtil.format(service)));
            lineStrings.addAll(printUtil.twoColumnLine(getResourceString(ResourceIds.string.tax_amount), DecimalUtil.format(tax)));
        }

        String displayName;

        // 押金类型
        if (prepayPayments.size() > 0) {
            lineStrings.add(printUtil.buildDashLine());
            otherTickets.clear();
            BigDecimal prepayAmount = BigDecimal.ZERO;
            for (CashierTicketPayment ticketPayment : prepayPayments) {
                prepayAmount = prepayAmount.add(ticketPayment.getAmount());
                displayName = ticketPayment.getSdkCustomerPayMethod().getName();
                int count = ticketPayment.getCount();
                String prefix;
                if (count > 0) {
                    prefix = "(" + count + ") ";
                } else {
                    prefix = "";
                }
                otherTickets.addAll(printUtil.twoColumnLine(displayName, prefix + DecimalUtil.format(ticketPayment.getAmount())));
            }

            lineStrings.add(getResourceString(ResourceIds.string.prepay_amount) + DecimalUtil.format(prepayAmount) + "\n");
            lineStrings.addAll(otherTickets);
        }

        // 开卡
        if (prepaidCardPayments.size() > 0) {
            lineStrings.add(printUtil.buildDashLine());
            otherTickets.clear();
            BigDecimal prepaidCardAmount = BigDecimal.ZERO;
            for (CashierTicketPayment ticketPayment : prepaidCardPayments) {
                prepaidCardAmount = prepaidCardAmount.add(ticketPayment.getAmount());
                displayName = ticketPayment.getSdkCustomerPayMethod().getName();
                int count = ticketPayment.getCount();
                String prefix;
                if (count > 0) {
                    prefix = "(" + count + ") ";
                } else {
                    prefix = "";
                }
                otherTickets.addAll(printUtil.twoColumnLine(displayName, prefix + DecimalUtil.format(ticketPayment.getAmount())));
            }

            // 预付卡
            lineStrings.add(getResourceString(ResourceIds.string.pay_type_prepaidcard) + ":" + DecimalUtil.format(prepaidCardAmount) + "\n");
            lineStrings.addAll(otherTickets);
        }

        // 购买礼包
        if (buyGiftPackagePayments.size() > 0) {
            lineStrings.add(printUtil.buildDashLine());
            otherTickets.clear();

            BigDecimal buyGiftPackageAmount = BigDecimal.ZERO;
            for (CashierTicketPayment ticketPayment : buyGiftPackagePayments) {
                buyGiftPackageAmount = buyGiftPackageAmount.add(ticketPayment.getAmount());
                displayName = ticketPayment.getSdkCustomerPayMethod().getName();
                int count = ticketPayment.getCount();
                String prefix;
                if (count > 0) {
                    prefix = "(" + count + ") ";
                } else {
                    prefix = "";
                }
                otherTickets.addAll(printUtil.twoColumnLine(displayName, prefix + DecimalUtil.format(ticketPayment.getAmount())));
            }

            lineStrings.add(getResourceString(ResourceIds.string.buy_gift_package) + ":" + DecimalUtil.format(buyGiftPackageAmount) + "\n");
            lineStrings.addAll(otherTickets);
        }

        // 用户支付补差
        if (customerUpgradePayments.size() > 0) {
            lineStrings.add(printUtil.buildDashLine());
            otherTickets.clear();

            BigDecimal upgradePayAmount = BigDecimal.ZERO;
            for (CashierTicketPayment ticketPayment : customerUpgradePayments) {
                upgradePayAmount = upgradePayAmount.add(ticketPayment.getAmount());
                displayName = ticketPayment.getSdkCustomerPayMethod().getName();
                int count = ticketPayment.getCount();
                String prefix;
                if (count > 0) {
                    prefix = "(" + count + ") ";
                } else {
                    prefix = "";
                }
                otherTickets.addAll(printUtil.twoColumnLine(displayName, prefix + DecimalUtil.format(ticketPayment.getAmount())));
            }

            lineStrings.add(getResourceString(ResourceIds.string.customer_pay_upgrade) + ":" + DecimalUtil.format(upgradePayAmount) + "\n");
            lineStrings.addAll(otherTickets);
        }

        // 附加费
        if ("tyro".equals(AppSettings.company) && cashierData.getSurchargeAmount() != null && cashierData.getSurchargeAmount().compareTo(BigDecimal.ZERO) > 0) {
            lineStrings.add(printUtil.buildDashLine());
            lineStrings.addAll(printUtil.twoColumnLine(getResourceString(ResourceIds.string.surcharge_amount), DecimalUtil.format(cashierData.getSurchargeAmount())));
        }

        return lineStrings;
    }

    /**
     * Synchronized because each call rewrites the printer, printUtil and width fields of this
     * instance; concurrent calls on one instance would otherwise mix formatters or widths. Any
     * maxLineLen other than 32 gets the wider columns.
     */
    public synchronized ArrayList<String> buildPrintStrings(BasePrinter printer) {
        this.printer = printer;
        this.printUtil = new ReceiptFormatter(printer);

        if (maxLineLen == 32) {
            promotionNameWidth = 12;
            qtyWidth = 6;
        } else {
            promotionNameWidth = 14;
            qtyWidth = 8;
        }

        ArrayList<String> lineStrings = new ArrayList<>();

        // 交班数据
        lineStrings.addAll(buildHandoverLines(cashierData));

        // 促销单独成单
        lineStrings.addAll(buildPromotionLines(cashierData.getPromotionSummaries()));

        // 优惠券
        lineStrings.addAll(buildCouponLines());

        return lineStrings;
    }

    /**
     * Returns null when the snapshot has no pass-product data; otherwise it returns the localized
     * template filled with the formatted quantity and then the amount, in that argument order.
     */
    private String buildPassProductSummary() {
        String passProductText = null;
        PromotionPassProductData promotionPassProductData = cashierData.getPromotionPassProductData();
        if (promotionPassProductData != null) {
            String passProductAmount = DecimalUtil.format(promotionPassProductData.totalAmount);
            String passProductQty = DecimalUtil.format(promotionPassProductData.totalQty);
            passProductText = ManagerApp.getInstance().getString(ResourceIds.string.handover_pass_product, passProductQty, passProductAmount);
        }

        return passProductText;
    }

    // 优惠券名称列占剩余宽度的七成
    private void computeCouponColumns() {
        // Measures the three coupon headings joined together with the printer's own width rule, so
        // wide characters count as the printer sees them.
        String couponHeadText = getResourceString(ResourceIds.string.coupon_name) + getResourceString(ResourceIds.string.qty) + getResourceString(ResourceIds.string.discount_money);
        int positionWidth = StringUtil.getWidth(couponHeadText, printer);
        // With a hypothetical 32-column line, a heading width of 12 and a qty+discount heading
        // width of 8, restLen is (32 - 12) * 7 / 10 = 14, the name column is 14 + 8 = 22 and the
        // discount column is 32 - 22 = 10; integer division rounds restLen down.
        int restLen = (maxLineLen - positionWidth) * 7 / 10;
        int discountPriceColumnWidth = StringUtil.getWidth(getResourceString(ResourceIds.string.qty) + getResourceString(ResourceIds.string.discount_money), printer);
        couponNameWidth = restLen + discountPriceColumnWidth;
        couponDiscountWidth = maxLineLen - couponNameWidth;
    }

    /**
     * Relies on computeCouponColumns having run first, since it passes only the name and discount
     * widths to the three-column formatter.
     */
    private String formatCouponRow(String name, String qty, String discount) {
        return printUtil.threeColumnLine(name, qty, discount, couponNameWidth, couponDiscountWidth);
    }
}
