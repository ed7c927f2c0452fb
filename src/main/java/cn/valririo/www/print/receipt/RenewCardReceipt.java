/*
 * Builds the printable lines for a renewal that moves a customer's holdings from an old card to a
 * new one. buildPrintStrings binds the printer and a new ReceiptFormatter, then joins company
 * lines, buildHeader (time, cashier) and buildDetail (old and new names, moved balance, points and
 * coupon count). Both builders read the inherited printer and printUtil fields, so they depend on
 * that binding happening first.
 */
package cn.valririo.www.print.receipt;

import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.res.R;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.vo.SdkCashier;
import cn.valririo.www.vo.SdkCustomer;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 续卡充值
 */
public class RenewCardReceipt extends PrintTemplate {

    /**
     * The balance line reads the old customer's money, while the points line reads the new
     * customer's points.
     */
    private SdkCustomer oldCustomer;
    private SdkCustomer newCustomer;
    private String dateTime;
    private SdkCashier sdkCashier;
    /**
     * Printed as is, followed by the sheet unit.
     */
    private int couponCount;

    public RenewCardReceipt() {

    }

    @Override
    public List toPrintStrings(BasePrinter printer) {
        return buildPrintStrings(printer);
    }

    public ArrayList<String> buildHeader() {
        ArrayList<String> result = new ArrayList<>();
        // Uses a full-width colon, unlike the other receipts' time lines.
        result.add(getResourceString(R.string.time_str) + "：" + dateTime + printer.newlineStr);

        // The cashier is read without a null check, so it must be set before printing.
        String c = sdkCashier.getName() + "-" + sdkCashier.getJobNumber();
        result.add(getResourceString(R.string.cashier_str) + c + printer.newlineStr);
        result.add(printUtil.buildAlternatingLine());
        return result;
    }

    private ArrayList<String> buildDetail() {

        ArrayList<String> result = new ArrayList<>();

        // The customer line is one arrowed line from the old name to the new name.
        result.add(getResourceString(R.string.customer_str) + oldCustomer.getName() + "  " + getResourceString(R.string.renew_card_recharge_str_) + " -> "
                + getResourceString(R.string.customer_str) + newCustomer.getName() + printer.newlineStr);
        result.add(printUtil.buildDashLine());

        result.add(getResourceString(R.string.renew_card_recharge_balance_str) + DecimalUtil.formatMoney(oldCustomer.getMoney()) + printer.newlineStr);
        result.add(getResourceString(R.string.renew_card_recharge_point_str) + DecimalUtil.formatPoint(newCustomer.getPoint()) + printer.newlineStr);
        result.add(getResourceString(R.string.renew_card_recharge_coupon_str) + couponCount + " " + getResourceString(R.string.unit_zhang) + printer.newlineStr);
        result.add(printUtil.buildDashLine());

        return result;
    }

    /**
     * 获取打印内容
     */
    public synchronized ArrayList<String> buildPrintStrings(BasePrinter printer) {
        // Sets the fields the builders read. No title or footer lines are added for this receipt.
        this.printer = printer;
        printUtil = new ReceiptFormatter(printer);

        ArrayList<String> result = new ArrayList<>();
        result.addAll(printUtil.getCompanyLines());
        result.addAll(buildHeader());
        result.addAll(buildDetail());

        return result;
    }

}
