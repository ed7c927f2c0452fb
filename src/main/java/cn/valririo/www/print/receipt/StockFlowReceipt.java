/*
 * Formats a stock-transfer receipt, outbound when type is 0 and inbound when type is 1. It prints
 * company lines, a titled header, a four-column product table, an optional remark, totals and an
 * optional supplier line. buildPrintLines sets the printer and formatter first. buildBody then
 * sets the column widths on the instance and reads them for every row. Prices and totals print
 * only with the login permission for that direction, otherwise as "***"; three blank lines end the
 * receipt.
 */
package cn.valririo.www.print.receipt;

import android.text.TextUtils;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.mo.Product;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.res.R;
import cn.valririo.www.util.CommonUtilKt;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.IndustryChecks;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.SdkCashier;
import cn.valririo.www.vo.SdkProduct;
import cn.valririo.www.vo.SdkSupplier;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class StockFlowReceipt extends PrintTemplate {

    private SdkCashier sdkCashier;
    private List<Product> products;
    private SdkSupplier sdkSupplier;
    private String remark;
    /**
     * 0 means outbound and 1 inbound. Any other value prints no title and always masks prices.
     */
    private int type;
    private String targetStoreName;

    /**
     * Column widths, set in buildBody from the printer's line width before the first row is
     * formatted.
     */
    private int nameWidth;
    private int qtyWidth;
    private int priceWidth;

    public StockFlowReceipt(SdkCashier sdkCashier, List<Product> products, SdkSupplier sdkSupplier, String remark, int type, String targetStoreName) {
        this.sdkCashier = sdkCashier;
        this.products = products;
        this.sdkSupplier = sdkSupplier;
        this.remark = remark;
        this.type = type;
        this.targetStoreName = targetStoreName;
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

        printLines.addAll(printUtil.getCompanyLines());
        printLines.addAll(buildHeader());
        printLines.addAll(buildBody());

        printLines.add(printer.newlineStr);
        printLines.add(printer.newlineStr);
        printLines.add(printer.newlineStr);

        return printLines;
    }

    private ArrayList<String> buildHeader() {
        ArrayList<String> header = new ArrayList<>();

        String purpose = null;
        // Only types 0 and 1 add a title and a purpose label.
        if (type == 0) {
            header.addAll(printUtil.centerDashLine(getResourceString(R.string.flow_out)));
            purpose = getResourceString(R.string.flow_to_store);
        } else if (type == 1) {
            header.addAll(printUtil.centerDashLine(getResourceString(R.string.flow_in)));
            purpose = getResourceString(R.string.flow_in_store);
        }

        String cashierInfo = sdkCashier.getName() + "-" + sdkCashier.getJobNumber();
        header.add(getResourceString(R.string.cashier_str) + cashierInfo + printer.newlineStr);
        header.add(getResourceString(R.string.time_str) + ": " + DateUtil.getNowDateTimeStr() + printer.newlineStr);

        // The target-store line is added only when a store name is given.
        if (!TextUtils.isEmpty(targetStoreName)) {
            header.add(purpose + targetStoreName + printer.newlineStr);
        }

        return header;
    }

    private ArrayList<String> buildBody() {
        ArrayList<String> body = new ArrayList<>();

        //分割线
        body.add(printUtil.buildDashLine());

        List<String> list = new ArrayList<>();
        // A 32-character printer gets 18/8/6. Another line width keeps the price and total widths
        // and gives the rest to the name and quantity column, so rows still end at the line end.
        if (printer.getLineWidth() == 32) {
            nameWidth = 18;
            qtyWidth = 8;
            priceWidth = 6;
        } else {
            // For example, a 48-character line gives a 34-wide name column.
            nameWidth = printer.getLineWidth() - 14;
            qtyWidth = 8;
            priceWidth = 6;
        }


        int priceId = type == 1 ? R.string.flow_in_price : R.string.flow_out_price;
        String subHeader = printUtil.fourColumnLine(getResourceString(R.string.product_name), getResourceString(R.string.qty), getResourceString(priceId), getResourceString(R.string.pin_print_total_amount), nameWidth, qtyWidth, priceWidth);
        list.add(subHeader);
        body.addAll(list);

        BigDecimal allQty = BigDecimal.ZERO;
        BigDecimal allPrice = BigDecimal.ZERO;
        String secretStr = "***";
        // Each product takes a barcode line, a separate newline entry, and then its table row.
        for (Product p : products) {
            // The quantity text comes from qtyToString, with a non-empty unit name appended.
            String qtyDesc = CommonUtilKt.qtyToString(p);
            String productUnitName = p.getProductUnitName();
            if (productUnitName != null && !productUnitName.equals("")) {
                qtyDesc += productUnitName;
            }
            SdkProduct sdkProduct = p.getSdkProduct();
            BigDecimal quantity = p.getQty();
            String pName = sdkProduct.getName();
            body.add(getResourceString(R.string.barcode) + " " + sdkProduct.getBarcode());
            body.add(printer.newlineStr);

            // In app mode 2 or the clothing industry, a non-empty attribute1 and attribute2 are
            // each appended to the name after a space.
            if (AppSettings.appMode == 2 || IndustryChecks.isClothing()) {
                if (!TextUtils.isEmpty(sdkProduct.getAttribute1())) {
                    pName += " " + sdkProduct.getAttribute1();
                }
                if (!TextUtils.isEmpty(sdkProduct.getAttribute2())) {
                    pName += " " + sdkProduct.getAttribute2();
                }
            }

            //总数累加
            allQty = allQty.add(quantity);

            // A missing buy price counts as zero, so the product still adds its quantity to the
            // totals but nothing to the price total.
            BigDecimal buyPrice = sdkProduct.getBuyPrice() == null ? BigDecimal.ZERO : sdkProduct.getBuyPrice();
            if (buyPrice != null) {
                allPrice = allPrice.add(buyPrice.multiply(quantity));
            }

            list = new ArrayList<>();

            String money;
            String totalPrice;
            // The permission is checked per row, with the id for this direction; allPrice above is
            // summed even when the row is masked.
            if ((type == 1 && RamStatic.checkLoginAuth(1376879633495704861L)) || (type == 0 && RamStatic.checkLoginAuth(1487215197754462327L))) {
                money = DecimalUtil.format(buyPrice);
                totalPrice = DecimalUtil.format(quantity.multiply(buyPrice));
            } else {
                money = secretStr;
                totalPrice = secretStr;
            }

            list.add(printUtil.fourColumnLine(pName, qtyDesc, money, totalPrice, nameWidth, qtyWidth, priceWidth));
            body.addAll(list);
        }

        body.add(printUtil.buildDashLine());

        if (!StringUtil.isBlank(remark)) {
            body.add(getResourceString(R.string.mark_str) + remark + printer.newlineStr);
            body.add(printUtil.buildDashLine());
        }

        //允许查看
        String allPriceStr;
        // The grand total is rounded to two places half-up before formatting, so 10.005 becomes
        // 10.01.
        if ((type == 1 && RamStatic.checkLoginAuth(1376879633495704861L)) || (type == 0 && RamStatic.checkLoginAuth(1487215197754462327L))) {
            allPriceStr = DecimalUtil.format(allPrice.setScale(2, RoundingMode.HALF_UP));
        } else {
            allPriceStr = secretStr;
        }

        // Inbound receipts use the selling-amount label for the total; any other type uses the
        // request-total label.
        int amountId = type == 1 ? R.string.flow_request_all_selling_amount : R.string.flow_request_2_str;
        body.add(getResourceString(R.string.flow_request_all) + products.size() + getResourceString(R.string.flow_request_1_str) + DecimalUtil.formatQty(allQty)
                + getResourceString(amountId) + allPriceStr + printer.newlineStr);
        // The supplier line is printed only when a supplier was given.
        if (sdkSupplier != null) {
            body.add(getResourceString(R.string.selected_supplier) + sdkSupplier.getName() + printer.newlineStr);
        }

        return body;
    }

}
