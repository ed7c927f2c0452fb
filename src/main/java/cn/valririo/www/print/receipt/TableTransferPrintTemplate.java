/*
 * Builds the slip printed when a dining table is transferred. The slip holds a title, the kitchen
 * or user-printer channel, an optional pending order number, the time and the cashier, optional
 * product quantities, and finally the "from area-table to area-table" line. The cashier name and
 * time are captured in the constructor, so the slip shows when the template was created, not when
 * it printed. The setters must be called before toPrintStrings to affect output.
 */
package cn.valririo.www.print.receipt;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.LocalUserPrinter;
import cn.valririo.www.mo.Product;
import cn.valririo.www.prefs.Prefs;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.res.R;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.IndustryChecks;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.vo.SdkRestaurantTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 餐桌转台打印的模板
 */
public class TableTransferPrintTemplate extends PrintTemplate {

    private SdkRestaurantTable fromTable;
    private SdkRestaurantTable toTable;

    /**
     * 0: 全部出品部
     * 1~3: 出品部1~3
     * 其他: 用户通道
     */
    private long index;
    private List<Product> products;
    private String cashierName;
    private String datetime;

    private boolean showDetail = false;
    private int pendingOrderNo;

    public TableTransferPrintTemplate(SdkRestaurantTable fromTable, SdkRestaurantTable toTable, List<Product> products, long index) {
        this.fromTable = fromTable;
        this.toTable = toTable;
        this.index = index;
        this.products = products;

        // Requires a logged-in cashier at construction time.
        cashierName = RamStatic.cashierData.getLoginCashier().getName();
        datetime = DateUtil.getNowDateTimeStr();
    }

    /**
     * Forces the product detail section even when the exchange-table detail preference is off.
     */
    public void setSelfOrder(boolean showDetail) {
        this.showDetail = showDetail;
    }

    public void setPendingOrderNo(int pendingOrderNo) {
        this.pendingOrderNo = pendingOrderNo;
    }

    @Override
    public List<String> toPrintStrings(BasePrinter printUtil) {
        // Both fields are set first because appendPendingOrderNo reads printer and every later
        // line uses the formatter.
        this.printer = printUtil;
        this.printUtil = new ReceiptFormatter(printUtil);
        ArrayList<String> result = new ArrayList<String>();

        if (AppSettings.beepEnabled) {
            result.add(printUtil.beepStr);
        }

        result.addAll(this.printUtil.centerLine(getResourceString(R.string.exchange_table_receipt)));

        // Index 0 prints "all kitchens", 1 to 3 print the kitchen label plus the number, and any
        // other value, negative included, is matched against user-printer uids. When no uid
        // matches, no channel line is printed.
        if (index >= 0 && index < 4) {
            if (index == 0) {
                result.addAll(this.printUtil.centerBoldLine(getResourceString(R.string.kichen_all)));
            } else {
                result.addAll(this.printUtil.centerBoldLine(getResourceString(R.string.kichen_printer) + index));
            }
        } else {
            for (LocalUserPrinter userPrinter : RamStatic.userPrinters) {
                if (userPrinter.getSyncUserPrinter().getUid() == index) {
                    String userPrinterName = userPrinter.getSyncUserPrinter().getName();
                    result.addAll(this.printUtil.centerBoldLine(userPrinterName));
                    break;
                }
            }
        }

        appendPendingOrderNo(result);

        result.addAll(this.printUtil.wrapPrefixedLines(getResourceString(R.string.time_str) + ": " + datetime));
        result.addAll(this.printUtil.wrapPrefixedLines(getResourceString(R.string.cashier_str) + cashierName));
        result.add(this.printUtil.buildDashLine());

        // Detail rows need a non-empty product list and either the self-order flag or the
        // preference; each row shows the name and quantity in two columns.
        if (ListUtil.isNotEmpty(products) && (showDetail || Prefs.isExchangeTablePrintDetail())) {
            result.addAll(this.printUtil.twoColumnLine(getResourceString(R.string.product_name),
                    getResourceString(R.string.qty)));

            for (int i = 0; i < products.size(); i++) {
                Product product = products.get(i);
                result.addAll(this.printUtil.twoColumnLine(product.getSdkProduct().getName(), DecimalUtil.formatQty(product.getQty())));
            }

            result.add(this.printUtil.buildDashLine());
        }

        // The text ends with the printer newline before being split at maxLineLen; each resulting
        // line is printed bold.
        String info = fromTable.getRestaurantAreaName() + "-" + fromTable.getName() + " ";
        info += getResourceString(R.string.exchange_table_to) + " ";
        info += toTable.getRestaurantAreaName() + "-" + toTable.getName() + printUtil.newlineStr;
        AppLog.printLong(info);
        List<String> lines = this.printUtil.splitText(info, maxLineLen, true);
        for (String line : lines) {
            result.addAll(this.printUtil.wrapBoldLines(line));
        }

        return result;
    }

    private void appendPendingOrderNo(List<String> result) {
        // Printed only in the mode six industry check and only for a positive number; the default
        // 0 means no number was set.
        if (IndustryChecks.isTqModeSix() && pendingOrderNo > 0) {
            result.add("下单序号：" + pendingOrderNo + printer.newlineStr);
        }
    }
}
