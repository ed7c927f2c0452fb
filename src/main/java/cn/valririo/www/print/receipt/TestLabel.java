/*
 * Prints the same four test lines as the default test label, but with a fixed height of 40 and
 * width of 60 set in code. The gap and bline values are left to PrintTemplate.
 */
package cn.valririo.www.print.receipt;

import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.res.R;

import java.util.ArrayList;
import java.util.List;

public class TestLabel extends PrintTemplate {
    @Override
    public List<String> toPrintStrings(BasePrinter chitPrinter) {
        // The printer is stored in the inherited field before the test text is fetched.
        printer = chitPrinter;
        List<String> printStrings = new ArrayList<>();

        String line = getResourceString(R.string.printer_test);
        printStrings.add(line);
        printStrings.add(line);
        printStrings.add(line);
        printStrings.add("finish");

        return printStrings;
    }

    @Override
    public int getLabelHeight() {
        return 40;
    }

    @Override
    public int getLabelWidth() {
        return 60;
    }
}
