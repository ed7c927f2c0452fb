/*
 * Produces kitchen slips that each carry the whole filled ticket template. There is one slip per
 * item, or one per unit of quantity when the line style is not 0. buildPrintStrings fills the
 * template once, through buildPrintText and buildTicketText, then walks the products or SDK items.
 * printProductLine and printSdkItemLine each render one slip into the shared printLines list, with
 * a reprint hint first on retries. Weighed goods and line style 0 are never split. needLineWrap is
 * false for the final slip.
 */
package cn.valririo.www.print.receipt;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.constant.ResourceIds;
import cn.valririo.www.hangorder.HangOrderSettings;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.Product;
import cn.valririo.www.mo.Ticket;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.vo.SdkTicketItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SplitQuantityPrinter extends KitchenTicketPrinter {
    /**
     * Defaults to true. It is reassigned only in business mode 6, from the delayed kitchen
     * production setting.
     */
    private boolean allowFlagged = true;

    @Override
    public List toPrintStrings(BasePrinter printer) {
        return buildPrintStrings(printer);
    }

    public SplitQuantityPrinter(Ticket ticket, List<Product> products, long index) {
        super(ticket, products, index);
    }

    public SplitQuantityPrinter(Ticket ticket, List<SdkTicketItem> sdkTicketItems, long index, boolean netOrder) {
        super(ticket, sdkTicketItems, index, netOrder);
    }

    /**
     * Unlike the grouped printer, the serial always comes from getSimpleSn and no item block is
     * inserted here. Item text is passed separately to addTicketLines for each slip.
     */
    public String buildTicketText(String ticketStr) {
        ticketStr = wrapWithHeader(ticketStr);
        ticketStr = replaceDeviceName(ticketStr);
        ticketStr = replaceMarkNo(ticketStr);
        String tableNos = getTableNos(ticket.getSdkRestaurantTables(), "");
        ticketStr = replaceTableNo(ticketStr, tableNos);

        String simpleSn = getSimpleSn(ticket);
        ticketStr = ticketReplace(ticket, simpleSn, ticketStr);
        ticketStr = customerReplace(ticket.getSdkTicket().getSdkCustomer(), ticketStr, !isAdvancedMode);
        ticketStr = replacePrintOneBarcodeContent(ticketStr);

        ticketStr = insertOrderNumber(ticketStr, ticket.getPendingOrderNo());
        return ticketStr;
    }

    public synchronized ArrayList<String> buildPrintStrings(BasePrinter printer) {
        this.printer = printer;
        printUtil = new ReceiptFormatter(printer);

        AppLog.printLong("XXXXXXX maxLineLen = " + maxLineLen);
        ArrayList<String> printLines = new ArrayList<>();
        if (AppSettings.beepEnabled) {
            printLines.add(printer.beepStr);
        }

        if (AppSettings.businessMode == 6) {
            allowFlagged = HangOrderSettings.isKitchenPrintDelayProduction();
        }

        String ticketStr = buildPrintText();
        ticketStr = buildTicketText(ticketStr);
        if (ListUtil.isNotEmpty(products)) {
            AppLog.printLong("DDDDDDD products != null && products.size() > 0");
            int size = products.size();
            for (int i = 0; i < size; i++) {
                Product product = products.get(i);
                // Flag 5 products are skipped only when allowFlagged is false. This check ignores
                // RamStatic.loading.
                if (allowFlagged == false && product.getFlag() == 5) {
                    continue;
                }

                // 不拆分或称重商品时整行打印
                if (getLineStyle() == 0 || product.getSdkProduct().isWeighting()) {
                    // When shouldPrint is false, the first product reaching this point still gets
                    // a slip with empty item text. The method then returns, so at most one slip is
                    // produced.
                    printProductLine(product, printer, printLines, ticketStr, shouldPrint && (i < size - 1));
                    if (!shouldPrint) {
                        return printLines;
                    }

                    continue;
                }

                BigDecimal qty = product.getQty();
                Product newProduct = product.deepCopy();
                // The unit amount is the amount divided by the quantity, at scale 9 with rounding
                // mode 4 (half up). Amount 10 and quantity 3 give 3.333333333 per slip. A zero
                // quantity makes divide throw ArithmeticException.
                BigDecimal newAmount = product.getAmount().divide(qty, 9, 4);
                newProduct.setQty(BigDecimal.ONE);
                newProduct.setAmount(newAmount);
                // intValue truncates, so a quantity of 2.5 prints two slips and 0.5 prints none.
                // The same copied product is reused for every slip.
                for (int j = 0; j < qty.intValue(); j++) {
                    // A line wrap is requested unless this is the last unit of the last product.
                    // For quantities 2 then 1, the flags are true, true, false.
                    printProductLine(newProduct, printer, printLines, ticketStr, shouldPrint && (i < size - 1 || j < qty.intValue() - 1));
                    if (!shouldPrint) {
                        return printLines;
                    }
                }
            }
        } else if (ListUtil.isNotEmpty(ticketItems)) {
            AppLog.printLong("DDDDDDD sdkTicketItems != null && sdkTicketItems.size() > 0");
            int sdkItemsSize = ticketItems.size();
            for (int i = 0; i < sdkItemsSize; i++) {
                SdkTicketItem sdkTicketItem = ticketItems.get(i);

                // 不拆分或称重商品时整行打印
                if (getLineStyle() == 0 || sdkTicketItem.getSdkProduct().isWeighting()) {
                    printSdkItemLine(sdkTicketItem, printLines, ticketStr, i < sdkItemsSize - 1);
                    continue;
                }

                BigDecimal qty = sdkTicketItem.getQuantity();

                // The clone keeps the source item's quantity and total unchanged. If cloning
                // fails, the error is reported, this item gets no slip and later items continue.
                try {
                    SdkTicketItem newSdkTicketItem = (SdkTicketItem) sdkTicketItem.clone();
                    newSdkTicketItem.setQuantity(BigDecimal.ONE);
                    BigDecimal newAmount = sdkTicketItem.getTotalAmount().divide(qty, 9, 4);
                    newSdkTicketItem.setTotalAmount(newAmount);

                    for (int j = 0; j < qty.intValue(); j++) {
                        printSdkItemLine(newSdkTicketItem, printLines, ticketStr,
                                i < sdkItemsSize - 1 || j < qty.intValue() - 1);
                    }
                } catch (CloneNotSupportedException e) {
                    ErrorReporter.getInstance().report("sdkTicketItem克隆失败：" + sdkTicketItem.getName());
                }
            }
        }

        return printLines;
    }

    /**
     * With shouldPrint false, the item text stays empty, but the reprint hint and template lines
     * are still added.
     */
    private void printProductLine(Product product, BasePrinter printer, ArrayList<String> printLines, String ticketStr, boolean needLineWrap) {
        StringBuilder sb = new StringBuilder(320);
        if (shouldPrint) {
            printProduct(sb, product);
            if (receiptType == 12) {
                if (product.getOldQty() != null) {
                    sb.append(printer.newlineStr);
                    sb.append("改单前数量:");
                    sb.append(DecimalUtil.formatDecimal(product.getOldQty()));
                    sb.append(printer.newlineStr);
                }
            }
        }
        String printStr = sb.toString();

        if (AppSettings.businessMode == 6) {
            // In business mode 6, each product's flag overwrites the flag set by the selector
            // before the slip is built.
            flag = product.getFlag();
        }

        printReprintHint(printer, printLines);
        addTicketLines(printLines, ticketStr, printStr, needLineWrap);
        // lastGroupBatchUid is reset to 0 after every slip, so each item starts from the same
        // value.
        lastGroupBatchUid = 0;
    }

    private void printReprintHint(BasePrinter printer, ArrayList<String> printLines) {
        if (isRetryPrint()) {
            List<String> centerStrings = printUtil.centerDashLine(ManagerApp.getInstance().getString(ResourceIds.StringIds.error_reprint));
            for (int j = 0; j < centerStrings.size(); j++) {
                // Each centred line is wrapped in double-width on and reset, so the wide mode
                // never carries into the next line.
                centerStrings.set(j, printer.widthDoubleStr + centerStrings.get(j) + printer.resetStr);
            }
            printLines.addAll(centerStrings);
        }
    }

    private void printSdkItemLine(SdkTicketItem sdkTicketItem, ArrayList<String> printLines, String ticketStr, boolean needLineWrap) {
        StringBuilder sb = new StringBuilder(320);
        printTicketItem(sb, sdkTicketItem);

        String printStr = sb.toString();
        // SDK items get the reprint hint as a plain centred line, without the dash line or double
        // width used for products.
        if (isRetryPrint()) {
            List<String> errStrs = printUtil.centerLine(
                    ManagerApp.getInstance().getString(ResourceIds.StringIds.error_reprint));
            printLines.addAll(errStrs);
        }
        addTicketLines(printLines, ticketStr, printStr, needLineWrap);
        lastGroupBatchUid = 0;
    }
}
