/*
 * Renders one sales ticket and its product lines as printable text lines. The constructor stores a
 * deepCopy of each product in its own list. toPrintStrings sets the printer and formatter, then
 * buildLines adds, in order: the title and the ticket, guider, customer and warehouse lines; a
 * product table whose widths depend on the barcode and unit settings; the totals; the paid amount
 * with the summary from getPaymentSummary; the customer balances; a signature line; the store
 * contact, instructions and remark; and finally a newline and form feed. AppSettings flags read at
 * print time decide which optional lines appear.
 */
package cn.valririo.www.print.receipt;

import cn.valririo.www.app.AppConstants;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.constant.ResourceIds.StringIds;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.Product;
import cn.valririo.www.mo.Ticket;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.SdkCustomer;
import cn.valririo.www.vo.SdkCustomerPayMethod;
import cn.valririo.www.vo.SdkGuider;
import cn.valririo.www.vo.SdkProduct;
import cn.valririo.www.vo.SdkTicket;
import cn.valririo.www.vo.SdkTicketPayment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 销售单据打印
 */
public class SaleReceiptPrinter extends PrintTemplate {

    private Ticket ticket;
    private List<Product> products;
    /**
     * A newline followed by a form feed, added as the final entry to end the receipt.
     */
    private static final byte[] lineBreaks = new byte[]{'\n', '\f'};

    /**
     * products must be a List of Product: any other list element throws ClassCastException inside
     * the loop, and a null list throws NullPointerException.
     */
    public SaleReceiptPrinter(Ticket ticket, Object products) {
        this.ticket = ticket;
        List<Product> products2 = new LinkedList<Product>();
        for (Product p : (List<Product>) products) {
            products2.add(p.deepCopy());
        }
        this.products = products2;
    }

    @Override
    public synchronized List<String> toPrintStrings(BasePrinter printer) {
        this.printer = printer;
        printUtil = new ReceiptFormatter(printer);
        ArrayList<String> strings = new ArrayList<String>();
        buildLines(strings);
        return strings;
    }


    /**
     * Running sum of product quantities for the totals row; it is reset before each product table.
     */
    private BigDecimal totalQty = BigDecimal.ZERO;

    /**
     * 根据销售完整信息填写打印字段
     */
    private ArrayList<String> buildLines(ArrayList<String> lines) {
        // A null ticket adds nothing, so the caller gets an empty list.
        if (ticket != null) {
            SdkTicket sdkTicket = ticket.getSdkTicket();
            // The company name with a trailing dash, or an empty prefix when RamStatic.sdkUser is
            // null.
            String company = RamStatic.sdkUser != null ? RamStatic.sdkUser.getCompany() + "-" : "";

            String printAbstract = getResourceString(StringIds.pin_print_sale_order);


            // Title choice: reversed with refund 0 gives the deleted-sale title; reversed with any
            // other refund gives deleted-return; not reversed with refund 1 gives the return
            // title; otherwise the default sale title is kept.
            if (sdkTicket.getReversed() == 1) {
                if (sdkTicket.getRefund() == 0) {
                    printAbstract = getResourceString(StringIds.del_sale_receipt);
                } else {
                    printAbstract = getResourceString(StringIds.del_return_receipt);
                }
            } else if (sdkTicket.getRefund() == 1) {
                printAbstract = getResourceString(StringIds.return_receipt);
            }

            lines.addAll(printUtil.centerBoldLine(company + printAbstract));

            lines.add(printer.newlineStr);

            lines.add(getResourceString(StringIds.pin_print_water_number) + ":" + sdkTicket.getSn() + spaces(7) +
                    getResourceString(StringIds.pin_print_sale_date) + ":" + sdkTicket.getDatetime() +
                    printer.newlineStr);


            SdkGuider sdkGuider = ticket.getSdkGuider();
            String pinLines2 = getResourceString(StringIds.pin_print_guider) + ":";
            // A null guider, or one with uid 0, prints the guider_null text; otherwise the line
            // shows name/job number.
            if (sdkGuider == null || sdkGuider.getUid() == 0) {
                pinLines2 += getResourceString(StringIds.guider_null);
            } else {
                pinLines2 += sdkGuider.getName() + "/" + sdkGuider.getJobNumber();
            }
            String pinLines3 = "";
            // With the cashier flag off, pinLines3 stays empty and the guider line ends in ten
            // trailing spaces.
            if (AppSettings.isPinPrintCashier()) {
                pinLines3 = getResourceString(StringIds.pin_print_customer_cashier) + ":" + sdkTicket.getSdkCashier().getName();
            }

            lines.add(pinLines2 + spaces(10) + pinLines3 +
                    printer.newlineStr);

            SdkCustomer sdkCustomer = sdkTicket.getSdkCustomer();
            // Contact lines print only for a customer with a non-zero uid; uid 0 is treated like
            // no customer.
            if (sdkCustomer != null && sdkCustomer.getUid() != 0) {
                String pinLines4 = "";
                if (AppSettings.isPinPrintCustomerName()) {
                    pinLines4 = getResourceString(StringIds.pin_print_customer_name) + ":" + sdkCustomer.getName();
                }

                if (AppSettings.isPinPrintCustomerPhone()) {
                    // leadingGap adds ten spaces only after a non-blank name part, so a phone
                    // printed alone starts the line.
                    pinLines4 += leadingGap(pinLines4) + getResourceString(StringIds.pin_print_customer_phone) + ":" + sdkCustomer.getTel();
                }

                // With both name and phone flags off, pinLines4 is empty and no line is added.
                if (!StringUtil.isBlank(pinLines4)) {
                    lines.add(pinLines4 + printer.newlineStr);
                }


                // The address gets its own line and does not depend on whether the name or phone
                // was printed.
                if (AppSettings.isPinPrintCustomerAddress()) {
                    String pinLines5 = getResourceString(StringIds.pin_print_customer_address) + ":" + sdkCustomer.getAddress();
                    lines.add(pinLines5 + printer.newlineStr);
                }
            }

            String stokeFlowType ="";
            // Stock flow type 1 maps to the normal-billing text and 2 to picking-billing; any
            // other value leaves the label empty.
            if (1 == (ticket.getStockFlowType())) {
                stokeFlowType = ManagerApp.getInstance().getString(StringIds.normal_billing);
            } else if (2 == (ticket.getStockFlowType())) {
                stokeFlowType = ManagerApp.getInstance().getString(StringIds.picking_billing);
            }

            lines.add(getResourceString(StringIds.warehouse)+":"+ticket.getWarehouseUserName()+
                    spaces(10)+getResourceString(StringIds.stock_flow_type)+":"+stokeFlowType+printer.newlineStr);
            lines.add(printUtil.buildDashLine());
            // Default widths are 26 for the name and 18 for each other column; one extra column
            // (barcode or unit) narrows them to 25 and 15, and both narrow them to 20 and 13.
            int productWidth = 26;
            int orginPriceWidth = 18;
            boolean printBarcode = AppSettings.isPinPrintBarcode();
            boolean printUnit = AppSettings.isPinPrintUnit();
            if (printBarcode && printUnit) {
                orginPriceWidth = 13;
                productWidth = 20;
            } else if (printBarcode || printUnit) {
                orginPriceWidth = 15;
                productWidth = 25;
            }

            StringBuffer line;
            line = new StringBuffer();
            // Each label is padded by its column width minus a fixed count (8 for the name, 4 for
            // the others); with orginPriceWidth 18, a four-column label plus 14 spaces fills the
            // cell.
            line.append(new StringBuffer().append(getResourceString(StringIds.pin_print_num)).append(spaces(2)).toString());
            line.append(new StringBuffer().append(getResourceString(StringIds.pin_print_product_name)).append(spaces(productWidth - 8)).toString());
            line.append(new StringBuffer().append(getResourceString(StringIds.pin_print_product_num)).append(spaces(orginPriceWidth - 4)).toString());
            line.append(new StringBuffer().append(getResourceString(StringIds.pin_print_orignal_price)).append(spaces(orginPriceWidth - 4)).toString());
            line.append(new StringBuffer().append(getResourceString(StringIds.pin_print_dst_price)).append(spaces(orginPriceWidth - 4)).toString());
            if (printBarcode) {
                line.append(new StringBuffer().append(getResourceString(StringIds.barcode)).append(spaces(11)).toString()); // alway length 15
            }
            if (printUnit) {
                line.append(new StringBuffer().append(getResourceString(StringIds.unit)).append(spaces(orginPriceWidth - 4)).toString());
            }
            line.append(new StringBuffer().append(getResourceString(StringIds.pin_print_total_amount)).append(spaces(orginPriceWidth - 4)).append(printer.newlineStr).toString());
            AppLog.printLong("zhangsan......" + line.toString());
            lines.add(line.toString());

            // The reset keeps a second toPrintStrings call from adding onto the previous total.
            totalQty = BigDecimal.ZERO;
            for (int j = 0; j < products.size(); j++) {
                Product product = products.get(j);
                // Each product's qty must be non-null, because BigDecimal.add throws on null.
                totalQty = totalQty.add(product.getQty());
                line = new StringBuffer();
                SdkProduct sdkProduct = product.getSdkProduct();

                String originalPrice;
                String dstPrice;
                originalPrice = DecimalUtil.formatMoney(sdkProduct.getSellPrice());
                // A product flagged to disable discounts shows "--" as its effective price; others
                // show amount divided by quantity, so amount 30 over qty 3 gives 10 as formatted
                // by formatMoney.
                if (!sdkProduct.isDisableDiscountProduct()) {
                    dstPrice = DecimalUtil.formatMoney(DecimalUtil.divide(product.getAmount(), product.getQty()));
                } else {
                    dstPrice = "--";
                }

                // Row numbers start at 1, and the padding makes number plus spaces span 6 columns
                // for rows 1 to 999 (e.g. "12" plus 4 spaces); row 1000 and above get no padding.
                line.append(j + 1);
                if (j + 1 < 10) {
                    line.append(spaces(5));
                } else if (10 <= j + 1 && j + 1 < 100) {
                    line.append(spaces(4));
                } else if (100 <= j + 1 && j + 1 < 1000) {
                    line.append(spaces(3));
                }

                String productName = sdkProduct.getName();
                int productWidthTemp = StringUtil.getWidth(productName, printer);
                String spaceLine = "";
                // A name wider than its column ends the line, and the quantity then starts on a
                // new line after 6 + productWidth spaces, under its header.
                if (productWidthTemp <= productWidth) {
                    line.append(productName + spaces(productWidth - productWidthTemp));
                } else {
                    line.append(productName + printer.newlineStr);
                    String spaceLine2 = spaces(5 + 1 + productWidth);
                    spaceLine = spaceLine2;
                }

                // Holds the formatted quantity, which is left-aligned in an orginPriceWidth cell.
                String originalPriceStr = DecimalUtil.formatQuantity(product.getQty());
                // The padding is the column width minus the printed width; a wider value gets no
                // padding because spaces returns an empty string for zero or negative counts.
                line.append(spaceLine + originalPriceStr + spaces((orginPriceWidth - StringUtil.getWidth(originalPriceStr, printer))));
                line.append(originalPrice + spaces(orginPriceWidth - StringUtil.getWidth(originalPrice, printer)));
                line.append(dstPrice + spaces(orginPriceWidth - StringUtil.getWidth(dstPrice, printer)));

                // Cleared so the wrap indent from a long name is not applied a second time.
                spaceLine = "";
                if (printBarcode) {
                    String barcode = sdkProduct.getBarcode();
                    int fixedWidth = 15;
                    int barcodeWidth = StringUtil.getWidth(barcode, printer);
                    // A barcode wider than 15 ends the line, and the next cell is indented by 6 +
                    // productWidth + three price columns + 15 to stay aligned; e.g. with both
                    // options on, that is 6 + 20 + 39 + 15 = 80 spaces.
                    if (barcodeWidth > fixedWidth) {
                        line.append(barcode + printer.newlineStr);
                        spaceLine = spaces(5 + 1 + productWidth + orginPriceWidth * 3 + fixedWidth);
                    } else {
                        line.append(sdkProduct.getBarcode() + spaces(fixedWidth - barcodeWidth));
                    }
                }

                // After a barcode wrap, the unit cell takes the indent if it prints; otherwise the
                // total does, and the indent is cleared once used.
                if (printUnit) {
                    String unitName = getProductUnit(sdkProduct);
                    line.append(spaceLine + unitName + spaces(orginPriceWidth - StringUtil.getWidth(unitName, printer)));
                    spaceLine = "";
                }

                String totalAmount = DecimalUtil.formatMoney(product.getAmount());
                line.append(spaceLine + totalAmount + spaces(orginPriceWidth - StringUtil.getWidth(totalAmount, printer)));
                line.append(printer.newlineStr);
                AppLog.printLong("printpinjob......" + line.toString());
                lines.add(line.toString());
            }
            lines.add(printUtil.buildDashLine());
            line = new StringBuffer();
            // The label is followed by 5 + 1 + productWidth − 6 = productWidth spaces, then
            // totalQty as BigDecimal.toString (so a scale like 3.00 shows as stored), then 100 −
            // productWidth − orginPriceWidth spaces, which is 56 with the defaults.
            line.append(getResourceString(StringIds.pin_print_all_amount) + ":" + spaces(5 + 1 + productWidth - 6) + totalQty + spaces(100 - productWidth - orginPriceWidth));
            line.append("\uffe5" + DecimalUtil.formatMoney(sdkTicket.getTotalAmount()) + printer.newlineStr);
            lines.add(line.toString());

            lines.add(printUtil.buildDashLine());
            // The payment summary comes from getPaymentSummary, which needs the ticket's payment
            // list to be non-null.
            lines.add(getResourceString(StringIds.pin_print_take_money) + ":\uffe5" + DecimalUtil.formatMoney(ticket.getTakeMoney()) +
                    spaces(7) + getResourceString(StringIds.pin_print_pay_type) + ":" +
                    getPaymentSummary() + printer.newlineStr);

            lines.add(printUtil.buildDashLine());

            // Balance lines check only for a non-null customer, so unlike the contact lines above
            // they can print for a uid-0 customer.
            if (sdkCustomer != null) {
                String customerInfo = "";
                if (AppSettings.isPinPrintRemain()) {
                    customerInfo += getResourceString(StringIds.pin_print_customer_money) + ":\uffe5" + DecimalUtil.formatMoney(sdkCustomer.getMoney());
                }

                // Points print for a sale, or for a refund whose sell ticket uid is 0 while the
                // customer has a point value.
                if (AppSettings.isPinPrintCustomerPoint() &&
                        (sdkTicket.getRefund() == 0 || (ticket.getSellTicketUid() == 0 && sdkCustomer.getPoint() != null))) {
                    String point = DecimalUtil.formatQuantity(sdkCustomer.getPoint());
                    customerInfo += leadingGap(customerInfo) + getResourceString(StringIds.pin_print_customer_point) + ":" + point;
                }

                if (AppSettings.isPinPrintCustomerArrearage()) {
                    BigDecimal amount = BigDecimal.ZERO;
                    // 首个支付方式编码为 -600 时计入收款金额
                    if (ticket.getSdkTicketpayments() != null && !ticket.getSdkTicketpayments().isEmpty() && ticket.getSdkTicketpayments().get(0).getPayMethodCode() == SdkCustomerPayMethod.CODE_HANGING) {
                        amount = amount.add(ticket.getTakeMoney());
                    }

                    // A null arrears amount counts as zero; e.g. a first payment with the hanging
                    // code, take money 50 and arrears 20 prints 70.
                    amount = amount.add(sdkCustomer.getAmountInArrear() == null ? BigDecimal.ZERO : sdkCustomer.getAmountInArrear());
                    String amountInArrear = DecimalUtil.formatQuantity(amount);
                    customerInfo += leadingGap(customerInfo) + getResourceString(StringIds.amount_arrear) + "\uffe5" + amountInArrear;
                }

                if (!StringUtil.isBlank(customerInfo)) {
                    lines.add(customerInfo + printer.newlineStr);
                }
            }


            // A fixed signature line with blank fields for the biller, the picker, the deliverer
            // and the recipient.
            String deliveryMen = "开单人：                配货员：              送货员：";
            deliveryMen += "               收件人签名:                 ";
            lines.add(deliveryMen + printer.newlineStr);


            // 门店电话和地址
            if (RamStatic.sdkUser != null) {
                // The phone and the address share one line, separated by four spaces.
                if (AppSettings.isPinPrintStoreAddress()) {
                    String tel = getResourceString(StringIds.pin_print_store_phone) + ":" + RamStatic.sdkUser.getTel();

                    String addr = "    " + getResourceString(StringIds.pin_print_store_address) + ":" + RamStatic.sdkUser.getAddress();
                    lines.add(tel + addr + printer.newlineStr);
                }
            }

            //退换货说明
            if (AppSettings.isReturnExchangeInstructions()) {
                lines.add(getResourceString(StringIds.pin_print_return_exchange_instructions) + ":" + AppSettings.getPinInstructions() + printer.newlineStr);
            }

            //单据备注
            String remark = ticket.getRemark();
            // A null or empty remark adds no line.
            if (remark != null && !remark.equals("")) {
                lines.add(getResourceString(StringIds.remark) + ":" + ticket.getRemark() + printer.newlineStr);
            }

            // Both bytes are ASCII, so decoding with the platform charset gives exactly a newline
            // followed by a form feed.
            lines.add(new String(lineBreaks));
        }
        return lines;
    }

    /**
     * Returns n spaces; zero or a negative n gives an empty string, which the layout relies on
     * when a value is wider than its column.
     */
    private String spaces(int n) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < n; ++i) {
            sb.append(' ');
        }

        return sb.toString();
    }

    /**
     * Returns ten spaces before a field only when earlier text exists, so a field that starts the
     * line is not indented.
     */
    private String leadingGap(String field) {
        return StringUtil.isBlank(field) ? "" : spaces(10);
    }

    /**
     * Joins the payments as name, colon, currency symbol and formatted amount, separated by
     * commas, then adds points redeemed as money when that amount is positive. The payment list
     * must be non-null. Methods other than the four named in-store ones take the display name of
     * the pay method whose code matches, or keep their raw name when none matches.
     */
    public final String getPaymentSummary() {
        StringBuilder summary = new StringBuilder(32);
        List<SdkTicketPayment> payment = ticket.getSdkTicketpayments();
        int paidCount = payment.size();
        BigDecimal checkAmount = BigDecimal.ZERO;
        for (int i = 0; i < paidCount; ++i) {
            SdkTicketPayment p = payment.get(i);
            String name = p.getPayMethod();
            // Matching ignores case; jdpayInStore and posScanJdPay both map to the same jdpay
            // label.
            if (name.equalsIgnoreCase("alipayInStore")) {
                name = ManagerApp.getInstance().getString(StringIds.alipay);
            } else if (name.equalsIgnoreCase("wxpayInStore")) {
                name = ManagerApp.getInstance().getString(StringIds.wxpay);
            } else if (name.equalsIgnoreCase("jdpayInStore")) {
                name = ManagerApp.getInstance().getString(StringIds.jdpay);
            } else if (name.equalsIgnoreCase("posScanJdPay")) {
                name = ManagerApp.getInstance().getString(StringIds.jdpay);
            } else {
                Integer code = p.getPayMethodCode();
                // The loop does not stop at the first match, so when several pay methods share a
                // code, the last one's name is used.
                for (SdkCustomerPayMethod cpm : RamStatic.allPayMethods) {
                    if (cpm.getCode().equals(code)) {
                        name = cpm.getDisplayName();
                    }
                }
            }

            checkAmount = checkAmount.add(p.getAmount());
            summary.append(name + ":" + AppConstants.currencySymbol
                    + DecimalUtil.formatMoney(p.getAmount()));
            // The comma goes only between payments, never after the last one.
            if (i != paidCount - 1) {
                summary.append(",");
            }
        }

        // Positive point money is added with a leading comma and as BigDecimal.toString, not
        // formatMoney; with no payments, the summary then starts with that comma.
        BigDecimal money = ticket.getAppliedMoneyFromCustomerPoint();
        if (money != null && money.compareTo(BigDecimal.ZERO) > 0) {
            summary.append(",");
            summary.append(getResourceString(StringIds.point_ex_money_str) + AppConstants.currencySymbol +
                    money);
        }
        return summary.toString();
    }
}
