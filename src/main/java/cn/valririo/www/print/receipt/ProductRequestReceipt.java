/*
 * Formats a product request for a receipt printer. It prints a centered title, the cashier and
 * request time, then a two-column list of product names and quantities, and optional remarks. A
 * summary of item count, total quantity and total price follows, then a centered sent-status line.
 * buildPrintLines sets the printer and formatter that buildLines and its helpers read, so it must
 * run before them; three blank lines end the receipt.
 */
package cn.valririo.www.print.receipt;

import cn.valririo.www.db.ProductTable;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.res.R;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.SdkCashier;
import cn.valririo.www.vo.SdkProductRequest;
import cn.valririo.www.vo.SdkProductRequestItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProductRequestReceipt extends PrintTemplate {

    private SdkCashier sdkCashier;
    private SdkProductRequest request;

    public ProductRequestReceipt(SdkCashier sdkCashier, SdkProductRequest request) {
        this.sdkCashier = sdkCashier;
        this.request = request;
    }

    @Override
    public List toPrintStrings(BasePrinter basePrinter) {
        return buildPrintLines(basePrinter);
    }

    public synchronized ArrayList<String> buildPrintLines(BasePrinter basePrinter) {
        printer = basePrinter;
        printUtil = new ReceiptFormatter(basePrinter);

        ArrayList<String> printLines = buildLines();

        return printLines;
    }

    public ArrayList<String> buildLines() {
        ArrayList<String> printLines = new ArrayList<>();

        printLines.addAll(buildHeader());
        printLines.addAll(buildBody());

        printLines.add(printer.newlineStr);
        printLines.add(printer.newlineStr);
        printLines.add(printer.newlineStr);

        return printLines;
    }

    private ArrayList<String> buildHeader() {
        ArrayList<String> header = new ArrayList<>();

        header.addAll(printUtil.centerDashLine(getResourceString(R.string.flow_request)));

        // The cashier is shown as name and job number joined by a dash.
        String cashierInfo = sdkCashier.getName() + "-" + sdkCashier.getJobNumber();
        header.add(getResourceString(R.string.cashier_str) + cashierInfo + printer.newlineStr);
        header.add(getResourceString(R.string.time_str) + ": " + request.getDatetime() + printer.newlineStr);

        return header;
    }

    private ArrayList<String> buildBody() {
        ArrayList<String> body = new ArrayList<>();

        //分割线
        body.add(printUtil.buildDashLine());

        body.addAll(printUtil.twoColumnLine(getResourceString(R.string.product_name), getResourceString(R.string.qty)));

        BigDecimal allQty = BigDecimal.ZERO;
        BigDecimal allPrice = BigDecimal.ZERO;
        List<SdkProductRequestItem> items = request.getSdkProductRequestItems();
        for (SdkProductRequestItem item : items) {
            // The quantity text is the formatted quantity with the unit name appended when
            // present, so 2 and "box" give "2box".
            String qtyDesc = DecimalUtil.format(item.getQuantity());
            String productUnitName = item.getProductUnitName();
            if (productUnitName != null) {
                qtyDesc += productUnitName;
            }
            body.addAll(printUtil.twoColumnLine(item.getProductName(), qtyDesc));

            //总数累加
            allQty = allQty.add(item.getQuantity());

            // The price starts as the buy price. When the product's stored record has a base unit,
            // the item's unit price is used instead. The line adds price times quantity to the
            // total, so 3.5 times 2 adds 7.
            BigDecimal unitPrice = item.getProductBuyPrice();
            if (ProductTable.getInstance().querySingle("uid=?", new String[]{item.getProductUid() + ""}).getBaseUnit() != null) {
                Long unitUid = item.getProductUnitUid();
                if (unitUid == null) {
                    unitUid = 0L;
                }
                unitPrice = item.getProductUnitPrice();
            }
            allPrice = allPrice.add(unitPrice.multiply(item.getQuantity()));
        }

        body.add(printUtil.buildDashLine());

        // The remarks and their closing dash line appear only when the remarks are not blank.
        String remarks = request.getRemarks();
        if (!StringUtil.isBlank(remarks)) {
            body.add(getResourceString(R.string.mark_str) + remarks + printer.newlineStr);
            body.add(printUtil.buildDashLine());
        }

        //允许查看
        String allPriceStr;
        // The total price shows only when the cashier holds this permission id; otherwise it is
        // masked as "**".
        if (sdkCashier.hasAuth(1376879633495704861L)) {
            allPriceStr = DecimalUtil.formatAmount(allPrice);
        } else {
            allPriceStr = "**";
        }

        body.add(getResourceString(R.string.flow_request_all) + items.size() + getResourceString(R.string.flow_request_1_str) + allQty
                + getResourceString(R.string.flow_request_2_str) + allPriceStr + printer.newlineStr);
        // An isSent value of 1 picks the done label; any other value picks the undo label.
        body.addAll(printUtil.centerDashLine(getResourceString(request.getIsSent() == 1 ? R.string.flow_request_done : R.string.flow_request_undo)));

        return body;
    }


}
