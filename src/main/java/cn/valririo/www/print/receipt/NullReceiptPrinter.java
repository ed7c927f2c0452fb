/*
 * A print template that returns null instead of printable lines for any printer.
 */
package cn.valririo.www.print.receipt;

import cn.valririo.www.printer.BasePrinter;

import java.util.List;

public class NullReceiptPrinter extends PrintTemplate{
    @Override
    public List<String> toPrintStrings(BasePrinter printer) {
        return null;
    }
}
