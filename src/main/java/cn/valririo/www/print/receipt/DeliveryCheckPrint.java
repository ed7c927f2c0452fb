/*
 * Builds a short label for a delivery check: a blank line, the delivery's display name, a
 * "#QRC{...}" line carrying the delivery number, and a closing "finish" line.
 */
package cn.valririo.www.print.receipt;

import cn.valririo.www.mo.sorting.StockFlowCheckDelivery;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;

import java.util.ArrayList;
import java.util.List;

public class DeliveryCheckPrint extends ProductLabelTemplate {
    private StockFlowCheckDelivery delivery;

    @Override
    public List toPrintStrings(BasePrinter b) {
        return buildLines(b);
    }

    /**
     * Synchronized because it assigns the instance's printer and formatter fields, so concurrent
     * calls on one instance run one at a time.
     */
    synchronized public ArrayList<String> buildLines(BasePrinter p) {
        printer = p;
        printUtil = new ReceiptFormatter(printer);

        ArrayList<String> lines = new ArrayList<>();
        lines.add(printer.newlineStr);

        lines.add(delivery.getShowName());
        lines.add(printer.newlineStr);

        lines.add("#QRC" + "{" + delivery.getDeliveryNo() + "}");

        lines.add("finish");

        return lines;
    }
}
