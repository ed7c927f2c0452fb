/*
 * Print template that always produces a single fixed text line, using the same printer and
 * formatter setup as the other templates.
 */
package cn.valririo.www.print.receipt;

import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;

import java.util.ArrayList;
import java.util.List;

public class SimpleTextPrintTemplate extends PrintTemplate {
    @Override
    public List toPrintStrings(BasePrinter printUtil) {
        return buildPrintStrings(printUtil);
    }

    /**
     * Sets the shared printer and formatter fields before building; the method is synchronized
     * because these are instance fields that a concurrent call would overwrite.
     */
    public synchronized ArrayList<String> buildPrintStrings(BasePrinter printUtil) {
        this.printer = printUtil;
        this.printUtil = new ReceiptFormatter(printUtil);
        ArrayList<String> result = new ArrayList<String>();

        result.add("ABD\n");

        return result;
    }
}
