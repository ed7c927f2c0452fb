/*
 * Renders a kitchen ticket from a text template with every item merged into one body, instead of
 * one slip per item. buildPrintStrings is the entry point. It resolves allowFlagged and gets the
 * template text from buildPrintText. It then hands that text to buildReceiptText, which fills the
 * placeholders and calls appendGroupedItems to build the item block, grouped by cart id. An empty
 * item block can cancel the whole ticket. buildReceiptText also clears the shared
 * RamStatic.loading flag.
 */
package cn.valririo.www.print.receipt;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.constant.ResourceIds;
import cn.valririo.www.hangorder.HangOrderSettings;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.Product;
import cn.valririo.www.mo.Ticket;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.SdkTicketItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupedReceiptPrinter extends KitchenTicketPrinter {

    @Override
    public List toPrintStrings(BasePrinter printer) {
        return buildPrintStrings(printer);
    }

    public GroupedReceiptPrinter(Ticket ticket, List<Product> products, long index) {
        super(ticket, products, index);
        // Both constructors set the quantity column width to 5 after the superclass constructor
        // has run.
        lenQty = 5;
    }

    public GroupedReceiptPrinter(Ticket ticket, List<SdkTicketItem> sdkTicketItems, long index, boolean netOrder) {
        super(ticket, sdkTicketItems, index, netOrder);
        lenQty = 5;
    }

    public ArrayList<String> buildReceiptText(String ticketStr) {
        ticketStr = wrapWithHeader(ticketStr);
        ticketStr = replaceDeviceName(ticketStr);
        ticketStr = replaceMarkNo(ticketStr);
        String tableNos = getTableNos(ticket.getSdkRestaurantTables(), "");
        ticketStr = replaceTableNo(ticketStr, tableNos);

        String webOrderNo = ticket.getSdkTicket().getWebOrderNo();
        // When the ticket has a non-blank web order number, it replaces the short serial from
        // getSimpleSn in the ticket fields.
        String simpleSn = StringUtil.isBlank(webOrderNo) ? getSimpleSn(ticket):webOrderNo;
        ticketStr = ticketReplace(ticket, simpleSn, ticketStr);
        StringBuilder sb = new StringBuilder(320);
        appendGroupedItems(sb);
        // The ticket is dropped, and an empty list is returned, only when all three conditions
        // hold: not loading, flagged items excluded, and no item text produced.
        if (!RamStatic.loading && !allowFlagged && sb.length() == 0) {
            return new ArrayList<>();
        }
        // This clears the global loading flag for every later print job, not just this one.
        // appendGroupedItems must therefore run before this line to still see the loading state.
        RamStatic.loading = false;
        ticketStr = fillItems(sb.toString(), ticketStr);
        AppLog.printLong("FFFFFF printStr = " + ticketStr);
        ticketStr = customerReplace(ticket.getSdkTicket().getSdkCustomer(), ticketStr, !isAdvancedMode);
        ticketStr = replacePrintOneBarcodeContent(ticketStr);

        // 追加订单编号
        ticketStr = insertOrderNumber(ticketStr, ticket.getPendingOrderNo());

        ticketStr = afterTicketReplace(ticket, ticketStr);

        // 追加占位行以保留末尾空行，拆分后移除
        ticketStr += "\nGSKDL";

        ArrayList<String> list = new ArrayList<>();
        String[] strs = ticketStr.split("\\n");
        for (String s : strs) {
            if (s != null) {
                list.add(s + printer.newlineStr);
            }
        }

        list.remove(list.size() - 1);
        return list;
    }

    /**
     * The item text is written into the caller's sb and is not returned. Products take precedence
     * over SDK ticket items, and sb stays untouched when both lists are empty.
     */
    public ArrayList<String> appendGroupedItems(StringBuilder sb) {
        ArrayList<String> lines = new ArrayList<>();
        if (products != null && products.size() > 0) {
            AppLog.printLong("DDDDDDD products != null && products.size() > 0");

            Map<String, List<Product>> groupProduct = groupProductsByCartId(products);
            for (String cartId : groupProduct.keySet()) {
                List<Product> proList = groupProduct.get(cartId);
                // A cart header is written only when the cart id is non-blank and there is more
                // than one group, so a single-cart ticket has no cart header.
                if (StringUtil.isStringNotNull(cartId) && groupProduct.size() > 1) {
                    sb.append(getResourceString(ResourceIds.StringIds.car_id, cartId));
                    sb.append(printer.newlineStr);
                }

                for (Product product : proList) {
                    // While loading, every product is skipped when shouldPrint is false.
                    // Otherwise, flag 5 products are skipped when allowFlagged is false.
                    if (RamStatic.loading) {
                        if (!shouldPrint) {
                            continue;
                        }
                    } else {
                        // 非Loading下
                        if (!allowFlagged && product.getFlag() == 5) {
                            continue;
                        }
                    }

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
            }
        } else if (ticketItems != null && ticketItems.size() > 0) {
            AppLog.printLong("DDDDDDD sdkTicketItems != null && sdkTicketItems.size() > 0");
            Map<String, List<SdkTicketItem>> groupItems = groupItemsByCartId(ticketItems);
            for (String cartId : groupItems.keySet()) {
                List<SdkTicketItem> items = groupItems.get(cartId);
                if (StringUtil.isStringNotNull(cartId) && groupItems.size() > 1) {
                    sb.append(getResourceString(ResourceIds.StringIds.car_id, cartId));
                    sb.append(printer.newlineStr);
                }

                for (SdkTicketItem sdkTicketItem : items) {
                    // SDK ticket items get none of the loading or flag 5 filtering applied to
                    // products.
                    printTicketItem(sb, sdkTicketItem);
                }
            }
        }

        return lines;

    }

    public synchronized ArrayList<String> buildPrintStrings(BasePrinter printer) {
        // printer and printUtil are instance fields, which is why this method is synchronized:
        // concurrent calls would overwrite each other's printer.
        this.printer = printer;
        printUtil = new ReceiptFormatter(printer);

        AppLog.printLong("XXXXXXX maxLineLen = " + maxLineLen);
        ArrayList<String> printLines = new ArrayList<>();
        if (AppSettings.beepEnabled) {
            printLines.add(printer.beepStr);
        }

        if (AppSettings.businessMode == 6) {
            // Outside business mode 6, allowFlagged keeps its previous value. That value is true
            // unless an earlier mode 6 call on this instance set it to false.
            allowFlagged = HangOrderSettings.isKitchenPrintDelayProduction();
        }

        String ticketStr = buildPrintText();
        ArrayList<String> lines = buildReceiptText(ticketStr);
        if (lines.size() == 0) {
            // Returning lines instead of printLines also drops the beep string, so an empty ticket
            // produces no output at all.
            return lines; // 无内容时不打印
        }
        printLines.addAll(lines);

        addWaitDesc(printLines);
        addReceiptDesc(printLines);
        addDishDelReason(printLines);

        if (AppSettings.company.equalsIgnoreCase("JR2")) {
            printLines.add(printer.newlineStr);
        }

        return printLines;
    }

    private boolean allowFlagged = true;
}
