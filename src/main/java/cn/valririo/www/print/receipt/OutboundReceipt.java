/*
 * Builds the printable lines of an outbound receipt: a header with company title, outbound time
 * and optional supplier, a product table with outbound price, quantity and subtotal, then total
 * quantity, total amount and an optional remark. buildPrintStrings sets the column widths from
 * maxLineLen and stores the printer and a new formatter before it calls buildAllLines, because
 * every builder reads those fields. Prices, subtotals and the total amount become *** unless
 * amountVisible is true or displayMode is neither 0 nor 1. Quantities are printed in every mode.
 */
package cn.valririo.www.print.receipt;

import android.text.TextUtils;

import cn.valririo.www.app.RamStatic;
import cn.valririo.www.mo.Product;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.SdkSupplier;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 出库回执小票打印模板
 */
public class OutboundReceipt extends PrintTemplate {

    private int displayMode; // 为 0、1 且金额不可见时隐藏金额
    private boolean amountVisible; // 金额是否可见

    private SdkSupplier sdkSupplier; // 供应商
    private int supplierType; // 为 1 时打印供应商
    private String remark; // 备注

    private List<Product> products; // 商品列表
    private int nameWidth;
    private int priceWidth;
    private int qtyWidth;
    /**
     * Width of the subtotal column.
     */
    private int totalWidth;

    /**
     * Rewritten by appendProductRow for each row and read by buildProductTable after the loop.
     */
    String productHeaderTemplate;
    String productHeaderLine;

    /**
     * Delegates so that both entry points go through the same set-up steps.
     */
    @Override
    public List toPrintStrings(BasePrinter printer) {
        return buildPrintStrings(printer);
    }

    /**
     * The method writes the shared printer, formatter and width fields, and synchronized stops two
     * calls on one instance from mixing them.
     */
    public synchronized ArrayList<String> buildPrintStrings(BasePrinter printer) {
        initColumnWidths();
        this.printer = printer;
        this.printUtil = new ReceiptFormatter(this.printer);

        return buildAllLines();
    }

    /**
     * When called directly, this depends on buildPrintStrings having already set printer,
     * printUtil and the column widths.
     */
    public ArrayList<String> buildAllLines() {
        ArrayList<String> result = new ArrayList<String>();
        result.addAll(buildHeader());
        result.addAll(buildProductTable());
        result.addAll(buildSummary());
        // Three newline entries close the list after the summary.
        result.add(this.printer.newlineStr);
        result.add(this.printer.newlineStr);
        result.add(this.printer.newlineStr);
        return result;
    }

    private ArrayList<String> buildHeader() {
        ArrayList<String> result = new ArrayList<String>();

        String company;
        // The title line is added only when a user is loaded. Without one, the receipt starts at
        // the outbound time.
        if (RamStatic.sdkUser != null) {
            company = RamStatic.sdkUser.getCompany();
            List<String> companyLines = this.printUtil.centerLine(company + getResourceString(cn.valririo.www.constant.ResourceIds.StringIds.outbound_receipt));
            result.addAll(companyLines);
        }

        // The time printed is the moment of building, not a time stored on the outbound record.
        result.add("出库时间:" + DateUtil.getNowDateTimeStr());
        result.add(this.printer.newlineStr);

        // When supplierType is 1, sdkSupplier is dereferenced and must be set.
        if (supplierType == 1) {
            result.add("供货商:" + sdkSupplier.getName());
            result.add(this.printer.newlineStr);
        }

        return result;
    }

    private ArrayList<String> buildSummary() {
        ArrayList<String> result = new ArrayList<String>();

        BigDecimal totalQty = BigDecimal.ZERO;
        BigDecimal totalAmount = BigDecimal.ZERO;

        // Both totals add up over every product. For example, qty 2 at 3.5 and qty 1 at 4 give a
        // total quantity of 3 and a total amount of 11.
        for (Product product : products) {
            totalQty = totalQty.add(product.getQty());
            totalAmount = totalAmount.add(product.getQty().multiply(product.getOutboundPrice()));
        }

        result.add("总量:" + DecimalUtil.formatTotal(totalQty));
        result.add(this.printer.newlineStr);

        String totalAmountText;
        // For example, displayMode 0 with amountVisible false prints ***, while displayMode 2
        // prints the amount even when amountVisible is false.
        if (amountVisible || (displayMode != 0 && displayMode != 1)) {
            totalAmountText = DecimalUtil.formatTotal(totalAmount);
        } else {
            totalAmountText = "***";
        }
        result.add("总金额:" + totalAmountText);
        result.add(this.printer.newlineStr);

        if (!TextUtils.isEmpty(remark)) {
            result.add(getResourceString(cn.valririo.www.constant.ResourceIds.StringIds.remark) + ":" + remark);
        }

        return result;
    }

    private ArrayList<String> buildProductTable() {
        ArrayList<String> result = new ArrayList<String>();

        StringBuilder productsStrBuilder = new StringBuilder(320);

        for (Product product : products) {
            String outboundPrice = DecimalUtil.formatNumber(product.getOutboundPrice());
            String outboundQty = DecimalUtil.formatNumber(product.getQty());
            // The subtotal is quantity times outbound price. It is computed before masking, and
            // masking only decides whether it is shown.
            String subtotal = DecimalUtil.formatTotal(product.getQty().multiply(product.getOutboundPrice()));

            String fOutboundPrice;
            String fSubtotal;
            if (amountVisible || (displayMode != 0 && displayMode != 1)) {
                fOutboundPrice = outboundPrice;
                fSubtotal = subtotal;
            } else {
                fOutboundPrice = "***";
                fSubtotal = "***";
            }

            appendProductRow(productsStrBuilder,
                    product.getSdkProduct().getName(),
                    fOutboundPrice,
                    outboundQty,
                    fSubtotal);
        }

        String productStr = this.printUtil.buildAlternatingLine() + this.productHeaderLine + productsStrBuilder.toString() + this.printUtil.buildAlternatingLine();
        result.add(productStr);

        return result;
    }

    private void initColumnWidths() {
        // Only lines of up to 32 characters and lines of exactly 48 set the widths here. With any
        // other length, the widths keep their current values.
        if (maxLineLen <= 32) {
            nameWidth = 12;
            priceWidth = 6;
            qtyWidth = 4;
            totalWidth = 6;
        } else if (maxLineLen == 48) {
            nameWidth = 18;
            priceWidth = 6;
            qtyWidth = 6;
            totalWidth = 6;
        }
    }

    private void appendProductRow(StringBuilder productsStrBuilder, String name, String price, String qty, String subtotal) {
        if (maxLineLen <= 32) {
            // The narrow template has no gaps between the name and price, or between quantity and
            // subtotal, so the padding widths alone separate those columns.
            productHeaderTemplate = "#{商品名称}#{出库价}  #{出库量}#{小计}";
            productHeaderLine = "商品名称    出库价  数量  小计\n";
        } else {
            productHeaderTemplate = "#{商品名称}    #{出库价}   #{出库量}   #{小计}";
            productHeaderLine = "商品名称              出库价   出库量     小计\n";
        }

        // Price, quantity and subtotal are right-padded into their columns before the name slot is
        // filled.
        String totalLineStr = productHeaderTemplate
                .replace("#{出库价}", StringUtil.flushRight(' ', priceWidth, price, printer))
                .replace("#{出库量}", StringUtil.flushRight(' ', qtyWidth, qty, printer))
                .replace("#{小计}", StringUtil.flushRight(' ', totalWidth, subtotal, printer));

        // A name wider than nameWidth, as measured by the printer, is split into pieces of
        // nameWidth. The first piece goes on the row with the figures, and each later piece gets
        // its own line padded to maxLineLen - 2.
        if (StringUtil.getWidth(name, printer) > nameWidth) {
            // 商品名换行显示
            List<String> nameLines = this.printUtil.splitTextNoStyle(name, nameWidth);
            for (int i = 0; i < nameLines.size(); i++) {
                if (i == 0) {
                    String nameTemp = nameLines.get(0);
                    if (StringUtil.getWidth(nameTemp, printer) < nameWidth) {
                        nameTemp = nameTemp + " ";
                    }

                    String resultStr = totalLineStr.replace("#{商品名称}",
                            StringUtil.flushLeft(nameWidth, nameTemp, printer));
                    // Unlike the appointment receipt, rows print double height only on lines wider
                    // than 32 characters, and narrow lines print at normal height.
                    if (maxLineLen > 32) {
                        productsStrBuilder.append(printer.heightDoubleStr);
                        productsStrBuilder.append(resultStr);
                        productsStrBuilder.append(printer.resetTag);
                        productsStrBuilder.append(printer.newlineStr);
                    } else {
                        productsStrBuilder.append(resultStr);
                        productsStrBuilder.append(printer.newlineStr);
                    }
                } else {
                    String nameExceptFirst = StringUtil.flushLeft(maxLineLen - 2,
                            nameLines.get(i), printer);
                    if (maxLineLen > 32) {
                        nameExceptFirst = printer.heightDoubleStr + nameExceptFirst + printer.resetTag;
                    }
                    productsStrBuilder.append(nameExceptFirst);
                    productsStrBuilder.append(printer.newlineStr);
                }
            }
        } else {
            // 商品不换行显示
            String resultStr = totalLineStr.replace("#{商品名称}", StringUtil.flushLeft(nameWidth, name, printer));
            if (maxLineLen > 32) {
                productsStrBuilder.append(printer.heightDoubleStr);
                productsStrBuilder.append(resultStr);
                productsStrBuilder.append(printer.resetTag);
                productsStrBuilder.append(printer.newlineStr);
            } else {
                productsStrBuilder.append(resultStr);
                productsStrBuilder.append(printer.newlineStr);
            }
        }
    }
}
