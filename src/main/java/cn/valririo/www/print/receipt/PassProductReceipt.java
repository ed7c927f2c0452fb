/*
 * Builds the receipt for buying or refunding a pass product, in the order company lines, title and
 * staff header, product table, customer and payment section, then the formatter's closing block.
 * buildPrintStrings must run first because it assigns printer and printUtil, which both helper
 * builders read. isRefund switches the title, the source of times and price, the minus signs and
 * the payment wording. sdkCashier, passProduct and sdkCustomer are dereferenced without checks, so
 * all must be set.
 */
package cn.valririo.www.print.receipt;

import cn.garravan.valririo.checkout.promotion.PassProduct;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.resource.R;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.SdkCashier;
import cn.valririo.www.vo.SdkCustomer;
import cn.valririo.www.vo.SdkGuider;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PassProductReceipt extends PrintTemplate {
    private PassProduct passProduct;
    private String payType;

    private SdkCashier sdkCashier;
    private List<SdkGuider> sdkGuiders;
    private SdkCustomer sdkCustomer;

    /**
     * When true, the table shows the base times and price negated and a refund amount line is
     * added.
     */
    private boolean isRefund;

    @Override
    public List toPrintStrings(BasePrinter printer) {
        return buildPrintStrings(printer);
    }

    public String getPayType() {
        return payType;
    }

    public ArrayList<String> buildHeaderLines() {
        ArrayList<String> lines = new ArrayList<>();
        if (!isRefund) {
            lines.addAll(printUtil.centerBoldLine(getResourceString(R.string.buy_pass_product)));
        } else {
            lines.addAll(printUtil.centerBoldLine(getResourceString(R.string.refund_pass_product)));
        }

        // The cashier is printed as name-jobNumber.
        String cashierInfo = sdkCashier.getName() + "-" + sdkCashier.getJobNumber();
        lines.add(getResourceString(R.string.cashier_str) + cashierInfo + printer.newlineStr);

        StringBuilder guiderInfos = new StringBuilder(32);
        if (ListUtil.isEmpty(sdkGuiders)) {
            // With no guiders a placeholder pair is printed instead of an empty field.
            guiderInfos.append(getResourceString(R.string.null_str) + "/" + getResourceString(R.string.null_str));
        } else {
            for (SdkGuider sdkGuider : sdkGuiders) {
                guiderInfos.append(sdkGuider.getName() + "/" + sdkGuider.getJobNumber());
                guiderInfos.append(", ");
            }

            // Removes the trailing ", " left by the loop; "A/1, B/2, " becomes "A/1, B/2".
            guiderInfos.delete(guiderInfos.length() - 2, guiderInfos.length());
        }
        lines.add(getResourceString(R.string.guider) + ": " + guiderInfos + printer.newlineStr);

        // The receipt number is the current compact timestamp, so each print of the same object
        // gets a new number.
        String reNum = DateUtil.getNowTimestampCompact();
        lines.add(getResourceString(R.string.num_str) + reNum + printer.newlineStr);

        String nowDateTimeStr = DateUtil.getNowDateTimeStr();
        lines.add(getResourceString(R.string.time_str) + ": " + nowDateTimeStr + printer.newlineStr);

        lines.add(printUtil.buildDashLine());
        return lines;
    }

    private ArrayList<String> buildProductLines() {
        ArrayList<String> productsLines = new ArrayList<>();
        int nameLeftSpace;
        int totalAmountRightSpace;
        // Column widths follow the paper's line length of 32, 42 or 48; any other length reuses
        // the 32 widths but prints no column heading line.
        if (maxLineLen == 32) {
            productsLines.add(getResourceString(R.string.print_buy_pass_product_info_32) + printer.newlineStr);
            nameLeftSpace = 15;
            totalAmountRightSpace = 8;
        } else if (maxLineLen == 42) {
            productsLines.add(getResourceString(R.string.print_buy_pass_product_info_42) + printer.newlineStr);
            nameLeftSpace = 22;
            totalAmountRightSpace = 13;
        } else if (maxLineLen == 48) {
            productsLines.add(getResourceString(R.string.print_buy_pass_product_info_48) + printer.newlineStr);
            nameLeftSpace = 25;
            totalAmountRightSpace = 16;
        } else {
            nameLeftSpace = 15;
            totalAmountRightSpace = 8;
        }

        int descriptionWidth = StringUtil.getWidth(passProduct.getDescription(), printer);
        int times = passProduct.getEffectiveTimes();
        BigDecimal price = passProduct.getEffectivePrice();
        // A purchase prints the effective times and price, a refund the base times and price.
        if (isRefund) {
            times = passProduct.getTimes();
            price = passProduct.getPrice();
        }
        String symbol = "";
        int timesWidth = String.valueOf(times).length();
        StringBuffer sb = new StringBuffer();
        // Three layouts: the description fits the name column; it fits after borrowing the unused
        // part of the 6-wide times column; or it takes its own line and times is right-aligned
        // across nameLeftSpace + 6.
        if (descriptionWidth <= nameLeftSpace) {
            sb.append(StringUtil.flushLeft(nameLeftSpace, passProduct.getDescription(), printer));
            sb.append(' ');
            Integer limitable = passProduct.getTimeLimitable();
            // A null or 1 limit flag prints the count; any other value prints the unlimited-times
            // text in 8 columns.
            if (limitable == null || limitable == 1) {
                sb.append(StringUtil.flushRight(6, (isRefund ? "-" : symbol) + times, printer));
            } else {
                sb.append(StringUtil.flushRight(8, getResourceString(R.string.not_limit_times), printer));
            }

            sb.append(StringUtil.flushRight(totalAmountRightSpace, DecimalUtil.formatNumber(isRefund ? price.negate() : price), printer));
        } else {
            // Example at width 42: nameLeftSpace 22 and times 10 (timesWidth 2) give 26, so a
            // description up to 26 wide stays on the row with times in 2 columns.
            int descViewSize = 6 - timesWidth + nameLeftSpace;
            if (descriptionWidth <= descViewSize) {
                sb.append(StringUtil.flushLeft(descViewSize, passProduct.getDescription(), printer));
                sb.append(' ');
                Integer limitable = passProduct.getTimeLimitable();
                if (limitable == null || limitable == 1) {
                    sb.append(StringUtil.flushRight(timesWidth, (isRefund ? "-" : symbol) + times, printer));
                } else {
                    sb.append(StringUtil.flushRight(8, getResourceString(R.string.not_limit_times), printer));
                }

                sb.append(StringUtil.flushRight(totalAmountRightSpace, DecimalUtil.formatNumber(isRefund ? price.negate() : price), printer));
            } else {
                // The description is printed alone and the numbers follow on the next row.
                productsLines.add(passProduct.getDescription() + printer.newlineStr);
                Integer limitable = passProduct.getTimeLimitable();
                if (limitable == null || limitable == 1) {
                    sb.append(StringUtil.flushRight(nameLeftSpace + 6, (isRefund ? "-" : symbol) + times, printer));
                } else {
                    sb.append(StringUtil.flushRight(8, getResourceString(R.string.not_limit_times), printer));
                }

                sb.append(StringUtil.flushRight(totalAmountRightSpace, DecimalUtil.formatNumber(isRefund ? price.negate() : price), printer));
            }
        }
        productsLines.add(sb.toString() + printer.newlineStr);

        productsLines.add(printUtil.buildDashLine());

        // Customer name and card number share one two-column line.
        productsLines.addAll(printUtil.twoColumnLine(getResourceString(R.string.print_use_pass_product_customer_name) + sdkCustomer.getName(), getResourceString(R.string.print_use_pass_product_customer_card) + sdkCustomer.getNumber()));

        productsLines.add(getResourceString(R.string.print_use_pass_product_customer_tel) + sdkCustomer.getTel() + printer.newlineStr);
        productsLines.add(printUtil.buildDashLine());
        if (isRefund) {
            productsLines.add(getResourceString(R.string.refund_pay_method) + payType + printer.newlineStr);
            // The refund amount line uses the unsigned base price, while the table row above shows
            // it negated.
            productsLines.add(getResourceString(R.string.refund_pay_amount) + DecimalUtil.formatNumber(passProduct.getPrice()) + printer.newlineStr);
        } else {
            productsLines.add(getResourceString(R.string.pay_type_str) + payType + printer.newlineStr);
        }
        productsLines.add(printUtil.buildDashLine());

        return productsLines;
    }

    /**
     * Synchronized because it overwrites the shared printer and printUtil fields that the helper
     * builders then read.
     */
    public synchronized ArrayList<String> buildPrintStrings(BasePrinter printer) {
        // Must come before the builders below, which format with printer.newlineStr and printUtil.
        this.printer = printer;
        printUtil = new ReceiptFormatter(printer);
        ArrayList<String> strings = new ArrayList<>();
        strings.addAll(printUtil.getCompanyLines());
        strings.addAll(buildHeaderLines());
        strings.addAll(buildProductLines());
        strings.addAll(printUtil.buildHeaderLines(true));

        return strings;
    }
}
