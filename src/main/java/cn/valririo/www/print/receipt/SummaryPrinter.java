/*
 * Builds a single kitchen ticket that lists every item once. It contains the header, each product
 * or SDK item followed by a dash line, the remark in bold, the wait and receipt descriptions, and
 * an extra newline for company JR2. The constructors pass the input lists through the
 * clone-and-merge helpers, so the printed items are those helpers' output.
 */
package cn.valririo.www.print.receipt;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.Product;
import cn.valririo.www.mo.Ticket;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.SdkTicketItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 汇总打印模板
 */
public class SummaryPrinter extends ReceiptLineBuilder {

    @Override
    public List toPrintStrings(BasePrinter printer) {
        return buildPrintStrings(printer);
    }

    public SummaryPrinter(Ticket ticket, List<Product> products, long index) {
        this.ticket = ticket;
        this.products = cloneAndMergeProducts(products);
        this.index = index;
    }

    public SummaryPrinter(Ticket ticket, List<SdkTicketItem> sdkTicketItems, long index, boolean netOrder) {
        this.ticket = ticket;
        this.ticketItems = cloneAndMergeItems(sdkTicketItems);
        this.index = index;
        this.netOrder = netOrder;
    }

    /**
     * Products take precedence when both lists are set. The line builders receive null as the
     * index, and every item, including the last, is followed by a dash line.
     */
    public ArrayList<String> collectItemLines() {
        ArrayList<String> lines = new ArrayList<>();
        BigDecimal qty = BigDecimal.ZERO;

        if (products != null && products.size() > 0) {
            AppLog.printLong("DDDDDDD products != null && products.size() > 0");
            for (Product product : products) {
                qty = qty.add(product.getQty());
                lines.addAll(buildProductLines(product, null));
                lines.add(printUtil.buildDashLine());
            }
        } else if (ticketItems != null && ticketItems.size() > 0) {
            AppLog.printLong("DDDDDDD sdkTicketItems != null && sdkTicketItems.size() > 0");
            for (SdkTicketItem ticketItem : ticketItems) {
                qty = qty.add(ticketItem.getQuantity());
                lines.addAll(buildTicketItemLines(ticketItem, null));
                lines.add(printUtil.buildDashLine());
            }
        }

        return lines;
    }

    /**
     * printer and printUtil are replaced on each call. The method is synchronized because both are
     * instance fields used by the whole build.
     */
    public synchronized ArrayList<String> buildPrintStrings(BasePrinter printer) {
        this.printer = printer;
        printUtil = new ReceiptFormatter(printer);

        ArrayList<String> printLines = new ArrayList<>();

        AppLog.printLong("XXXXXXX maxLineLen = " + maxLineLen);
        printLines.addAll(buildTicketHeaderLines());
        printLines.addAll(collectItemLines());
        String remark = ticket.getRemark();
        // The remark is added only when it is not blank, as bold wrapped lines.
        if (!StringUtil.isBlank(remark)) {
            ArrayList<String> remarkLines = printUtil.wrapBoldLines(remark);
            printLines.addAll(remarkLines);
        }
        addWaitDesc(printLines);
        addReceiptDesc(printLines);

        if (AppSettings.company.equalsIgnoreCase("JR2")) {
            printLines.add(printer.newlineStr);
        }

        return printLines;
    }
}
