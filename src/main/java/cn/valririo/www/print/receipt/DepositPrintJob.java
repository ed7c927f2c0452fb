/*
 * Builds the text lines of a product deposit receipt: a centered title, then cashier, customer and
 * time lines, a dash rule, and a two-column table of product names and quantities with an optional
 * remark. toPrintStrings must run first, because it stores the printer and creates the
 * ReceiptFormatter that the line builders read. The int field type picks the title, the quantity
 * column label and how each quantity is formatted. Item rows come either from a single product or
 * from each item of a deposit record.
 */
package cn.valririo.www.print.receipt;

import android.text.TextUtils;

import cn.valririo.www.constant.ResourceIds;
import cn.valririo.www.mo.Product;
import cn.valririo.www.mo.SdkProductDeposit;
import cn.valririo.www.mo.SdkProductDepositItem;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.SdkCashier;
import cn.valririo.www.vo.SdkCustomer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DepositPrintJob extends PrintTemplate {
    private int type;
    private SdkCashier sdkCashier;
    private SdkProductDeposit productDeposit;
    private Product product;
    private BigDecimal totalQty;
    private String remark;
    private SdkCustomer sdkCustomer;
    private int nameMaxWidth;

    @Override
    public List<String> toPrintStrings(BasePrinter printer) {
        this.printer = printer;
        printUtil = new ReceiptFormatter(printer);
        ArrayList<String> printStr = new ArrayList<>();
        printStr.addAll(buildHeaderLines());
        //商品信息
        List<String> items = buildItemLines();
        printStr.addAll(items);

        return printStr;
    }

    public ArrayList<String> buildHeaderLines() {
        ArrayList<String> lines = new ArrayList<>();
        // Only type 1 gets the deposit title; every other value, including 2 and 3, prints the
        // take title.
        if (type == 1) {
            lines.addAll(printUtil.centerLine(getResourceString(ResourceIds.StringIds.deposit_print_title)));
        } else {
            lines.addAll(printUtil.centerLine(getResourceString(ResourceIds.StringIds.deposit_take_print_title)));
        }
        //收银员
        String cashierIns = sdkCashier.getName() + "-" + sdkCashier.getJobNumber();
        lines.add(getResourceString(ResourceIds.StringIds.cashier_str) + cashierIns + printer.newlineStr);
        //顾客
        String custInfo = "";
        // With no customer, the label is still printed, followed by nothing.
        if (sdkCustomer != null) {
            custInfo = sdkCustomer.getName() + "-" + sdkCustomer.getNumber();
        }
        lines.add(getResourceString(ResourceIds.StringIds.customer_str) + custInfo + printer.newlineStr);
        //日期
        lines.add(getResourceString(ResourceIds.StringIds.time_str) + ": " + DateUtil.getNowDateTimeStr() + printer.newlineStr);
        lines.add(printUtil.buildDashLine());
        return lines;
    }

    private ArrayList<String> buildItemLines() {
        ArrayList<String> lines = new ArrayList<>(2);
        String name = getResourceString(ResourceIds.StringIds.deposit_print_product_name);
        String depositNum = "";
        // Any type other than 1, 2 or 3 leaves the quantity column header empty.
        if (type == 1) {
            depositNum = getResourceString(ResourceIds.StringIds.qty);
        } else if (type == 2) {
            depositNum = getResourceString(ResourceIds.StringIds.deposit_print_add_surplus);
        } else if (type == 3) {
            depositNum = getResourceString(ResourceIds.StringIds.customer_detail_deposit_take);
        }

        lines.addAll(printUtil.twoColumnLine(name, depositNum));

        // A single product takes precedence, and the deposit's item list is used only when product
        // is null; with both null, only the column header and remark are printed.
        if (product != null) {
            String productName = product.getSdkProduct().getName();
            addItemLine(lines, productName, product.getQty());
        } else if (productDeposit != null) {
            List<SdkProductDepositItem> depositItems = productDeposit.getItems();
            for (SdkProductDepositItem depositItem : depositItems) {
                String productName = depositItem.getProductName();
                BigDecimal depositQty = depositItem.getDepositQuantity();
                addItemLine(lines, productName, depositQty);
            }
        }

        // TextUtils.isEmpty is true for both null and empty text, so neither produces a remark
        // line.
        if (!TextUtils.isEmpty(remark)) {
            lines.add(getResourceString(ResourceIds.StringIds.remark) + ": " + remark + printer.newlineStr);
        }
        return lines;
    }

    private void addItemLine(ArrayList<String> lines, String productName, BigDecimal qty) {
        String qtyStr = "";
        if (type == 1) {
            qtyStr = DecimalUtil.formatDecimal(qty);
        } else if (type == 2) {
            // Type 2 prints each row's quantity against the overall totalQty, in the form
            // quantity/total.
            qtyStr = DecimalUtil.formatDecimal(qty) + "/" + DecimalUtil.formatDecimal(totalQty);
        } else if (type == 3) {
            qtyStr = DecimalUtil.formatDecimal(qty);
        }
        // A name wider than nameMaxWidth would collide with the quantity, so it takes a full line
        // of its own and the quantity goes right-aligned on the next line.
        if (StringUtil.getWidth(productName, printer) > nameMaxWidth) {
            //超出行最长，左对齐第一行，第二行右边打印数量
            lines.add(productName + printer.newlineStr);
            lines.addAll(printUtil.rightAlignLine(qtyStr));
        } else {
            lines.addAll(printUtil.twoColumnLine(productName, qtyStr));
        }
    }
}
