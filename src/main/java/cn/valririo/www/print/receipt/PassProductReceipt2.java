/*
 * Produces the receipt printed when a customer uses a pass product. The constructor only stores
 * the cashier, customer, pass and the two counts. buildLines sets the printer and a fresh
 * ReceiptFormatter, then stacks the company lines, the cashier block, the pass usage block and the
 * header lines, in that order. The two helpers read the printer and printUtil fields, so they must
 * run only after buildLines has set them. buildLines is synchronized, and it rewrites those shared
 * fields on every call.
 */
package cn.valririo.www.print.receipt;

import cn.garravan.valririo.checkout.promotion.PassProduct;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.res.R;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.SystemUtil;
import cn.valririo.www.vo.SdkCashier;
import cn.valririo.www.vo.SdkCustomer;

import java.util.ArrayList;
import java.util.List;

public class PassProductReceipt2 extends PrintTemplate {
    private SdkCustomer sdkCustomer;
    private SdkCashier sdkCashier;
    private PassProduct passProduct;
    private int useTimes;
    private int availableTimes;

    @Override
    public List toPrintStrings(BasePrinter chitPrinter) {
        return buildLines(chitPrinter);
    }

    /**
     * remain is kept as availableTimes and is printed only when the pass takes the time-limited
     * branch in buildPassLines.
     */
    public PassProductReceipt2(SdkCashier sdkCashier, SdkCustomer sdkCustomer, PassProduct passProduct, int useTimes, int remain) {
        this.sdkCashier = sdkCashier;
        this.sdkCustomer = sdkCustomer;
        this.passProduct = passProduct;
        this.useTimes = useTimes;
        this.availableTimes = remain;
    }

    /**
     * 添加收银员信息行
     */
    public ArrayList<String> buildCashierLines() {
        ArrayList<String> lines = new ArrayList<>();

        List<String> titles = printUtil.centerBoldLine(getResourceString(R.string.use_pass_product));
        lines.addAll(titles);

        // The name and job number are joined by a hyphen, e.g. name N and job number 12 print as
        // "N-12".
        String cashierNum = sdkCashier.getName() + "-" + sdkCashier.getJobNumber();
        lines.add(getResourceString(R.string.cashier_str) + cashierNum + printer.newlineStr);
        // The number line is a compact timestamp taken at print time, not a value read from the
        // pass, ticket or customer.
        lines.add(getResourceString(R.string.num_str) + DateUtil.getNowTimestampCompact() + printer.newlineStr);
        lines.add(getResourceString(R.string.time_str) + ": " + DateUtil.getNowDateTimeStr() + printer.newlineStr);
        lines.add(printUtil.buildDashLine());

        return lines;
    }

    /**
     * 添加通票使用信息行
     */
    private ArrayList<String> buildPassLines() {
        ArrayList<String> lines = new ArrayList<>();

        lines.add(getResourceString(R.string.print_use_pass_product_1) + useTimes + getResourceString(R.string.print_use_pass_product_2)
                + passProduct.getDescription() + getResourceString(R.string.print_use_pass_product_3) + printer.newlineStr);

        // A null flag and a flag of 1 both fall through to the else branch and print the remaining
        // count. Any other non-null value prints the unlimited text instead.
        if (passProduct.getTimeLimitable() != null && passProduct.getTimeLimitable() != 1) {
            lines.add(getResourceString(R.string.not_limit_times) + printer.newlineStr);
        } else {
            lines.add(getResourceString(R.string.print_use_pass_product_last) + availableTimes + printer.newlineStr);
        }

        lines.add(printUtil.buildDashLine());
        // Customer name and card number share one row through twoColumnLine, which returns a list
        // and may therefore add more than one line.
        lines.addAll(printUtil.twoColumnLine(getResourceString(R.string.print_use_pass_product_customer_name) + sdkCustomer.getName(), getResourceString(R.string.print_use_pass_product_customer_card) + sdkCustomer.getNumber()));
        lines.add(getResourceString(R.string.print_use_pass_product_customer_tel) + sdkCustomer.getTel() + printer.newlineStr);
        lines.add(printUtil.buildDashLine());

        return lines;
    }

    public synchronized ArrayList<String> buildLines(BasePrinter chitPrinter) {
        printer = chitPrinter;
        printUtil = new ReceiptFormatter(printer);

        ArrayList<String> lines = new ArrayList<>();

        lines.addAll(printUtil.getCompanyLines());

        lines.addAll(buildCashierLines());
        lines.addAll(buildPassLines());

        AppLog.errorLog("chl", "============== SystemUtil.isEnLocalVersion() = " + SystemUtil.isEnLocalVersion());
        // The header lines are added last, after the pass and customer blocks. The flag passed to
        // buildHeaderLines is false for the English local version and true otherwise.
        if (SystemUtil.isEnLocalVersion()) {
            lines.addAll(printUtil.buildHeaderLines(false));
        } else {
            lines.addAll(printUtil.buildHeaderLines(true));
        }

        return lines;
    }

}
