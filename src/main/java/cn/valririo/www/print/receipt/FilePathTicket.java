/*
 * Returns a ticket whose content is read as one string from a file under the configured base
 * directory; the printer argument is not used.
 */
package cn.valririo.www.print.receipt;

import cn.valririo.www.hangorder.ConfigPaths;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.printer.BasePrinter;

import java.util.ArrayList;
import java.util.List;

public class FilePathTicket extends PrintTemplate {

    private String filePath;

    @Override
    public List<String> toPrintStrings(BasePrinter pr) {
        List<String> result = new ArrayList<>(1);
        String basePath = ConfigPaths.getBaseDir();
        // With no base directory or no content the list stays empty; otherwise it holds exactly
        // one entry, the whole file text.
        if (basePath != null) {
            String instructions = ConfigPaths.readTicketContent(basePath + filePath);
            AppLog.errorLog("xyz", "icbc ticket==" + instructions);
            if (instructions != null) {
                result.add(instructions);
            }
        }

        return result;
    }
}
