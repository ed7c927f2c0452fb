/*
 * Builds the text lines of a stock-in or stock-out ticket. It prints company lines, a titled
 * header with cashier and time, and one row per product with quantity and cost. Totals, any
 * remarks and a centered status line follow, then three blank lines. renderStrings binds the
 * printer and a new ReceiptFormatter before calling buildLines, since every builder reads printer,
 * printUtil and maxLineLen. Calling buildLines directly needs those fields to be set already. The
 * column widths are recomputed on each build.
 */
package cn.valririo.www.print.receipt;

import android.text.TextUtils;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.basket.ShoppingCart;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.SdkProductCK;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.resource.R;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.SdkCashier;
import cn.valririo.www.vo.SdkSync;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品出入库
 */
public class StockFlowPrintJob extends PrintTemplate {

    private SdkCashier sdkCashier;
    private List<SdkProductCK> products;
    private boolean isFlowIn;
    /**
     * Picks the closing status line: 0 selects flow_data_undo, 1 selects flow_data_done, and any
     * other value selects flow_request_reject.
     */
    private int flowStatus;
    /**
     * Written by buildProductLines and passed to every three-column row, so all rows share the
     * same layout.
     */
    private int nameColWidth;
    private int valueColWidth;
    private SdkSync sdkSync;

    public StockFlowPrintJob(SdkCashier sdkCashier, List<SdkProductCK> products, boolean isFlowIn, int flowStatus, SdkSync sdkSync) {
        this.sdkCashier = sdkCashier;
        this.products = products;
        this.isFlowIn = isFlowIn;
        this.flowStatus = flowStatus;
        this.sdkSync = sdkSync;
    }

    @Override
    public List toPrintStrings(BasePrinter printer) {
        return renderStrings(printer);
    }

    /**
     * Order of sections is fixed: company block, header, product table with totals and status,
     * then trailing blank lines.
     */
    public ArrayList<String> buildLines() {
        ArrayList<String> result = new ArrayList<>();
        result.addAll(printUtil.getCompanyLines());
        result.addAll(buildHeader(isFlowIn));
        result.addAll(buildProductLines(products));

        result.add(printer.newlineStr);
        result.add(printer.newlineStr);
        result.add(printer.newlineStr);
        return result;
    }

    private ArrayList<String> buildHeader(boolean flowIn) {
        ArrayList<String> result = new ArrayList<>();
        // The title and, later, the totals wording both follow the flow-in flag, so one instance
        // always prints a consistent direction.
        if (flowIn) {
            result.addAll(printUtil.centerDashLine(getResourceString(R.string.flow_in)));
        } else {
            result.addAll(printUtil.centerDashLine(getResourceString(R.string.flow_out)));
        }

        // The value joins the cashier's name and job number with a hyphen, for example "Ann-007".
        String companyName = sdkCashier.getName() + "-" + sdkCashier.getJobNumber();
        result.add(getResourceString(R.string.cashier_str) + companyName + printer.newlineStr);
        result.add(getResourceString(R.string.time_str) + ": " + DateUtil.getNowDateTimeStr() + printer.newlineStr);
        return result;
    }

    private ArrayList<String> buildProductLines(List<SdkProductCK> sdkProductCKs) {
        ArrayList<String> result = new ArrayList<>();
        result.add(printUtil.buildDashLine());

        ArrayList<String> tempList = new ArrayList<>();
        // The free width is split 7:3 towards the name side, as the request ticket splits it under
        // the same headings; the name column also holds the quantity.
        String qtyAndAmount = getResourceString(R.string.qty) + getResourceString(R.string.pin_print_total_amount);
        // Integer arithmetic truncates. With maxLineLen 32, a combined heading width of 12 and a
        // qty-plus-amount width of 8, the result is (32-12)*7/10 + 8 = 14 + 8 = 22. That leaves
        // valueColWidth at 10.
        nameColWidth = (maxLineLen - StringUtil.getWidth(getResourceString(R.string.product_name) + qtyAndAmount, printer)) * 7 / 10
                + StringUtil.getWidth(qtyAndAmount, printer);
        valueColWidth = maxLineLen - nameColWidth;
        String tableDesc = printUtil.threeColumnLine(getResourceString(R.string.product_name), getResourceString(R.string.qty), getResourceString(R.string.pin_print_total_amount),
                nameColWidth, valueColWidth);
        tempList.add(tableDesc);

        BigDecimal allCount = BigDecimal.ZERO;
        BigDecimal allMoney = BigDecimal.ZERO;
        BigDecimal allCost = BigDecimal.ZERO;
        BigDecimal allGiftCount = BigDecimal.ZERO;
        for (SdkProductCK productCK : sdkProductCKs) {
            AppLog.printLong("DDDDDD ProductsJob print sdkProductCK = " + productCK.getSdkProduct().getName() + ", num = " + productCK.getSdkProduct().getStock());

            // Only the actual quantity feeds the count, sale and cost totals. The gift quantity is
            // shown in the row but never summed.
            BigDecimal uStock = productCK.getActualQuantity();
            BigDecimal gStock = productCK.getActualGiftQuantity();
            AppLog.printLong("DDDDDD uStock = " + uStock);

            String stock;

            // Weighed products use the weight number format; all others use the plain number
            // format.
            if (productCK.getSdkProduct().isWeighting()) {
                stock = DecimalUtil.formatWeightNumber(uStock);
            } else {
                stock = DecimalUtil.formatNumber(uStock);
            }

            String unitName = productCK.getUpdateUnitName();
            if (unitName != null) {
                stock += unitName;
            }

            // The gift suffix is added only for a positive gift quantity, so null or zero adds
            // nothing.
            if (gStock != null && gStock.compareTo(BigDecimal.ZERO) > 0) {
                stock += ManagerApp.getInstance().getString(R.string.all_gift_print_count, DecimalUtil.formatNumber(gStock));
            }

            allCount = allCount.add(uStock);
            BigDecimal saleMoney = productCK.getSdkProduct().getSellPrice().multiply(uStock);
            allMoney = allMoney.add(saleMoney);
            BigDecimal cost = productCK.getSdkProduct().getBuyPrice().multiply(uStock);
            allCost = allCost.add(cost);

            ArrayList<String> barcodeLine = new ArrayList<>();
            // cost is masked unless this right is granted
            String costStr = "***";
            // The same login right check masks both this per-row cost and the flow-in cost total.
            if (RamStatic.checkLoginAuth(1376879633495704861L)) {
                costStr = DecimalUtil.formatNumber(cost);
            }

            StringBuilder productName = new StringBuilder().append(productCK.getSdkProduct().getName()).append("(").append(productCK.getSdkProduct().getBarcode()).append(")");
            // Available space is measured by the quantity's character count, while the name is
            // measured by display width. When the name-plus-barcode is wider than that space, the
            // product spills into three lines: the name alone, then the quantity and the cost,
            // each indented.
            int tempLineLen = maxLineLen - stock.length() - 1;
            if (StringUtil.getWidth(productName.toString(), printer) > tempLineLen) {
                ArrayList<String> tempList0 = printUtil.twoColumnLine(productName.toString(), "");
                result.addAll(tempList0);
                ArrayList<String> tempList1 = printUtil.twoColumnLine("    ", stock);
                result.addAll(tempList1);
                ArrayList<String> tempList2 = printUtil.twoColumnLine("    ", costStr);
                result.addAll(tempList2);
            } else {
                // The normal case fits name, quantity and cost on a single row using the widths
                // computed above.
                String tempDesc = printUtil.threeColumnLine(productName.toString(), stock, costStr, nameColWidth, valueColWidth);
                barcodeLine.add(tempDesc);
                result.addAll(barcodeLine);
            }

            // Attributes, when present, go on their own line indented by two tabs under the
            // product.
            String attribute = ShoppingCart.getProductAttributes(productCK.getSdkProduct(), true);
            if (!TextUtils.isEmpty(attribute)) {
                String prodAttribute = "\t\t" + attribute + printer.newlineStr;
                result.add(prodAttribute);
            }
        }
        result.add(printUtil.buildDashLine());

        String remarks = sdkSync.getRemarks();
        // Remarks are printed only when non-null and non-empty.
        if (remarks != null && !remarks.equals("")) {
            String mark = getResourceString(R.string.mark_str) + remarks + printer.newlineStr;
            result.add(mark);
        }
        if (isFlowIn) {
            String inMoney = "***";
            if (RamStatic.checkLoginAuth(1376879633495704861L)) {
                inMoney = DecimalUtil.formatMoney(allCost);
            }
            // The first count is the number of product entries; the second is the summed actual
            // quantity.
            String allStr = getResourceString(R.string.all_flow_in) + sdkProductCKs.size() + getResourceString(R.string.flow_out_1_str) + DecimalUtil.formatTotalNumber(allCount) + getResourceString(R.string.flow_request_all_buyprice) + inMoney + printer.newlineStr;
            result.add(allStr);
        } else {
            // The stock-out total is the selling-price sum, rounded half-up to two decimals, so
            // 12.345 prints as 12.35. It is not subject to the login right check.
            String allStr = getResourceString(R.string.all_flow_out) + sdkProductCKs.size()
                    + getResourceString(R.string.flow_out_1_str) + DecimalUtil.formatTotalNumber(allCount) + getResourceString(R.string.flow_request_all_sellingprice) + allMoney.setScale(2, RoundingMode.HALF_UP) + printer.newlineStr;
            result.add(allStr);
        }

        String info;
        if (flowStatus == 0) {
            info = getResourceString(R.string.flow_data_undo);
        } else if (flowStatus == 1) {
            info = getResourceString(R.string.flow_data_done);
        } else {
            info = getResourceString(R.string.flow_request_reject);
        }
        result.addAll(printUtil.centerLine(info));
        return result;
    }

    /**
     * Synchronized so that two renders on the same instance cannot swap printer or printUtil in
     * the middle of building.
     */
    public synchronized ArrayList<String> renderStrings(BasePrinter printer) {
        this.printer = printer;
        // A new formatter is created per call so that the line widths match the printer passed in.
        printUtil = new ReceiptFormatter(printer);
        return buildLines();
    }
}
