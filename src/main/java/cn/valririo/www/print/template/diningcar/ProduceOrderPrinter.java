/*
 * Builds the text lines of a production ticket for a ProduceOrder. The lines are a bold heading,
 * the creation time and order uid, a header row, then each item's name wrapped to a fixed width
 * with quantity and unit on the first line. toPrintStrings first binds the given printer and a new
 * ReceiptFormatter to the inherited printer and printUtil fields, which the later formatting calls
 * use. produceOrder must be non-null when it runs.
 */
package cn.valririo.www.print.template.diningcar;

import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.print.receipt.PrintTemplate;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.diningCar.ProduceOrder;
import cn.valririo.www.mo.diningCar.ProduceOrderItem;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class ProduceOrderPrinter extends PrintTemplate {
    private ProduceOrder produceOrder;

    @Override
    public List<String> toPrintStrings(BasePrinter basePrinter) {
        printer = basePrinter;
        printUtil = new ReceiptFormatter(basePrinter);
        List<String> strings = new ArrayList<>();
        String tagName = "前厅出品";
        List<String> s = printUtil.wrapBoldLines(tagName);
        strings.addAll(s);


        strings.add("出品时间：" + produceOrder.getCreateDatetime() + basePrinter.newline);
        strings.add("出品单号：" + produceOrder.getUid() + basePrinter.newline);
        String nameStr = "商品名称        ";
        // The name column is the printed width of the padded header label minus 2, leaving two
        // units before the quantity column.
        int nameNeedSpace = StringUtil.measureWidth(nameStr, basePrinter) - 2;
        // Logs the computed width on every call.
        AppLog.printLong("jcs---->nameStr = 商品名称           nameSpace = " + nameNeedSpace);
        strings.add(nameStr + "出品数量" + basePrinter.newline);
        List<ProduceOrderItem> orderItems = produceOrder.getItems();
        // With no items, only the heading, time, uid, header row and trailing blank line are
        // produced.
        if (ListUtil.isNotEmpty(orderItems)) {
            for (ProduceOrderItem item : orderItems) {

                String productName = item.getProductName();

                // A name wider than the column is split into several lines, each within
                // nameNeedSpace.
                List<String> nameStrList = printUtil.splitTextNoStyle(productName, nameNeedSpace);
                for (int j = 0; j < nameStrList.size(); j++) {
                    String itemStr;
                    String proName = nameStrList.get(j);
                    if (j == 0) {
                        // pad the first name line so the quantity column lines up
                        StringBuffer sb = new StringBuffer();
                        int proNameNeedSpace = StringUtil.measureWidth(proName, basePrinter);
                        // Pads back to the header's full width. For example, with nameNeedSpace 14
                        // and a name measuring 8, it adds 14 + 2 - 8 = 8 spaces, so the quantity
                        // starts under its header.
                        int needDoubleSpace = nameNeedSpace + 2 - proNameNeedSpace;
                        // A name already at or beyond the full width gets no padding and the
                        // quantity follows it directly.
                        if (needDoubleSpace > 0) {
                            for (int i = 0; i < needDoubleSpace; i++) {
                                sb.append(' ');
                            }
                        }

                        // Quantity always shows three decimals with HALF_DOWN rounding: 2 prints
                        // as 2.000 and 1.2345 as 1.234.
                        itemStr = proName + sb + item.getQuantity().setScale(3, RoundingMode.HALF_DOWN).toPlainString() + item.getProductUnitName() + basePrinter.newline;

                    } else {
                        // Continuation lines of a wrapped name carry no quantity.
                        itemStr = proName + basePrinter.newline;
                    }
                    strings.add(itemStr);
                }

            }
        }
        // A final blank line separates this ticket from whatever prints next.
        strings.add(basePrinter.newline);

        return strings;
    }
}
