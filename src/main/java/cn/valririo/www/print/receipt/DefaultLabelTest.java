/*
 * Builds a printer test label of three copies of the localized test text followed by the literal
 * "finish". The label width, height, gap and bline flag come from the application's integer and
 * boolean resources, so they can change without touching this class.
 */
package cn.valririo.www.print.receipt;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.res.R;

import java.util.ArrayList;
import java.util.List;

public class DefaultLabelTest extends PrintTemplate {

    @Override
    public List<String> toPrintStrings(BasePrinter chitPrinter) {
        // The printer is stored in the inherited field before any resource text is fetched, so
        // every later call on this template sees the printer passed in here.
        printer = chitPrinter;
        List<String> printStrings = new ArrayList<>();

        String line = getResourceString(R.string.printer_test);
        printStrings.add(line);
        printStrings.add(line);
        printStrings.add(line);
        // "finish" is not localized and is always the fourth and last entry.
        printStrings.add("finish");

        return printStrings;
    }

    @Override
    public int getLabelWidth() {
        return ManagerApp.getInstance().getResources().getInteger(R.integer.default_label_width);
    }

    @Override
    public int getLabelHeight() {
        return ManagerApp.getInstance().getResources().getInteger(R.integer.default_label_height);
    }

    @Override
    public int getLabelGap() {
        return ManagerApp.getInstance().getResources().getInteger(R.integer.default_label_gap);
    }

    @Override
    public boolean getLabelBline() {
        return ManagerApp.getInstance().getResources().getBoolean(R.bool.default_label_bline);
    }
}
