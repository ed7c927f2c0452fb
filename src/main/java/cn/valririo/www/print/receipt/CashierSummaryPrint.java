/*
 * Builds the text lines of an interval cashier summary receipt from the summary detail and the
 * category sales list. toPrintStrings first binds the printer and formatter and computes the
 * column widths, then appends dash-separated sections: store and time header, sales totals,
 * appointment prepayments, customer recharges, sales by pay method, in-store figures, discounts,
 * gift package sales and category sales. computeColumnWidths measures text with the bound printer,
 * so it must run after printer is set. The nameColumnWidth and valueColumnWidth it writes size
 * every three-column row.
 */
package cn.valririo.www.print.receipt;

import cn.garravan.valririo.checkout.vo.DiscountType;
import cn.valririo.www.app.AppConstants;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.db.PromotionRuleTable;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.res.R;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.AppointmentPrepayIncomeSummary;
import cn.valririo.www.vo.CashierSummaryDetail;
import cn.valririo.www.vo.CategorySaleSummary;
import cn.valririo.www.vo.SdkCustomerPayMethod;
import cn.valririo.www.vo.SdkPromotionRule;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Interval summary receipt
 */
public class CashierSummaryPrint extends PrintTemplate {
    /**
     * Printed as the last section, and only when not empty.
     */
    private List<CategorySaleSummary> categorySales;
    /**
     * Dereferenced throughout toPrintStrings without null checks, so it must be set before that
     * method runs.
     */
    private CashierSummaryDetail summary;

    /**
     * Written by computeColumnWidths and passed to every threeColumnLine call; with
     * valueColumnWidth it always adds up to maxLineLen.
     */
    private int nameColumnWidth;
    private int valueColumnWidth;

    @Override
    public List<String> toPrintStrings(BasePrinter p) {
        // The printer and formatter are bound first because the width computation and every line
        // builder below measure text with them.
        printer = p;
        printUtil = new ReceiptFormatter(printer);
        computeColumnWidths();
        List<String> list = new ArrayList<>();

        list.addAll(printUtil.centerBoldLine(getResourceString(R.string.summaries_report)));
        list.add(getResourceString(R.string.store_name_str, RamStatic.sdkUser.getCompany()) + printer.newlineStr);
        // Keeps only the first 16 characters of the start and end strings, which throws if either
        // string is shorter.
        list.add(getResourceString(R.string.start_time_str, summary.getStartDate().substring(0, 16)) + printer.newlineStr);
        list.add(getResourceString(R.string.end_time_str, summary.getEndDate().substring(0, 16)) + printer.newlineStr);
        list.add(printUtil.buildDashLine());

        list.add(getResourceString(R.string.summaries_amount) + ":" + DecimalUtil.formatAmount(summary.getTotalAmount()) + printer.newlineStr);
        list.add(getResourceString(R.string.summaries_receipt_cnt) + ":" + DecimalUtil.formatAmount(summary.getTotalQuantity()) + printer.newlineStr);
        // Profit is shown only when a cashier is logged in and holds the given permission id;
        // otherwise the value is masked as "**".
        if (RamStatic.cashierData.getLoginCashier() != null && RamStatic.cashierData.getLoginCashier().hasAuth(1376879633495704861L)) {
            list.add(getResourceString(R.string.summaries_profit) + ":" + DecimalUtil.formatAmount(summary.getTotalProfit()) + printer.newlineStr);
        } else {
            list.add(getResourceString(R.string.summaries_profit) + ":**" + printer.newlineStr);
        }
        list.add(getResourceString(R.string.summaries_pass_product) + ":" + DecimalUtil.formatAmount(summary.getTotalAmountPassProduct()) + printer.newlineStr);

        BigDecimal payIncome = BigDecimal.ZERO;
        BigDecimal refundIncome = BigDecimal.ZERO;
        List<AppointmentPrepayIncomeSummary> paySummaries = summary.getAppointmentPrepayIncomeSummaryList();
        List<AppointmentPrepayIncomeSummary> refundSummaries = summary.getAppointmentPrepayRefundSummaryList();
        if (ListUtil.isNotEmpty(paySummaries)) {
            // The loop variable shadows the summary field, so inside the loop summary means the
            // list item, not the whole report.
            for (AppointmentPrepayIncomeSummary summary : paySummaries) {
                payIncome = payIncome.add(summary.getTotalPrepayAount());
            }
        }
        if (ListUtil.isNotEmpty(refundSummaries)) {
            for (AppointmentPrepayIncomeSummary summary : refundSummaries) {
                refundIncome = refundIncome.add(summary.getTotalPrepayAount());
            }
        }
        // The income line shows the sum of both prepayment lists, while the line before it shows
        // only the payment list.
        BigDecimal totalPrepayAmount = payIncome.add(refundIncome);

        list.add(getResourceString(R.string.prepay_amount_pay) + ":" + DecimalUtil.formatAmount(payIncome) + printer.newlineStr);
        list.add(getResourceString(R.string.prepay_amount_income) + ":" + DecimalUtil.formatAmount(totalPrepayAmount) + printer.newlineStr);

        list.add(printUtil.buildDashLine());
        StringBuilder chargeSb = new StringBuilder(256);
        chargeSb.append(getResourceString(R.string.summaries_customer_recharge));
        chargeSb.append(":");
        chargeSb.append(DecimalUtil.formatAmount(summary.getTotalRechargeMoney()));
        List<CashierSummaryDetail.RechargeAmount> rechargeAmounts = summary.getRechargeAmountList();
        if (ListUtil.isNotEmpty(rechargeAmounts)) {
            chargeSb.append("(");
            for (CashierSummaryDetail.RechargeAmount ra : rechargeAmounts) {
                // Each recharge entry is matched to a pay method by code through Integer.equals;
                // entries with no matching method are left out of the parentheses.
                Integer code = ra.getPayMethodCode();
                for (SdkCustomerPayMethod m : RamStatic.allPayMethods) {
                    if (m.getCode().equals(code)) {
                        chargeSb.append(m.getDisplayName()).append(":").append(DecimalUtil.toDisplayString(ra.getTotalAmount())).append(",");
                        break;
                    }
                }
            }
            // Removes the comma after the last listed method before the closing parenthesis.
            chargeSb.deleteCharAt(chargeSb.length() - 1);
            chargeSb.append(")");
        }
        chargeSb.append(",");
        chargeSb.append(getResourceString(R.string.gift_money_str)).append(DecimalUtil.toDisplayString(summary.getTotalGiftMoney()));

        AppLog.printJoined("dev", "chargeStrings == ", chargeSb);
        // The whole recharge text is wrapped to maxLineLen so a long method list spans several
        // receipt lines.
        List<String> strCharges = printUtil.splitTextNoStyle(chargeSb.toString(), maxLineLen);
        for (String s : strCharges) {
            list.add(s + printer.newlineStr);
        }

        list.add(printUtil.buildDashLine());
        // The same builder is cleared and reused for each following section.
        chargeSb.setLength(0);
        // The header shows the overall sales total, and a row for each pay method follows with its
        // order count and amount.
        list.addAll(printUtil.twoColumnLine(getResourceString(R.string.summaries_sales_payments), AppConstants.currencySymbol + DecimalUtil.toDisplayString(summary.getTotalAmount())));
        if (ListUtil.isNotEmpty(summary.getPaymethodSummary())) {
            for (CashierSummaryDetail.DailyPaymethodSummary pmode : summary.getPaymethodSummary()) {
                String pmodeName = RamStatic.getPayMethodName(pmode.getPayMethodCode());
                String leftPart = pmode.getSellQuantity() + getResourceString(R.string.unit_orders),
                        rightPart = AppConstants.currencySymbol + DecimalUtil.toDisplayString(pmode.getSellAmount());
                list.add(printUtil.threeColumnLine(pmodeName, leftPart, rightPart, nameColumnWidth, valueColumnWidth));
            }
        }

        list.add(printUtil.buildDashLine());
        chargeSb.setLength(0);

        // These counts are unboxed with intValue(), so null counts would throw; zero counts and
        // zero amounts are left out of the line.
        if (summary.getInStoreTicketCount().intValue() > 0) {
            chargeSb.append(getResourceString(R.string.summaries_receipt_cnt_in_store) + ":" + summary.getInStoreTicketCount());
            chargeSb.append(",");
        }

        if (summary.getOutStoreTicketCount().intValue() > 0) {
            chargeSb.append(getResourceString(R.string.summaries_receipt_cnt_out_store) + ":" + summary.getOutStoreTicketCount());
            chargeSb.append(",");
        }

        if (!DecimalUtil.isZero(summary.getInStoreSpendTotalAmount())) {
            chargeSb.append(getResourceString(R.string.summaries_amount_in_store) + ":" + DecimalUtil.toDisplayString(summary.getInStoreSpendTotalAmount()));
            chargeSb.append(",");
        }

        if (summary.getInStorePeopleCount().intValue() > 0) {
            chargeSb.append(getResourceString(R.string.summaries_people_in_store) + ":" + summary.getInStorePeopleCount());
            chargeSb.append(",");
        }

        if (!DecimalUtil.isZero(summary.getInStoreAverageSpend())) {
            chargeSb.append(getResourceString(R.string.summaries_avg_in_store) + ":" + DecimalUtil.toDisplayString(summary.getInStoreAverageSpend()));
            chargeSb.append(",");
        }

        // Drops the trailing comma; if no figure was added, the line holds only the label and
        // colon.
        if (chargeSb.length() > 0) {
            chargeSb.deleteCharAt(chargeSb.length() - 1);
        }
        AppLog.printJoined("dev", "promotionStrings == ", chargeSb);
        String promotionString = getResourceString(R.string.summaries_promotions) + ":" + chargeSb.toString();
        List<String> strPromotions = printUtil.splitTextNoStyle(promotionString, maxLineLen);
        for (String s : strPromotions) {
            list.add(s + printer.newlineStr);
        }


        List<CashierSummaryDetail.DiscountSummary> discounts = summary.getDiscountSummaryList();
        if (ListUtil.isNotEmpty(discounts)) {
            list.add(printUtil.buildDashLine());
            chargeSb.setLength(0);
            list.add(getResourceString(R.string.sales_promotion_str) + ":" + printer.newlineStr);
            for (CashierSummaryDetail.DiscountSummary d : discounts) {
                String r = "";
                // Finds the enum constant whose type value equals the discount's type and takes
                // its name as the key into promotionLabels.
                for (DiscountType dt : DiscountType.values()) {
                    if (dt.getTypeValue() == d.getDiscountType().intValue()) {
                        r = dt.name();
                        break;
                    }
                }

                Integer labelResId = AppConstants.promotionLabels.get(r);
                // Discounts whose type has no label resource are skipped entirely.
                if (labelResId == null) {
                    continue;
                }

                String name = "";
                // A rule uid of 0 skips the lookup; otherwise the first stored rule with that uid
                // supplies a bracketed name such as "[Spring]".
                if (d.getDiscountRuleUid() != 0) {
                    ArrayList<SdkPromotionRule> rules = PromotionRuleTable.getInstance().queryRules("uid=?", new String[]{d.getDiscountRuleUid() + ""});
                    if (rules.size() > 0) {
                        name = "[" + rules.get(0).getName() + "]";
                    }
                }

                list.add("*" + ManagerApp.getInstance().getString(labelResId) + ":" + name + getResourceString(R.string.discount_summary_sum, d.getTicketQuantity(), DecimalUtil.toDisplayString(d.getTotalDiscountAmount())) + printer.newlineStr);
            }
            list.add(printUtil.buildDashLine());
        }

        list.add(printUtil.buildDashLine());
        chargeSb.setLength(0);

        // The gift package total must be summed before its header is printed, so the detail rows
        // are buffered and appended after the header.
        BigDecimal packageSaleTotal = BigDecimal.ZERO;
        List<String> packageSaleDetailPrints = new ArrayList<>();
        if (ListUtil.isNotEmpty(summary.getGiftPackageSummaryPayments())) {
            for (CashierSummaryDetail.PaymentStatistic pmode : summary.getGiftPackageSummaryPayments()) {
                String pmodeName = RamStatic.getPayMethodName(pmode.getPayMethodCode());
                String leftPart = pmode.getSellTimesCount() + getResourceString(R.string.unit_orders),
                        rightPart = AppConstants.currencySymbol + DecimalUtil.toDisplayString(pmode.getSellAmount());
                packageSaleDetailPrints.add(printUtil.threeColumnLine(pmodeName, leftPart, rightPart, nameColumnWidth, valueColumnWidth));
                packageSaleTotal = packageSaleTotal.add(pmode.getSellAmount());
            }
        }

        list.addAll(printUtil.twoColumnLine(getResourceString(R.string.summaries_gift_sales_payments), AppConstants.currencySymbol + DecimalUtil.toDisplayString(packageSaleTotal)));
        if (ListUtil.isNotEmpty(packageSaleDetailPrints)) {
            for (String s : packageSaleDetailPrints) {
                list.add(s);
            }
        }


        list.add(printUtil.buildDashLine());
        chargeSb.setLength(0);
        if (ListUtil.isNotEmpty(categorySales)) {
            // The right column of this header is the number of categories, not a money amount.
            list.addAll(printUtil.twoColumnLine(getResourceString(R.string.summaries_category_sale_summary), categorySales.size() + ""));
            // The column widths are recomputed here, giving the same values the pay method and
            // gift package rows used.
            computeColumnWidths();
            // Column titles for the category rows, followed by one row per category with quantity
            // and amount.
            list.add(printUtil.threeColumnLine(getResourceString(R.string.category_name), getResourceString(R.string.qty), getResourceString(R.string.money), nameColumnWidth, valueColumnWidth));
            for (CategorySaleSummary s : categorySales) {
                list.add(printUtil.threeColumnLine(s.getSdkCategory().getName(), ManagerApp.getInstance().getString(R.string.buy_count_cnt, DecimalUtil.toDisplayString(s.getQuantity())), AppConstants.currencySymbol + DecimalUtil.toDisplayString(s.getTotalAmount()), nameColumnWidth, valueColumnWidth));
            }
        }

        return list;
    }


    /**
     * 计算数量和total价宽度
     */
    private void computeColumnWidths() {
        // Splits maxLineLen between the name column and the value column, measuring widths with
        // the bound printer. For example, with maxLineLen 32, a title width of 8 and a qty plus
        // money width of 4: (32 - 8) * 7 / 10 = 16, nameColumnWidth = 4 + 16 = 20 and
        // valueColumnWidth = 12.
        String namePartTitleStr = getResourceString(R.string.category_name) + getResourceString(R.string.qty) + getResourceString(R.string.money);
        //名称部分
        int lengthNamePartTitle = maxLineLen - StringUtil.getWidth(namePartTitleStr, printer);
        // Integer arithmetic truncates, so 24 * 7 / 10 gives 16, not 16.8.
        lengthNamePartTitle = lengthNamePartTitle * 7 / 10;
        //数量和total价部分
        nameColumnWidth = StringUtil.getWidth(getResourceString(R.string.qty) + getResourceString(R.string.money), printer) + lengthNamePartTitle;
        valueColumnWidth = maxLineLen - nameColumnWidth;
    }
}
