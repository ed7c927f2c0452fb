/*
 * Singleton template that produces no content: toPrintStrings delegates to buildPrintStrings,
 * which returns null rather than an empty list, so callers must handle null.
 */
package cn.valririo.www.print.receipt;

import cn.valririo.www.printer.BasePrinter;

import java.util.ArrayList;
import java.util.List;

public class NullPrintContent extends PrintTemplate {
    private static final NullPrintContent INSTANCE = new NullPrintContent();

    @Override
    public List toPrintStrings(BasePrinter printer) {
        return buildPrintStrings(printer);
    }

    public static final NullPrintContent getInstance() {
        return INSTANCE;
    }

    /**
     * The private constructor keeps INSTANCE the only instance.
     */
    private NullPrintContent() {
    }

    public synchronized ArrayList<String> buildPrintStrings(BasePrinter printer) {
        return null;
    }
}
