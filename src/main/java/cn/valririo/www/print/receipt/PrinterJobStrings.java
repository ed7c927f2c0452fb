/*
 * Returns a ready-made list of print lines, taken from the cached list when it has entries and
 * otherwise from the wrapped printer job. Before returning, it scans the lines and switches the
 * template into advanced mode when any line contains a font, align or table markup token.
 */
package cn.valririo.www.print.receipt;

import cn.valririo.www.mo.SdkPrinterJob;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.util.ListUtil;

import java.util.List;

public class PrinterJobStrings extends PrintTemplate {

    private Class jobClass;
    private SdkPrinterJob printerJob;
    private List<String> cachedLines;

    public PrinterJobStrings() {
    }

    public PrinterJobStrings(SdkPrinterJob printerJob) {
        this.printerJob = printerJob;
    }

    public Class getJobClass() {
        return jobClass;
    }

    @Override
    public List<String> toPrintStrings(BasePrinter printer) {
        this.printer = printer;
        // The cached list wins only when it has entries; an empty or null cache falls through to
        // the job's own lines.
        if (ListUtil.isNotEmpty(cachedLines)) {
            // The scan stops at the first marked line, because one match is enough to set advanced
            // mode for the whole list.
            for (String line : cachedLines) {
                if (checkAdvancedLine(line)) {
                    break;
                }
            }
            return cachedLines;
        }

        List<String> lines = printerJob.getJob();
        if (ListUtil.isNotEmpty(lines)) {
            for (String line : lines) {
                if (checkAdvancedLine(line)) {
                    break;
                }
            }
        }

        return lines;
    }


    /**
     * Matching is plain substring search, so a marker anywhere in the line counts. Returns true
     * only after the flag has been set.
     */
    private boolean checkAdvancedLine(String line) {
        if (line.contains("-font<") || line.contains("-align<") || line.contains("#table{")) {
            isAdvancedMode = true;
            return true;
        }

        return false;
    }
}
