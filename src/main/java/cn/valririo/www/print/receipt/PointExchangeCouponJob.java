/*
 * Builds the receipt printed when a customer spends points on a coupon. buildPrintStrings stores
 * the printer and a fresh formatter in shared template fields. It then stacks the company lines, a
 * header with title, cashier and time, a detail block with customer, points used, points left and
 * coupon, and the closing lines. buildHeader and buildDetail read those fields, so they only work
 * after buildPrintStrings has set them. The coupon block is filled from the coupon's own template
 * or from a built-in default text.
 */
package cn.valririo.www.print.receipt;

import cn.garravan.valririo.sync.entity.SyncCustomerPointExchangeRule;
import cn.valririo.www.constant.ResourceIds;
import cn.valririo.www.mo.PointExchangeCoupon;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.DeviceUtil;
import cn.valririo.www.vo.SdkCashier;
import cn.valririo.www.vo.SdkCustomer;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分兑换优惠券小票打印
 *
 */
public class PointExchangeCouponJob extends PrintTemplate {
    private SdkCashier sdkCashier;
    private SdkCustomer customer;
    private SyncCustomerPointExchangeRule rule;
    private PointExchangeCoupon coupon;

    @Override
    public List toPrintStrings(BasePrinter printer) {
        return buildPrintStrings(printer);
    }

    public ArrayList<String> buildHeader() {
        ArrayList<String> printLines = new ArrayList<>();

        printLines.addAll(printUtil.centerDashLine(getResourceString(ResourceIds.string.point_exchange_coupon)));

        // The cashier is shown as name-jobNumber.
        String cashierStr = sdkCashier.getName() + "-" + sdkCashier.getJobNumber();
        printLines.add(getResourceString(ResourceIds.string.cashier_str) + cashierStr + printer.newlineStr);
        printLines.add(getResourceString(ResourceIds.string.time_str) + ": " + DateUtil.getNowDateTimeStr() + printer.newlineStr);

        printLines.add(printUtil.buildDashLine());

        return printLines;
    }

    private ArrayList<String> buildDetail() {
        ArrayList<String> printLines = new ArrayList<>();

        printLines.add(getResourceString(ResourceIds.string.car_num_str) + customer.getNumber() + printer.newlineStr);
        printLines.add(getResourceString(ResourceIds.string.customer_str) + customer.getName() + printer.newlineStr);
        // Points used come from the exchange rule, while remaining points are the customer's point
        // value as held in this object.
        printLines.add(getResourceString(ResourceIds.string.use_point_str) + DecimalUtil.formatPoint(rule.getPointToExchange()) + printer.newlineStr);
        printLines.add(getResourceString(ResourceIds.string.remainder_point_str) + DecimalUtil.formatPoint(customer.getPoint()) + printer.newlineStr);

        printLines.add(printUtil.buildDashLine());

        // 优惠券
        if (coupon != null) {
            // A coupon without its own template falls back to the default text below, which has
            // the same two placeholders.
            String eCouponTemplate = coupon.getCoupon().getCouponTemplate();

            if (eCouponTemplate == null) {
                eCouponTemplate = "--------------------------------\r\n" +
                        "请妥善保管、及时使用，遗失不补\r\n" +
                        "#{优惠券条码}\r\n" +
                        "优惠券码：#{优惠券码}\r\n" +
                        "如有任何问题请联系门店服务台\r\n" +
                        "优惠券使用规则：\r\n" +
                        "该券只能在有效期内购买商品时使用\r\n" +
                        "该券不可分次使用";
            }

            printLines.add(printUtil.buildDashLine());
            printLines.addAll(printUtil.centerBoldLine(getResourceString(ResourceIds.string.coupon)));

            // Only the first code in the coupon's code array is printed, and an empty array throws
            // ArrayIndexOutOfBoundsException here.
            String couponCode = coupon.getCodes()[0].getCode();
            // Carriage returns are stripped so that the split on "\n" below yields lines without a
            // trailing "\r".
            eCouponTemplate = eCouponTemplate.replace("\r", "") + printer.newlineStr;
            eCouponTemplate = eCouponTemplate + "GSKDL";
            // The barcode placeholder becomes the code between fixed marker strings, and the code
            // placeholder becomes the bare code.
            eCouponTemplate = eCouponTemplate.replace("#{优惠券条码}", "####ABCD" + couponCode + "DCBA####");
            eCouponTemplate = eCouponTemplate.replace("#{优惠券码}", couponCode);

            String[] couponText = eCouponTemplate.split("\n");
            for (String line : couponText) {
                printLines.add(line + printer.newlineStr);
            }

            // Drops the last line the loop added, which is the segment after the final "\n" in the
            // template.
            printLines.remove(printLines.size() - 1);
        }

        return printLines;
    }

    /**
     * The method is synchronized because it writes the instance's printer and printUtil fields,
     * which buildHeader and buildDetail then read; two concurrent calls on one job could otherwise
     * mix formatters.
     */
    public synchronized ArrayList<String> buildPrintStrings(BasePrinter printer) {
        this.printer = printer;
        printUtil = new ReceiptFormatter(printer);
        ArrayList<String> printLines = new ArrayList<>();

        printLines.addAll(printUtil.getCompanyLines());
        printLines.addAll(buildHeader());

        printLines.addAll(buildDetail());

        // The device model picks the flag passed to buildHeaderLines, and ReceiptFormatter decides
        // what that flag changes.
        if (DeviceUtil.isSpecialModel()) {
            printLines.addAll(printUtil.buildHeaderLines(false));
        } else {
            printLines.addAll(printUtil.buildHeaderLines(true));
        }

        return printLines;
    }

}
