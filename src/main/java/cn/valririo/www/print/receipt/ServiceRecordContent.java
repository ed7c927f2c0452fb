/*
 * Builds the printable lines of a customer service record. It sets printer and printUtil first,
 * then adds a bold centred title, the print time, the optional next-visit time, the project label
 * and title, the optional remark and each item's type name and content. Optional parts are left
 * out when their value is null. serviceProject must be set.
 */
package cn.valririo.www.print.receipt;

import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.resource.R;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.vo.ServiceProject;
import cn.valririo.www.vo.ServiceProjectItem;

import java.util.ArrayList;
import java.util.List;

public class ServiceRecordContent extends PrintTemplate {

    private ServiceProject serviceProject;

    @Override
    public List<String> toPrintStrings(BasePrinter printer) {
        this.printer = printer;
        this.printUtil = new ReceiptFormatter(this.printer);

        List<String> receiptStrs = new ArrayList<>();
        receiptStrs.addAll(printUtil.centerBoldLine(getResourceString(R.string.customer_serve_record)));

        StringBuilder printTime = new StringBuilder()
                .append(getResourceString(R.string.print_time))
                .append(": ")
                .append(DateUtil.getNowDateTimeStr())
                .append(printer.newlineStr);
        receiptStrs.add(printTime.toString());

        String nextconsumptiontime = serviceProject.getNextconsumptiontime();
        String remark = serviceProject.getRemark();
        // Only a null time is skipped; an empty string still prints the label.
        if (nextconsumptiontime != null) {
            StringBuilder time = new StringBuilder();
            time.append(getResourceString(R.string.time_of_next_return_visit))
                    .append(": ")
                    .append(nextconsumptiontime)
                    .append(printer.newlineStr);
            receiptStrs.add(time.toString());
        }

        String title = serviceProject.getTitle();
        StringBuilder project = new StringBuilder()
                .append(getResourceString(R.string.nursing_project))
                .append(": ");
        // This label line carries no newline, while the title entry after it ends with one.
        receiptStrs.add(project.toString());
        StringBuilder projectTitle = new StringBuilder()
                .append(title)
                .append(printer.newlineStr);
        receiptStrs.add(projectTitle.toString());

        // The remark label ends with a newline, so the remark text prints on the following line.
        if (remark != null) {
            StringBuilder rema = new StringBuilder()
                    .append(getResourceString(R.string.remark))
                    .append(": ")
                    .append(printer.newlineStr);
            receiptStrs.add(rema.toString());
            StringBuilder remarkLine = new StringBuilder()
                    .append(remark)
                    .append(printer.newlineStr);
            receiptStrs.add(remarkLine.toString());
        }

        List<ServiceProjectItem> serviceProjectItems = serviceProject.getItems();
        // A null or empty item list adds no item lines.
        if (ListUtil.isNotEmpty(serviceProjectItems)) {
            for (ServiceProjectItem spi : serviceProjectItems) {
                // An item with null content is skipped whole, including its type name.
                if (spi.getServiceContent() == null) {
                    continue;
                }

                StringBuilder types = new StringBuilder()
                        .append(spi.getServiceProjectTypeName())
                        .append(":")
                        .append(printer.newlineStr);
                receiptStrs.add(types.toString());
                StringBuilder content = new StringBuilder()
                        .append(spi.getServiceContent())
                        .append(printer.newlineStr);
                receiptStrs.add(content.toString());
            }
        }
        return receiptStrs;
    }
}
