/*
 * Wraps one preset string as the whole print job. The printer argument is ignored, and
 * printContent is returned unformatted as the only entry of the list.
 */
package cn.valririo.www.print.receipt;

import cn.valririo.www.printer.BasePrinter;

import java.util.ArrayList;
import java.util.List;

/**
 * 纯文本打印样式
 */
public class PlainTextPrint extends PrintTemplate {

    private String printContent;

    @Override
    public List<String> toPrintStrings(BasePrinter chitPrinter) {
        ArrayList<String> printStrings = new ArrayList<>();
        printStrings.add(printContent);

        return printStrings;
    }

}
