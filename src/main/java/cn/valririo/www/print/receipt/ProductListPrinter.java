/*
 * Builds a kitchen print job with one slip per item. For each product or SDK ticket item, it
 * repeats the shared header lines, adds that item's lines and the receipt description, and inserts
 * a cut command between slips. buildPrintStrings builds the header once and passes it to
 * buildItemLines.
 */
package cn.valririo.www.print.receipt;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.Product;
import cn.valririo.www.mo.Ticket;
import cn.valririo.www.vo.SdkTicketItem;

import java.util.ArrayList;
import java.util.List;

public class ProductListPrinter extends ReceiptLineBuilder {
    // GS V 66 3: feed paper and cut
    private final byte[] separatorBytes = {29, 86, 66, 3};
    /**
     * This raw control string goes between slips. Every byte is ASCII, so decoding with the
     * platform charset keeps the values.
     */
    private final String separator = new String(this.separatorBytes);

    @Override
    public List toPrintStrings(BasePrinter printer) {
        return buildPrintStrings(printer);
    }

    public ProductListPrinter(Ticket ticket, List<Product> products, long index) {
        this.ticket = ticket;
        this.products = products;
        this.index = index;
        netOrder = false;
    }

    public ProductListPrinter(Ticket ticket, List<SdkTicketItem> sdkTicketItems, long index, boolean netOrder) {
        this.ticket = ticket;
        this.ticketItems = sdkTicketItems;
        this.index = index;
        this.netOrder = netOrder;
    }

    public ArrayList<String> buildItemLines(List<String> ticketHeaderLines) {
        ArrayList<String> printLines = new ArrayList<>();

        // netOrder picks the list: products only when it is false, SDK items only when it is true.
        // A netOrder instance with no ticket items prints nothing except the optional trailing
        // newline.
        if (!netOrder && products != null && products.size() > 0) {
            for (int i = 0; i < products.size(); i++) {
                Product product = products.get(i);
                printLines.addAll(ticketHeaderLines);
                List<String> productLines = buildProductLines(product, i);
                printLines.addAll(productLines);
                addReceiptDesc(printLines);

                // Cuts go only between slips. Three products give three slips and two cuts, with
                // no cut after the last slip.
                if (i < products.size() - 1) {
                    printLines.add(separator);
                }

            }
        } else if (netOrder && ticketItems != null && ticketItems.size() > 0) {
            for (int i = 0; i < ticketItems.size(); i++) {
                SdkTicketItem sdkTicketItem = ticketItems.get(i);
                printLines.addAll(ticketHeaderLines);
                List<String> productLines = buildTicketItemLines(sdkTicketItem, i);
                printLines.addAll(productLines);
                addReceiptDesc(printLines);

                if (i < ticketItems.size() - 1) {
                    printLines.add(separator);
                }

            }
        }
        if (AppSettings.company.equalsIgnoreCase("JR2")) {
            printLines.add(printer.newlineStr);
        }

        return printLines;
    }

    public synchronized ArrayList<String> buildPrintStrings(BasePrinter printer) {
        this.printer = printer;
        printUtil = new ReceiptFormatter(printer);
        ArrayList<String> printLines = new ArrayList<>();

        AppLog.printLong("XXXXXXX maxLineLen = " + maxLineLen);
        // The header is built once, and the same strings are repeated in front of every slip.
        List<String> ticketHeaderLines = buildTicketHeaderLines();
        printLines.addAll(buildItemLines(ticketHeaderLines));
        return printLines;
    }
}
