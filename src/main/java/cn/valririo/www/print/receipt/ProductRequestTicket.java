/*
 * Prints a product request order. toPrintStrings calls the synchronized generate, which binds the
 * printer and a ReceiptFormatter and sizes the two column widths from the header labels and the
 * line width. buildLines then assembles the company name, header, item rows, a summary footer and
 * three blank lines. buildHeader and buildItems read the printer, formatter and widths that
 * generate sets, so they must not run before it.
 */
package cn.valririo.www.print.receipt;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.constant.ResourceIds.StringIds;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.ProductRequestPrintModel;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.util.CommonUtilKt;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.SdkCashier;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProductRequestTicket extends PrintTemplate {//要货单
    private ProductRequestPrintModel requestModel;
    private SdkCashier sdkCashier;
    /**
     * Column widths passed to every threeColumnLine call; both are set only by calculateColumns.
     */
    private int nameColumnWidth;
    private int amountColumnWidth;

    public ProductRequestTicket(SdkCashier sdkCashier, ProductRequestPrintModel requestModel) {
        this.sdkCashier = sdkCashier;
        this.requestModel = requestModel;
    }

    @Override
    public List toPrintStrings(BasePrinter p) {
        return generate(p);
    }

    /**
     * Public, but it expects generate to have assigned printer, printUtil and the column widths.
     */
    public ArrayList<String> buildLines() {
        ArrayList<String> strings = new ArrayList<>();
        strings.addAll(printUtil.centerLine(RamStatic.sdkUser.getCompany()));
        strings.addAll(buildHeader());
        strings.addAll(buildItems());
        strings.add(printer.newlineStr);
        strings.add(printer.newlineStr);
        strings.add(printer.newlineStr);
        return strings;
    }

    private ArrayList<String> buildHeader() {
        ArrayList<String> result = new ArrayList<>();

        result.addAll(printUtil.centerDashLine(getResourceString(StringIds.flow_request)));


        String cashier = sdkCashier.getName() + "-" + sdkCashier.getJobNumber();
        result.add(getResourceString(StringIds.cashier_str) + cashier + printer.newlineStr);

        String time = getResourceString(StringIds.time_str) + ": " + requestModel.getDatetime() + printer.newlineStr;
        result.add(time);

        return result;
    }

    /**
     * Splits the leftover line width 70/30 with integer division. For example, on a 32-wide line
     * whose three header labels measure 16, (32-16)*7/10 = 11. Adding a quantity-plus-total label
     * width of 8 gives 19 for the first width and 13 for the second.
     */
    private void calculateColumns() {
        String nameStr = getResourceString(StringIds.product_name) + getResourceString(StringIds.qty) + getResourceString(StringIds.pin_print_total_amount);
        int nameWidth = StringUtil.getWidth(nameStr, printer);
        nameColumnWidth = (maxLineLen - nameWidth) * 7 / 10;
        nameColumnWidth += StringUtil.getWidth(getResourceString(StringIds.qty) + getResourceString(StringIds.pin_print_total_amount), printer);
        amountColumnWidth = maxLineLen - nameColumnWidth;
    }

    private ArrayList<String> buildItems() {
        ArrayList<String> result = new ArrayList<>();

        result.add(printUtil.buildDashLine());
        //                             分项数量  分项总价
        result.add(printUtil.threeColumnLine(getResourceString(StringIds.product_name), getResourceString(StringIds.qty), getResourceString(StringIds.pin_print_total_amount), nameColumnWidth, amountColumnWidth));

        BigDecimal all = BigDecimal.ZERO;

        // The footer quantity comes from the model rather than from summing the rows.
        BigDecimal totalQuantity = requestModel.getQuantity();
        BigDecimal totalFunds = BigDecimal.ZERO;
        for (ProductRequestPrintModel.ProductRequestProductItemPrintModel uProduct : requestModel.getItems()) {
            BigDecimal uStock = uProduct.getQuantity();
            BigDecimal uGift = BigDecimal.ZERO;
            AppLog.printLong("DDDDDD uStock = " + uStock);

            // Quantity text with the unit name appended, so 3 with unit "box" gives "3box".
            String uCountStr = DecimalUtil.formatDecimal(uStock);
            String productUnitName = uProduct.getProductUnitName();
            if (productUnitName != null) {
                uCountStr += productUnitName;
            }
            if (uGift != null && uGift.compareTo(BigDecimal.ZERO) > 0) {
                uCountStr += ManagerApp.getInstance().getString(StringIds.all_gift_print_count, DecimalUtil.formatDecimal(uGift));
            }

            BigDecimal price = uProduct.getSellPrice();
            BigDecimal amount = null;
            if (price != null && all != null) {
                all = all.add(price.multiply(uStock));
            } else {
                all = null;
            }

            // amount is set only when this item has a price and every earlier item had one,
            // because totalFunds stays null after the first missing price; otherwise the row shows
            // ***.
            BigDecimal pointPrice = uProduct.getPrice();
            if (pointPrice != null && totalFunds != null) {
                totalFunds = totalFunds.add(amount = pointPrice.multiply(uStock));
            } else {
                totalFunds = null;
            }
            String amountStr = "***";//价格缺失时显示***
            if (amount != null) {
                amountStr = DecimalUtil.formatDecimal(amount);
            }

            StringBuilder productSb = new StringBuilder();
            productSb.append(uProduct.getProductName());

            // A name too wide to share the row with the count goes on its own line, with count and
            // amount each on a four-space-indented line below; otherwise all three share one row.
            if (StringUtil.getWidth(productSb.toString(), printer) > maxLineLen - uCountStr.length() - 1) {
                result.addAll(printUtil.twoColumnLine(productSb.toString(), ""));
                result.addAll(printUtil.twoColumnLine("    ", uCountStr));
                result.addAll(printUtil.twoColumnLine("    ", amountStr));
            } else {
                result.add(printUtil.threeColumnLine(productSb.toString(), uCountStr, amountStr, nameColumnWidth, amountColumnWidth));
            }

            // Spec, color and size are joined with "/", skipping empty parts and a color of "n".
            // For example "500ml", "n", "L" gives "500ml/L", printed on a tab-indented line only
            // when something remains.
            StringBuilder uSpSb = new StringBuilder(maxLineLen);
            //规格
            String uSpec = uProduct.getSpecification();
            if (StringUtil.isStringNotNull(uSpec)) {
                uSpSb.append(uSpec);
            }

            //颜色
            String uColor = uProduct.getColor();
            if (StringUtil.isStringNotNull(uColor) && !uColor.equals("n")) {
                if (uSpSb.length() > 0) {
                    uSpSb.append("/");
                }

                uSpSb.append(uColor);
            }

            //尺码
            String size = uProduct.getSize();
            if (StringUtil.isStringNotNull(size)) {
                if (uSpSb.length() > 0) {
                    uSpSb.append("/");
                }

                uSpSb.append(size);
            }

            if (uSpSb.length() > 0) {
                result.add("\t\t" + uSpSb + printer.newlineStr);
            }
        }

        result.add(printUtil.buildDashLine());
        String remark = requestModel.getRemark();

        //要货备注
        if (remark != null && !remark.equals("")) {
            result.add(getResourceString(StringIds.mark_str) + remark + printer.newlineStr);
        }

        // The footer total uses the model's own total amount, or *** when it is missing; the item
        // count is the length of the items array.
        BigDecimal totalAmount = requestModel.getTotalAmount();
        String totalFundsStr = "***";
        if (totalAmount != null) {
            totalFundsStr = CommonUtilKt.toNumString(totalAmount);
        }

        result.add(getResourceString(StringIds.flow_request_all) + requestModel.getItems().length + getResourceString(StringIds.flow_request_1_str) + totalQuantity + getResourceString(StringIds.flow_request_2_str) + totalFundsStr + printer.newlineStr);

        return result;
    }


    /**
     * Synchronized so two calls on the same ticket do not interleave their printer, formatter and
     * column state.
     */
    public synchronized ArrayList<String> generate(BasePrinter pr) {
        this.printer = pr;
        printUtil = new ReceiptFormatter(this.printer);
        calculateColumns();
        return buildLines();
    }
}
