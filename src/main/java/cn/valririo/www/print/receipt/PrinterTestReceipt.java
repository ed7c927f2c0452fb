/*
 * Builds a printer test ticket: the localized test text three times, each ending in the printer's
 * newline, then one extra newline line.
 */
package cn.valririo.www.print.receipt;

import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.res.R;

import java.util.ArrayList;
import java.util.List;

public class PrinterTestReceipt extends PrintTemplate {

    public PrinterTestReceipt() {
        super();
    }

    @Override
    public List<String> toPrintStrings(BasePrinter printer) {
        // Stored in the inherited printer field before any line is built; no formatter is created
        // because no layout helpers are used.
        this.printer = printer;

        List<String> result = new ArrayList<>();
        String content = getResourceString(R.string.printer_test) + printer.newlineStr;
        result.add(content);
        result.add(content);
        result.add(content);
        result.add(printer.newlineStr);
        return result;
    }
}
