/*
 * Prints a sales-by-product table with three columns: product name, quantity and amount. Rows
 * appear under category headings that carry category totals, after a header with the cashier and
 * time range and before the info footer. toPrintStrings sets printer and printUtil and computes
 * the column widths from maxLineLen and the title width. It then calls buildHeaderLine and
 * buildProductLines, which read those widths and currentCategory, so the widths must be set first.
 */
package cn.valririo.www.print.receipt;

import android.text.TextUtils;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.SdkSaleProduct;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.res.R;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品销售情况表打印
 */

public class SaleProductTablePrinter extends PrintTemplate {

    private List<SdkSaleProduct> saleProducts;
    private int nameColumnWidth;
    private int qtyColumnWidth;
    private int amountColumnWidth;
    private int productColumnEnd;
    private String info;
    private String currentCategory;
    private String startTime;
    String cashierName;

    public SaleProductTablePrinter(List<SdkSaleProduct> saleProducts, String info, String startTime, String cashierName) {
        this.saleProducts = saleProducts;
        this.info = info;
        this.startTime = startTime;
        this.cashierName = cashierName;
    }

    @Override
    public List<String> toPrintStrings(BasePrinter printer) {
        this.printer = printer;
        printUtil = new ReceiptFormatter(printer);

        List<String> printContent = new ArrayList<>();
        String title = getResourceString(R.string.product_name) + getResourceString(R.string.qty) + getResourceString(R.string.money);
        // The space left after the label text is split 70/30. For example, maxLineLen 32 with a
        // title width of 12 leaves 20, giving 14 for the name gap and 6 for the quantity gap.
        int titleLineLen = maxLineLen - StringUtil.getWidth(title, printer);
        nameColumnWidth = titleLineLen * 7 / 10;
        qtyColumnWidth = titleLineLen - nameColumnWidth;
        // Uses label character counts plus the name gap as the end of the quantity column; the
        // amount column takes the rest of the line.
        productColumnEnd = getResourceString(R.string.product_name).length() + getResourceString(R.string.qty).length() + nameColumnWidth;
        amountColumnWidth = maxLineLen - productColumnEnd;
        printContent.addAll(printUtil.centerLine(getResourceString(R.string.sale_product_table)));
        String cashier = getResourceString(R.string.cashier_str);
        printContent.add(cashier + cashierName + printer.newlineStr);
        String staticsTime = getResourceString(R.string.statistical_time);
        printContent.add(staticsTime + printer.newlineStr);
        String startString = getResourceString(R.string.start);
        printContent.add(startString + startTime + printer.newlineStr);
        String endString = getResourceString(R.string.end);
        // The end time is the moment of printing.
        printContent.add(endString + DateUtil.getNowDateTimeStr() + printer.newlineStr);
        printContent.add(printUtil.buildDashLine());
        String headerLine = buildHeaderLine();
        printContent.add(headerLine);
        printContent.add(printUtil.buildDashLine());
        for (SdkSaleProduct sdkSaleProduct : saleProducts) {
            // The full list is passed so that each category header can total every product of that
            // category.
            ArrayList<String> productLines = buildProductLines(sdkSaleProduct, saleProducts);
            printContent.addAll(productLines);
        }

        printContent.add(printUtil.buildDashLine());
        // The info text is added as given, with no newline of its own; a separate newline entry
        // follows.
        printContent.add(info);
        printContent.add(printer.newlineStr);
        return printContent;
    }

    /**
     * The header places the name label, nameColumnWidth spaces, the quantity label, qtyColumnWidth
     * spaces and then the money label.
     */
    private final String buildHeaderLine() {
        StringBuffer buffer = new StringBuffer(maxLineLen);
        buffer.append(getResourceString(R.string.product_name));
        for (int i = 0; i < nameColumnWidth; i++) {
            buffer.append(" ");
        }
        buffer.append(getResourceString(R.string.qty));
        for (int i = 0; i < qtyColumnWidth; i++) {
            buffer.append(" ");
        }
        buffer.append(getResourceString(R.string.money));
        buffer.append(printer.newlineStr);
        return buffer.toString();
    }

    private ArrayList<String> buildProductLines(SdkSaleProduct sdkSaleProduct, List<SdkSaleProduct> saleProducts) {
        ArrayList<String> lines = new ArrayList<>();
        // currentCategory may be null before the first call, so the first named category gets a
        // header. The category header repeats whenever categories are not contiguous in the list.
        if (sdkSaleProduct.getCategoryName() != null && !sdkSaleProduct.getCategoryName().equals(currentCategory)) {
            currentCategory = sdkSaleProduct.getCategoryName();
            // Sums the amount of every entry in the list with this category name, not just the
            // adjacent ones.
            BigDecimal amount = BigDecimal.ZERO;
            for (SdkSaleProduct sp : saleProducts) {
                if (currentCategory.equals(sp.getCategoryName())) {
                    amount = amount.add(sp.getAmount());
                }
            }

            // The header line is the category name followed by the formatted total text.
            String tail = ManagerApp.getInstance().getString(R.string.sell_print_amount, DecimalUtil.formatDecimal(amount));
            String categoryLine = currentCategory + tail;
            lines.add(categoryLine + printer.newlineStr);
        }

        StringBuffer buffer = new StringBuffer(maxLineLen);
        String productName = "  " + sdkSaleProduct.getProductName();
        String qty = DecimalUtil.formatDecimal(sdkSaleProduct.getQty());
        String amount = DecimalUtil.formatDecimal(sdkSaleProduct.getAmount());
        int firstColLine = nameColumnWidth + getResourceString(R.string.product_name).length();

        // A name wider than the first column (name label length plus nameColumnWidth) gets its own
        // line, and the numbers then follow on a line with an empty name.
        if (StringUtil.getWidth(productName, printer) > firstColLine) {
            lines.add(productName + printer.newlineStr);
            productName = "";
        }

        int remain;
        buffer.append(productName);
        // Pads so the quantity ends at productColumnEnd; a negative remainder adds no spaces. For
        // example, 20 − 10 − 1 gives 9 spaces.
        remain = productColumnEnd - StringUtil.getWidth(productName, printer) - StringUtil.getWidth(qty, printer);

        for (int i = 0; i < remain; i++) {
            buffer.append(" ");
        }
        buffer.append(qty);
        // Pads so the amount ends at the edge of the amount column.
        remain = amountColumnWidth - StringUtil.getWidth(amount, printer);

        for (int i = 0; i < remain; i++) {
            buffer.append(" ");
        }
        buffer.append(amount);
        AppLog.printLong("DDDDD printProductInfo = " + buffer);
        lines.add(buffer + printer.newlineStr);

        // A non-empty attribute is printed on its own indented line under the product.
        if (!TextUtils.isEmpty(sdkSaleProduct.getAttr())) {
            lines.add("  " + sdkSaleProduct.getAttr() + printer.newlineStr);
        }
        return lines;
    }

}
