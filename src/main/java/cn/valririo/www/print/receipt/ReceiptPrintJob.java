/*
 * Builds the pre-print receipt for a ticket from a template. buildPrintLines checks the printer
 * against client rule 4, selects a template, fills common and address placeholders, parses the
 * item section and sorts items, then hands the text to buildReceiptLines. That method fills order,
 * item, payment and customer placeholders and splits the result into printer lines after a
 * ticket-type header. It then appends a contact block. Advanced mode is set when an advanced
 * template exists; it drops the built-in title and dash line and is passed on to customerReplace.
 */
package cn.valririo.www.print.receipt;

import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.printer.TicketPrintDispatcher;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.Product;
import cn.valririo.www.constant.ResourceIds;
import cn.valririo.www.util.CommonUtilKt;
import cn.valririo.www.vo.SdkCustomer;
import cn.valririo.www.vo.SdkTicket;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 预打印类。
 * Pre-printing class.
 */
public class ReceiptPrintJob extends TicketReceiptBuilder {

    protected ReceiptPrintJob() {
        super(null, null, 0, null);
    }

    @Override
    protected void selectTemplate() {
        // An advanced template for type 4 wins. Otherwise the line width picks the plain template:
        // one for 32-character lines, another for any other width.
        template = getAdvancedTemplate(4);
        if (template == null || template.isEmpty()) {
            template = maxLineLen == 32 ? cn.valririo.www.app.AppSettings.preTicketPrinterTemplate : cn.valririo.www.app.AppSettings.preTicketPrinterTemplate80;
        } else {
            this.isAdvancedMode = true;
        }
        template = CommonUtilKt.removeNbsp(template);
    }

    @Override
    public ArrayList<String> buildPrintLines(BasePrinter printer) {
        // Returns null rather than an empty list when the printer does not match rule 4 for the
        // ticket's tables, and toPrintStrings passes that null on.
        if (!TicketPrintDispatcher.matchesClientRule(printer, ticket.getSdkRestaurantTables(), 4)) {
            return null;
        }
        this.printer = printer;
        selectTemplate();
        this.printUtil = new ReceiptFormatter(printer);

        // Totals start at zero on each build. originalAmount and totalQuantity are later passed to
        // ticketPayInfoReplace.
        totalQuantity = BigDecimal.ZERO;
        originalAmount = BigDecimal.ZERO;
        totalAttributeAmount = BigDecimal.ZERO;

        String printStr = replaceAlignMarkers(template);
        AppLog.printLong("FFFFFF printStr = " + printStr);
        //去除回车符
        printStr = printStr.replace("\r", "");
        //模板通用文字替换
        printStr = commonReplace(printStr);
        //客户地址替换
        printStr = userAddressReplace(printStr);

        // The item template is parsed and the items sorted before buildReceiptLines prints the
        // products.
        parseItemTemplate(printStr);
        sortByCategory(0);

        ArrayList<String> printStrings = new ArrayList<>();
        if (!isAdvancedMode) {
            printStrings.addAll(printUtil.centerLine(getResourceString(ResourceIds.StringIds.pre_ticket_printer_template)));
            printStrings.add(printUtil.buildDashLine());
        }
        printStrings.addAll(buildReceiptLines(printStr));
        return printStrings;
    }

    public ArrayList<String> buildReceiptLines(String printStr) {
        SdkTicket sdkTicket = ticket.getSdkTicket();

        //去除 #{单据号} 文字
        printStr = printStr.replace("#{单据号}", "");

        // With #{单据号} removed, the printed number is the mark number built from the tables, the
        // ticket mark number, the serial number and the day sequence.
        printStr = replaceMarkNo(printStr, getExtMarkNo(ticket.getSdkRestaurantTables(), ticket.getMarkNO(), sdkTicket.getSn(), ticket.getDaySeq()));

        // 餐饮 替换 #{桌台}
        printStr = replaceTableDetails(printStr, ticket.getSdkRestaurantTables());

        //替换订单相关信息
        printStr = ticketReplace(ticket, sdkTicket.getSn(), printStr);


        printStr = replacePrepaidCards(printStr);

        BigDecimal allP = BigDecimal.ZERO;
        StringBuilder builder = new StringBuilder(320);
        // allP counts items for the summary: weighted products count 1 each and the two listed
        // uids count nothing, yet every product is still printed. Example: quantities 2 and 1 plus
        // a weighted 0.35 give 4.
        for (Product product : products) {
            if (product.getSdkProduct().getUid() == 999912388869479999L
                    || product.getSdkProduct().getUid() == 88881238886947888L) {
                //这两个商品不计入总数
            } else {
                allP = allP.add(product.getSdkProduct().isWeighting() ? BigDecimal.ONE : product.getQty());
            }

            printProduct(builder, product);
        }

        // Merges the product text built above into printStr.
        printStr = fillItems(builder.toString(), printStr);

        //全部ticket信息
        printStr = ticketPayInfoReplace(ticket, allP, originalAmount, totalQuantity, printStr);

        SdkCustomer sdkCustomer = sdkTicket.getSdkCustomer();

        //替换客户信息
        printStr = customerReplace(sdkCustomer, printStr, !isAdvancedMode);

        //客户信息替换
        printStr = customerPayInfoReplace(ticket, printStr, false);

        //是否需要显示会员折扣提示
        printStr = replaceMemberDiscountHint(printStr, sdkCustomer != null);

        //ticket最后执行替换
        printStr = afterTicketReplace(ticket, printStr);

        /**
         *订单优惠。
         */
        if (printStr.contains("#{订单优惠}")) {
            printStr = discountDetailsReplace(printStr, ticket);
        }

        AppLog.printLong("FFFFFF printStr = " + printStr);

        ArrayList<String> result = new ArrayList<>();
        // 区分正常售出、订单退货、即时退单。正常售出的不显示标题。
        addTicketTypeHeader(sdkTicket, result);

        // A marker line is appended because split drops trailing empty strings. The marker keeps
        // trailing blank lines in the array and is removed again once each piece has the printer
        // newline.
        printStr = printStr + "\nGSKDL";
        String[] array = printStr.split("\\n");
        for (String s : array) {
            if (s != null) {
                result.add(s + printer.newlineStr);
            }
        }

        result.remove(result.size() - 1); //去掉末尾的GSKDL行

        // The contact block prints only when a name, phone or address is present. The order
        // comment appears only inside that block, never on its own.
        if ((ticket.getOrderName() != null && !ticket.getOrderName().equals(""))
                || (ticket.getOrderTel() != null && !ticket.getOrderTel().equals(""))
                || (ticket.getOrderAddress() != null && !ticket.getOrderAddress().equals(""))
        ) {
            result.add(printUtil.buildDashLine());
            if (ticket.getOrderName() != null && !ticket.getOrderName().equals("")) {
                result.add(getResourceString(ResourceIds.StringIds.name_str) + ticket.getOrderName() + printer.newlineStr);
            }

            if (ticket.getOrderTel() != null && !ticket.getOrderTel().equals("")) {
                result.add(getResourceString(ResourceIds.StringIds.tel_str) + ticket.getOrderTel() + printer.newlineStr);
            }

            if (ticket.getOrderAddress() != null && !ticket.getOrderAddress().equals("")) {
                result.add(getResourceString(ResourceIds.StringIds.addr_str) + ticket.getOrderAddress() + printer.newlineStr);
            }

            if (ticket.getOrderComment() != null && !ticket.getOrderComment().equals("")) {
                result.add(getResourceString(ResourceIds.StringIds.customer_remarks_str) + ticket.getOrderComment() + printer.newlineStr);
            }

        }

        return result;
    }

    @Override
    public List toPrintStrings(BasePrinter printer) {
        return buildPrintLines(printer);
    }

    /**
     * Reversed tickets get a deleted-sale or deleted-return title depending on refund, and
     * non-reversed refunds get a return title. A plain sale gets no header. Each title is followed
     * by a dash line.
     */
    protected void addTicketTypeHeader(SdkTicket ticket, ArrayList<String> printStrings) {
        if (ticket.getReversed() == 1) { // 是否是即时退单
            if (ticket.getRefund() == 0) { // 不是退货，属于删除单据
                printStrings.addAll(printUtil.centerLine(getResourceString(ResourceIds.StringIds.del_sale_receipt)));
            } else {
                printStrings.addAll(printUtil.centerLine(getResourceString(ResourceIds.StringIds.del_return_receipt)));
            }
            printStrings.add(printUtil.buildDashLine());
        } else {
            if (ticket.getRefund() == 1) { // 是否退货
                printStrings.addAll(printUtil.centerLine(getResourceString(ResourceIds.StringIds.return_receipt)));
                printStrings.add(printUtil.buildDashLine());
            }
        }
    }
}
