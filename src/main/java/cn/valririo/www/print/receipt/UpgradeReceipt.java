/*
 * Builds the printable lines for a paid change of customer level. All data comes in through the
 * constructor. buildPrintStrings binds the printer and a new ReceiptFormatter, then joins company
 * lines, buildHeader (title, cashier, number and time) and buildDetail (customer, old and new
 * level, amount, payment type). It ends with the formatter's header lines, whose flag depends on
 * the device's wide-format check. The builders read the inherited printer and printUtil fields, so
 * they need that binding first.
 */
package cn.valririo.www.print.receipt;

import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.res.R;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DeviceUtil;
import cn.valririo.www.vo.SdkCashier;
import cn.valririo.www.vo.SdkCustomer;
import cn.valririo.www.vo.SdkCustomerCategory;

import java.util.ArrayList;
import java.util.List;

public class UpgradeReceipt extends PrintTemplate {

    private SdkCashier sdkCashier;
    private SdkCustomer customer;
    private String payType;
    private SdkCustomerCategory sdkCustomerCategory;
    private int type;

    /**
     * type 1 selects the renewal title; any other value prints the upgrade title. The cashier,
     * customer and category are dereferenced later without null checks.
     */
    public UpgradeReceipt(SdkCashier sdkCashier, SdkCustomer customer, String payType, SdkCustomerCategory sdkCustomerCategory, int type) {
        this.sdkCashier = sdkCashier;
        this.customer = customer;
        this.payType = payType;
        this.sdkCustomerCategory = sdkCustomerCategory;
        this.type = type;
    }

    @Override
    public List toPrintStrings(BasePrinter printer) {
        return buildPrintStrings(printer);
    }

    public ArrayList<String> buildHeader() {
        ArrayList<String> result = new ArrayList<>();
        String upgrade = getResourceString(R.string.customer_pay_upgrade);
        if (type == 1) {
            upgrade = getResourceString(R.string.customer_pay_to_renew);
        }
        result.addAll(printUtil.centerDashLine(upgrade));
        String c = sdkCashier.getName() + "-" + sdkCashier.getJobNumber();
        result.add(getResourceString(R.string.cashier_str) + c + printer.newlineStr);
        // Both the number and the time come from the clock at print time; no stored transaction
        // time is used.
        result.add(getResourceString(R.string.num_str) + DateUtil.getNowTimestampCompact() + printer.newlineStr);
        result.add(getResourceString(R.string.time_str) + ": " + DateUtil.getNowDateTimeStr() + printer.newlineStr);
        result.add(printUtil.buildDashLine());
        return result;
    }

    private ArrayList<String> buildDetail() {
        ArrayList<String> result = new ArrayList<>();
        result.add(getResourceString(R.string.car_num_str) + customer.getNumber() + printer.newlineStr);
        result.add(getResourceString(R.string.customer_str) + customer.getName() + printer.newlineStr);

        SdkCustomerCategory oldSdkCustomerCategory = customer.getSdkCustomerCategory();
        // The old level is the customer's current category, or the literal placeholder when the
        // customer has none.
        result.add(getResourceString(R.string.before_level_name) + (oldSdkCustomerCategory != null ? oldSdkCustomerCategory.getName() : "无") + printer.newlineStr);
        result.add(getResourceString(R.string.after_level_name) + sdkCustomerCategory.getName() + printer.newlineStr);
        // The purchase amount of the target category is formatted with the point formatter, not
        // the money formatter.
        result.add(getResourceString(R.string.money_to_upgrade) + DecimalUtil.formatPoint(sdkCustomerCategory.getPurchaseAmount()) + printer.newlineStr);
        result.add(getResourceString(R.string.recharge_type_str) + payType + printer.newlineStr);
        result.add(printUtil.buildDashLine());

        return result;
    }

    /**
     * 获取打印内容
     */
    public synchronized ArrayList<String> buildPrintStrings(BasePrinter printer) {
        this.printer = printer;
        // Must run before buildHeader and buildDetail, since both read printer and printUtil.
        printUtil = new ReceiptFormatter(printer);

        ArrayList<String> result = new ArrayList<>();
        result.addAll(printUtil.getCompanyLines());
        result.addAll(buildHeader());
        result.addAll(buildDetail());

        // Passes the inverse of the wide-format check, as the recharge receipt does.
        if (DeviceUtil.isWideFormat()) {
            result.addAll(printUtil.buildHeaderLines(false));
        } else {
            result.addAll(printUtil.buildHeaderLines(true));
        }

        return result;
    }

    public String getPayType() {
        return payType;
    }
}
