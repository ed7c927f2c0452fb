/*
 * Decides how a table receipt for a ticket is rendered on a given printer, or whether it is
 * printed at all. A printer that fails the client rule for receipt type 5 gets null. Otherwise an
 * advanced template for type 5 is used, or else a default chit template chosen by line width. A
 * template that is blank after non-breaking spaces are removed selects the fixed layout of
 * TableReceiptJob; any other template selects TableReceipt.
 */
package cn.valririo.www.print.receipt;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.mo.HangTicket;
import cn.valririo.www.mo.Product;
import cn.valririo.www.mo.Ticket;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.TicketPrintDispatcher;
import cn.valririo.www.util.CommonUtilKt;
import cn.valririo.www.util.StringUtil;

import java.util.LinkedList;
import java.util.List;

public class TableReceiptRouter extends PrintTemplate {

    private Ticket ticket;
    private int type = 1;
    private List<Product> products;
    private HangTicket hangTicket;

    /**
     * Products are deep-copied so that later changes to the caller's list do not alter what is
     * printed.
     */
    public TableReceiptRouter(Ticket ticket, List<Product> products) {
        this.ticket = ticket;
        List<Product> productList = new LinkedList<>();
        for (Product product : products) {
            productList.add(product.deepCopy());
        }
        this.products = productList;
        this.type = 1;
    }

    @Override
    public List<String> toPrintStrings(BasePrinter printer) {


        // Null tells the caller this printer prints nothing for the ticket.
        boolean printerMatch = TicketPrintDispatcher.matchesClientRule(printer, ticket.getSdkRestaurantTables(), 5);
        if (!printerMatch) {
            return null;
        }

        // 该类型是否有模板

        String btTemplate = getAdvancedTemplate(5);
        if (StringUtil.isStringNotNull(btTemplate)) {
            isAdvancedMode = true;
        } else {
            // A 32-character line uses the 58 template; any other width uses the 80 template.
            if (maxLineLen == 32) {
                btTemplate = AppSettings.chitPrinterTemplate58;
            } else {
                btTemplate = AppSettings.chitPrinterTemplate80;
            }
        }
        if (StringUtil.isBlank(CommonUtilKt.removeNbsp(btTemplate))) {
            TableReceiptJob job;
            if (this.type == 1) {
                job = new TableReceiptJob(ticket, products);
            } else {
                job = new TableReceiptJob(this.hangTicket);
            }
            // The line width must come from the target printer before building, since all column
            // widths derive from it.
            job.setMaxLineLen(printer.getLineWidth());
            return job.buildReceipt(printer);
        } else {
            TableReceipt receipt;
            if (this.type == 1) {
                receipt = new TableReceipt(ticket, products);
            } else {
                receipt = new TableReceipt(this.hangTicket);
            }
            receipt.setMaxLineLen(printer.getLineWidth());
            return receipt.buildLines(printer);
        }

    }
}
