/*
 * Builds a dish refund slip: a bold centred title, the table's area and name, the guest count and
 * a blank line. Then come a name/quantity column header, a dash line and one row per refunded
 * item, ending with a newline. toPrintStrings sets printer and printUtil before the helpers run,
 * since both helpers read them.
 */
package cn.valririo.www.print.receipt;

import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.order.PendingOrderItem;
import cn.valririo.www.constant.ResourceIds;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.vo.SdkRestaurantTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Refund receipt printer
 * 退菜单打印类
 */
public class RefundPrintJob extends PrintTemplate {
    private List<PendingOrderItem> refundItems;
    private SdkRestaurantTable restaurantTable;
    private int peopleCnt;

    @Override
    public List<String> toPrintStrings(BasePrinter printer) {
        this.printer = printer;
        this.printUtil = new ReceiptFormatter(printer);
        ArrayList<String> printStrings = new ArrayList<>();
        printHeader(printStrings);
        printItems(printStrings);
        printStrings.add(printer.newlineStr);
        return printStrings;
    }

    private void printHeader(ArrayList<String> printStrings) {
        printStrings.addAll(printUtil.centerBoldLine(getResourceString(ResourceIds.StringIds.dish_refund_receipt)));
        // The area name and table name are joined without a separator.
        printStrings.add(getResourceString(ResourceIds.StringIds.table_info) + "：" + restaurantTable.getRestaurantAreaName() + restaurantTable.getName() + printer.newlineStr);
        printStrings.add(getResourceString(ResourceIds.StringIds.number_customers) + "：" + peopleCnt + printer.newlineStr);
        printStrings.add(printer.newlineStr);
    }

    /**
     * 打印点餐信息
     */
    private void printItems(ArrayList<String> printStrings) {
        printStrings.addAll(printUtil.twoColumnLine(getResourceString(ResourceIds.StringIds.product_name), getResourceString(ResourceIds.StringIds.qty)));
        printStrings.add(printUtil.buildDashLine());
        //商品信息
        for (PendingOrderItem refundItem : refundItems) {
            // Each row is prefixed with the kitchen return marker, and its quantity goes into the
            // right column as formatted by DecimalUtil.toQuantityString.
            String productText = getResourceString(ResourceIds.StringIds.kitchen_receipt_return) + refundItem.getProductName();

            List<String> lines = printUtil.twoColumnLine(productText, DecimalUtil.toQuantityString(refundItem.getQuantity()));
            printStrings.addAll(lines);
        }
    }
}
