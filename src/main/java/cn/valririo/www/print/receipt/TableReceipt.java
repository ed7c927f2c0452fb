/*
 * Builds a table receipt, or a beauty receipt in work mode 5, from either a hung order or a saved
 * ticket. The constructor used sets type to 0 or 1, and buildLines uses it to choose
 * buildHangLines or buildTicketLines. Each buildLines call sets the printer and formatter, loads
 * the template and column widths, resets the running totals, parses the item template and sorts
 * the products. The chosen path then fills the placeholders step by step and splits the text into
 * printer lines. The template, printer and totals are inherited fields that each synchronized call
 * rewrites.
 */
package cn.valririo.www.print.receipt;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.db.CashierDao;
import cn.valririo.www.hangorder.ManagerHangReceipt;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.HangTicket;
import cn.valririo.www.mo.Product;
import cn.valririo.www.mo.SocketHangOrder;
import cn.valririo.www.mo.SocketHangOrderItem;
import cn.valririo.www.mo.Ticket;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.res.R;
import cn.valririo.www.util.CommonUtilKt;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.SdkCashier;
import cn.valririo.www.vo.SdkCustomer;
import cn.valririo.www.vo.SdkTicket;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TableReceipt extends KitchenTicketPrinter {

    /**
     * 挂单获取Ticket
     */
    private HangTicket hangTicket;

    private SdkCashier cashier;

    /**
     * 0 from the hung-order constructor and 1 from the ticket constructor. It chooses the title
     * and the build path, and addStatusLines also tests it.
     */
    private int type = 1;

    @Override
    public List toPrintStrings(BasePrinter chitPrinter) {
        return buildLines(chitPrinter);
    }

    public TableReceipt(HangTicket hangTicket) {
        this.type = 0;
        this.hangTicket = hangTicket;

        List<Product> promotionProducts = new LinkedList<>();
        // Each socket item becomes a Product in the order's item order.
        for (SocketHangOrderItem item : hangTicket.getSdkSocketOrder().getItems()) {
            promotionProducts.add(ManagerHangReceipt.socketItemToProduct(item));
        }

        this.products = promotionProducts;

        long cashierUid = hangTicket.getSdkSocketOrder().getCashierUid();
        // The cashier is chosen in this order: the first row matching the order's cashier uid,
        // then a deepCopy of the logged-in cashier, then a placeholder with uid 0 whose name and
        // job number are the null text.
        List<SdkCashier> cashiers = CashierDao.getInstance().queryCashiers("uid=?", new String[]{"" + cashierUid});
        if (cashiers != null && cashiers.size() > 0) {
            this.cashier = cashiers.get(0);
        } else {
            if (RamStatic.cashierData.getLoginCashier() != null) {
                this.cashier = RamStatic.cashierData.getLoginCashier().deepCopy();
            } else {
                this.cashier = new SdkCashier(0);
                cashier.setName(getResourceString(R.string.null_str));
                cashier.setJobNumber(getResourceString(R.string.null_str));
            }
        }

        // The hang lines read the amounts, the customer and the product prices from a ticket, so
        // one is made from the order's, as the hang client makes one for its table receipt.
        SocketHangOrder order = hangTicket.getSdkSocketOrder();
        SdkTicket sdkTicket = new SdkTicket(order.getUid());
        sdkTicket.setSdkCustomer(order.getSdkCustomer());
        sdkTicket.setTotalAmount(order.getNetAmount());
        sdkTicket.setTaxFee(order.getTaxFee());
        sdkTicket.setServiceFee(order.getServiceFee());
        // A null order discount is replaced by FULL_DISCOUNT. Every other value is used as it is.
        sdkTicket.setDiscount(order.getDiscount() == null ? DecimalUtil.FULL_DISCOUNT : order.getDiscount());
        // Only the SdkTicket is filled in; the other ticket arguments are null or 0.
        this.ticket = new Ticket(sdkTicket, null, null, null, null, 0, 0);
    }

    public TableReceipt(Ticket ticket, List<Product> products) {
        this.type = 1;
        this.ticket = ticket;
        this.products = products;

        // Same fallback as the hung-order constructor, except that it starts from a deepCopy of
        // the ticket's own cashier instead of a database lookup.
        SdkCashier tmpCashier = ticket.getSdkTicket().getSdkCashier();
        if (tmpCashier != null) {
            this.cashier = tmpCashier.deepCopy();
        } else {
            if (RamStatic.cashierData.getLoginCashier() != null) {
                this.cashier = RamStatic.cashierData.getLoginCashier().deepCopy();
            } else {
                this.cashier = new SdkCashier(0);
                cashier.setName(getResourceString(R.string.null_str));
                cashier.setJobNumber(getResourceString(R.string.null_str));
            }
        }

        AppLog.printLong("XXXXXXX TableReceiptJobNew");
    }

    /**
     * 加载小票模板
     */
    private void initTemplate() {
        AppLog.printLong("DDDDDD maxLineLen:" + maxLineLen);
        // A non-empty custom template overrides the built-in one and turns on advanced mode.
        // Advanced mode drops the built-in title in buildLines and changes the last argument of
        // customerReplace. Otherwise a maxLineLen of 32 selects the 58 template and any other
        // width selects the 80 template.
        String customTemplate = getAdvancedTemplate(5);
        if (StringUtil.isStringNotNull(customTemplate)) {
            template = customTemplate;
            isAdvancedMode = true;
        } else {
            template = maxLineLen == 32 ? AppSettings.chitPrinterTemplate58 : AppSettings.chitPrinterTemplate80;
        }

        // Non-breaking spaces are removed before calculateColumnWidths runs on the final template
        // text.
        template = CommonUtilKt.removeNbsp(template);
        calculateColumnWidths();
    }

    public ArrayList<String> buildTicketLines(String printStr) {
        SdkTicket sdkTicket = ticket.getSdkTicket();

        printStr = commonReplace(printStr);                                           // 1.公司相关信息替换
        printStr = userAddressReplace(printStr);                                      // 2.用户相关信息替换
        printStr = replaceMarkNo(printStr, getExtMarkNo(ticket.getSdkRestaurantTables(),
                ticket.getMarkNO(), sdkTicket.getSn(), ticket.getDaySeq()));        // 3.排号

        // With no payments recorded, the payment-method placeholder gets the waiting-for-payment
        // text. Otherwise it is left for the later replacement steps.
        if (ListUtil.isEmpty(ticket.getSdkTicketpayments())) {
            printStr = printStr.replace("#{支付方式}", "等待支付");
        }

        printStr = ticketReplace(ticket,sdkTicket.getSn(), printStr);                             // 6.Ticket相关信息替换
        StringBuilder productsStrSb = new StringBuilder(320);
        BigDecimal products2 = BigDecimal.ZERO;
        // products2 counts each weighed product as one and every other product by its quantity,
        // e.g. 2 cups plus a 0.8 kg weighed item give 3. printProduct still runs for every
        // product, including the uid left out of the count.
        for (Product product : products) {
            // 该特殊UID的商品不计入数量
            if (product.getSdkProduct().getUid() != 999912388869479999L) {
                products2 = products2.add(product.getSdkProduct().isWeighting() ? BigDecimal.ONE : product.getQty());
            }
            printProduct(productsStrSb, product);
        }
        printStr = fillItems(productsStrSb.toString(), printStr);                                      // 9.商品项替换
        // originalAmount and totalQuantity are reset to zero at the start of each buildLines call,
        // so totals from an earlier print do not carry into this one.
        printStr = ticketPayInfoReplace(ticket, products2, originalAmount, totalQuantity, printStr);                 // 10.Ticket相关金额信息替换
        SdkCustomer customer = sdkTicket.getSdkCustomer();
        printStr = customerReplace(customer, printStr, !isAdvancedMode);                        // 12.会员相关使用
        printStr = customerPayInfoReplace(ticket, printStr, false);                    // 13.会员相关金额信息替换
        // The member discount hint is told only whether the ticket has a customer.
        printStr = replaceMemberDiscountHint(printStr, customer != null);

        AppLog.printLong("FFFFFF printStr = " + printStr);

        ArrayList<String> lines = new ArrayList<>();
        // The lines from addReceiptLines go before every template line.
        addReceiptLines(sdkTicket, type, lines);
        /*    14.追加结尾标记*/
        String[] lineItems = (afterTicketReplace(ticket,printStr) + "\nGSKDL").split("\\n");
        for (String lineItem : lineItems) {
            if (lineItem != null) {
                lines.add(lineItem + printer.newlineStr);
            }
        }
        //删除掉GSKDL这一行
        lines.remove(lines.size() -1);
        // Customer information is added after all template lines.
        addCustomerInfo(lines);

        return lines;
    }

    /**
     * 生成挂单小票各项数据
     *
     * @param printStr 挂单模板
     * @return 小票行信息
     */
    public ArrayList<String> buildHangLines(String printStr) {
        SocketHangOrder sdkSocketHangOrder = hangTicket.getSdkSocketOrder();

        // The hung path fills the ticket fields through formatHangTicket and then runs the item,
        // amount and customer steps. It does not run the company, address, mark-number,
        // customer-pay or discount-hint steps.
        printStr = formatHangTicket(hangTicket, "", printStr);                                            // 6.Ticket相关信息替换
        StringBuilder productsStrSb = new StringBuilder(320);
        BigDecimal products2 = BigDecimal.ZERO;
        for (Product product : products) {
            // 该特殊UID的商品不计入数量
            if (product.getSdkProduct().getUid() != 999912388869479999L) {
                products2 = products2.add(product.getSdkProduct().isWeighting() ? BigDecimal.ONE : product.getQty());
            }
            printProduct(productsStrSb, product);
        }
        printStr = fillItems(productsStrSb.toString(), printStr);                                      // 9.商品项替换
        printStr = ticketPayInfoReplace(ticket, products2, originalAmount, totalQuantity, printStr);                 // 10.Ticket相关金额信息替换
        printStr = customerReplace(ticket.getSdkTicket().getSdkCustomer(), printStr, !isAdvancedMode);                        // 12.会员相关使用

        AppLog.printLong("FFFFFF printStr = " + printStr);

        ArrayList<String> lines = new ArrayList<>();
        // Status lines such as the voided or return headings go above the template text.
        addStatusLines(sdkSocketHangOrder, lines);

        /*    14.追加结尾标记*/
        printStr = printStr + "\nGSKDL";
        String[] lineItems = printStr.split("\\n");
        for (String lineItem : lineItems) {
            if (lineItem != null) {
                lines.add(lineItem + printer.newlineStr);
            }
        }
        //删除掉GSKDL这一行
        lines.remove(lines.size() -1);

        return lines;
    }

    /**
     * 添加单据状态行（退货等）
     *
     * @param sdkSocketHangOrder 挂单
     * @param lines              小票行
     */
    private void addStatusLines(SocketHangOrder sdkSocketHangOrder, ArrayList<String> lines) {
        // A type of 3 adds a reprint heading and 2 a sent heading. The voided-sale, voided-return
        // and return headings depend only on the order's reversed and refund flags.
        if (type == 3) {
            lines.addAll(printUtil.centerDashLine(getResourceString(R.string.add_print_receipt)));
        }
        if (type == 2) {
            lines.addAll(printUtil.centerDashLine(getResourceString(R.string.send_receipt)));
        }
        // 作废及退货小票
        if (sdkSocketHangOrder.getReversed() == 1) {
            if (sdkSocketHangOrder.getRefund() == 0) {
                lines.addAll(printUtil.centerLine(getResourceString(R.string.del_sale_receipt)));
                lines.add(printUtil.buildDashLine());
            } else {
                lines.addAll(printUtil.centerLine(getResourceString(R.string.del_return_receipt)));
                lines.add(printUtil.buildDashLine());
            }
        } else {
            if (sdkSocketHangOrder.getRefund() == 1) {
                lines.addAll(printUtil.centerLine(getResourceString(R.string.return_receipt)));
                lines.add(printUtil.buildDashLine());
            }
        }
    }

    /**
     * 生成小票各项数据
     *
     * @param chitPrinter 打印机
     * @return 小票行信息
     */
    public synchronized ArrayList<String> buildLines(BasePrinter chitPrinter) {
        AppLog.printLong("FFFFFF template = " + template);
        printer = chitPrinter;
        printUtil = new ReceiptFormatter(printer);
        initTemplate();
        // These running totals are reset on every call before the template is parsed and the
        // products are printed.
        totalQuantity = BigDecimal.ZERO;
        originalAmount = BigDecimal.ZERO;
        totalAttributeAmount = BigDecimal.ZERO;

        String printStr = replaceAlignMarkers(template);
        AppLog.printLong("FFFFFF printStr = " + printStr);
        // Carriage returns are stripped so that the later split on "\n" leaves no stray "\r" at
        // the end of a line.
        printStr = printStr.replace("\r", "");
        // The item template must be parsed before the products are sorted and printed into it.
        parseItemTemplate(printStr);
        sortByCategory(0);

        ArrayList<String> lines = new ArrayList<>();

        // The built-in title is added only outside advanced mode. A ticket whose refund flag is 1
        // gets the delete suffix; a hung order never does.
        if (!isAdvancedMode) {
            String title = getResourceString(R.string.table_receipt);
            if (AppSettings.workMode == 5) {
                title = getResourceString(R.string.beauty_receipt);
            }
            if (type == 0) {
                lines.addAll(printUtil.centerLine(title));
            } else {
                SdkTicket sdkTicket = ticket.getSdkTicket();
                if (sdkTicket.getRefund() == 1) {
                    lines.addAll(printUtil.centerLine(title + " -- " + getResourceString(R.string.delete)));
                } else {
                    lines.addAll(printUtil.centerLine(title));
                }
            }

            lines.add(printUtil.buildDashLine());

        }


        // Only type 1 takes the ticket path; any other value builds from the hung order.
        if (type == 1) {
            lines.addAll(buildTicketLines(printStr));
        } else {
            lines.addAll(buildHangLines(printStr));
        }


        return lines;
    }

}
