/*
 * Builds the receipt for a sale of one or more prepaid cards. buildPrintStrings sets the shared
 * printer and formatter fields. It then appends company lines, a header with title, cashier,
 * guider and print time, a detail block, and closing lines. The detail lists each card's number,
 * balance, validity period and sell price, followed by the total of all sell prices and the
 * payment type. buildHeader and buildDetail depend on the fields set by buildPrintStrings, so that
 * method must run first.
 */
package cn.valririo.www.print.receipt;

import cn.valririo.www.app.AppConstants;
import cn.valririo.www.constant.ResourceIds;
import cn.valririo.www.mo.PrepaidCard;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.vo.SdkCashier;
import cn.valririo.www.vo.SdkCustomer;
import cn.valririo.www.vo.SdkGuider;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 预付卡小票打印
 *
 */
public class PrepaidCardJob extends PrintTemplate {
    private SdkCashier sdkCashier;
    private SdkGuider sdkGuider;
    private SdkCustomer sdkCustomer;
    private List<PrepaidCard> prepaidCards;
    private String payType;

    @Override
    public List toPrintStrings(BasePrinter printer) {
        return buildPrintStrings(printer);
    }

    public ArrayList<String> buildHeader() {
        ArrayList<String> printLines = new ArrayList<>();

        printLines.addAll(printUtil.centerBoldLine(getResourceString(ResourceIds.string.buy_prepaidcard)));

        String cashierStr = sdkCashier.getName() + "-" + sdkCashier.getJobNumber();
        printLines.add(getResourceString(ResourceIds.string.cashier_str) + cashierStr + printer.newlineStr);
        StringBuilder guiderStr = new StringBuilder(12);
        // With no guider, the line shows the null-text resource twice, in the same name/jobNumber
        // shape as a real guider.
        if (sdkGuider == null) {
            guiderStr.append(getResourceString(ResourceIds.string.null_str) + "/" + getResourceString(ResourceIds.string.null_str));
        } else {
            guiderStr.append(sdkGuider.getName() + "/" + sdkGuider.getJobNumber());
        }
        printLines.add(getResourceString(ResourceIds.string.guider) + ": " + guiderStr + printer.newlineStr);
        printLines.add(getResourceString(ResourceIds.string.time_str) + ": " + DateUtil.getNowDateTimeStr() + printer.newlineStr);

        printLines.add(printUtil.buildDashLine());

        return printLines;
    }

    private ArrayList<String> buildDetail() {
        ArrayList<String> printLines = new ArrayList<>();

        // A customer line is printed only for a non-null customer with a non-zero uid, so uid 0
        // gets no customer line.
        if (sdkCustomer != null && sdkCustomer.getUid() != 0L) {
            printLines.add(getResourceString(ResourceIds.string.customer_str) + sdkCustomer.getName() + printer.newlineStr);
        }

        printLines.add(getResourceString(ResourceIds.string.prepaidcard_this_time) + printer.newlineStr);

        BigDecimal totalPrice = BigDecimal.ZERO;
        // prepaidCards must be non-null; an empty list prints only the headings and a total of 0.
        for (PrepaidCard prepaidCard : prepaidCards) {
            // The total sums each rule's sell price, not the card balance printed on the line
            // below; for example, two cards sold at 100 and 50 give 150.
            totalPrice = totalPrice.add(prepaidCard.getSdkPrepaidCardRule().getSellPrice());

            // The balance is appended with its default string form, without DecimalUtil
            // formatting.
            String value = "No." + prepaidCard.getCardNumber() + "(" + getResourceString(ResourceIds.string.face_value) + AppConstants.currencySymbol + prepaidCard.getBalance() + ")";
            printLines.add(value + printer.newlineStr);

            String s;
            String beginTime = prepaidCard.getSdkPrepaidCardRule().getBeginDateTime();
            String endTime = prepaidCard.getSdkPrepaidCardRule().getEndDateTime();
            // Strings longer than 10 characters are cut to their first 10, which is the date part
            // of a "yyyy-MM-dd HH:mm:ss" value. Null or shorter begin times print the same-day
            // text instead.
            if (beginTime != null && beginTime.length() > 10) {
                s = beginTime.substring(0, 10);
            } else {
                s = getResourceString(ResourceIds.string.same_day);
            }

            // Likewise, a usable end time adds the "to" text and its date, and otherwise the
            // effective text is appended, so a card with neither reads as same-day plus effective.
            if (endTime != null && endTime.length() > 10) {
                s = s + getResourceString(ResourceIds.string.prepaid_card_to) + endTime.substring(0, 10);
            } else {
                s = s + getResourceString(ResourceIds.string.effective);
            }

            // The validity text goes in the left column and the formatted sell price in the right
            // one.
            printLines.addAll(printUtil.twoColumnLine(s, AppConstants.currencySymbol + DecimalUtil.formatAmount(prepaidCard.getSdkPrepaidCardRule().getSellPrice())));
        }

        printLines.add(printUtil.buildDashLine());
        printLines.add(getResourceString(ResourceIds.string.amount) + ":" + DecimalUtil.formatAmount(totalPrice) + printer.newlineStr);
        printLines.add(getResourceString(ResourceIds.string.pay_type_str) + payType + printer.newlineStr);
        printLines.add(printUtil.buildDashLine());

        return printLines;
    }

    public synchronized ArrayList<String> buildPrintStrings(BasePrinter printer) {
        this.printer = printer;
        printUtil = new ReceiptFormatter(printer);
        ArrayList<String> printLines = new ArrayList<>();

        printLines.addAll(printUtil.getCompanyLines());

        printLines.addAll(buildHeader());
        printLines.addAll(buildDetail());

        // The closing lines here always pass false, with no device-model check.
        printLines.addAll(printUtil.buildHeaderLines(false));

        return printLines;
    }
}
