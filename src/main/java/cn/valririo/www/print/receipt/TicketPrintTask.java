/*
 * Chooses how a ticket's product labels are rendered. prepare reads the configured label template
 * and label size. toPrintStrings then builds either a plain-text TicketLabelJob when there is no
 * template or a template-driven LabelPrintJob, prepares it and returns its lines. The template set
 * by prepare drives that choice; until prepare runs it stays null, which selects the plain-text
 * job. The two constructors pick products mode or socket mode, which the chosen job mirrors.
 */
package cn.valririo.www.print.receipt;

import android.text.TextUtils;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.mo.Product;
import cn.valririo.www.mo.Ticket;
import cn.valririo.www.util.CommonUtilKt;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.LabelSizeUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.web_order.Item;
import cn.valririo.www.vo.web_order.ProductOrderAndItems;

import java.util.List;

/**
 * 小票标签
 */
public class TicketPrintTask extends ProductLabelTemplate {

    /**
     * Passed on through setPrintMode only to LabelPrintJob; the plain-text job ignores it.
     */
    private int repeatCount = 0;
    String template = null;
    private Ticket ticket;
    private List<Product> products;
    private boolean socketMode;
    private List<Item> sdkSocketOrderItems;
    private ProductOrderAndItems productOrderAndItems;
    /**
     * Forwarded only to LabelPrintJob.
     */
    private long index;

    public TicketPrintTask(Ticket ticket, List<Product> products, long index) {
        this.ticket = ticket;
        this.products = products;
        socketMode = false;
        this.index = index;
    }

    public TicketPrintTask(Ticket ticket, List<Item> sdkSocketOrderItems, ProductOrderAndItems productOrderAndItems, long index) {
        this.ticket = ticket;
        this.sdkSocketOrderItems = sdkSocketOrderItems;
        socketMode = true;
        this.productOrderAndItems = productOrderAndItems;
        this.index = index;
    }


    public int getRepeatCount() {
        return repeatCount;
    }

    public void setPrintMode(int repeatCount) {
        this.repeatCount = repeatCount;
    }


    @Override
    public void prepare() {
        if (AppSettings.labelTemplate != null) {
            // Spec type 10000 reads the JSON template and sets printType to 1 when it is not
            // blank; other spec types use the plain template text.
            if (AppSettings.labelTemplate.getSpecType() == 10000) {
                String json = AppSettings.labelTemplate.getTemplateJson();
                this.template = json;
                if (!StringUtil.isBlank(json)) {
                    this.printType = 1;
                }
            } else {
                this.template = AppSettings.labelTemplate.getTemplate();
            }

            // Non-breaking spaces are removed from whichever template was chosen.
            this.template = CommonUtilKt.removeNbsp(this.template);
        }

        // No template falls back to a 40 by 30 label size; otherwise LabelSizeUtil derives the
        // size from the configured template.
        if (TextUtils.isEmpty(template)) {
            labelWidth = 40;
            labelHeight = 30;
        } else {
            int[] labelSize = LabelSizeUtil.getLabelSize(AppSettings.labelTemplate);
            labelWidth = labelSize[0];
            labelHeight = labelSize[1];
        }
    }

    private PrintTemplate getPrintJob() {
        ProductLabelTemplate printJob;
        boolean jsonEmpty = TextUtils.isEmpty(template);
        if (jsonEmpty) {
            if (socketMode) {
                String dateTime;
                // Socket mode dereferences productOrderAndItems, so it must be non-null; a missing
                // datetime or day sequence becomes an empty string.
                if (productOrderAndItems.getDatetime() != null) {
                    dateTime = DateUtil.formatDateDefault(productOrderAndItems.getDatetime());
                } else {
                    dateTime = "";
                }
                printJob = new TicketLabelJob(ticket, sdkSocketOrderItems, dateTime, productOrderAndItems.getDaySeq() != null ? productOrderAndItems.getDaySeq() : "");
            } else {
                printJob = new TicketLabelJob(ticket, products);
            }
        } else {
            LabelPrintJob labelPrintJob;
            if (socketMode) {
                labelPrintJob = new LabelPrintJob(ticket, sdkSocketOrderItems, productOrderAndItems, index);
            } else {
                labelPrintJob = new LabelPrintJob(ticket, products, index);
            }
            printJob = labelPrintJob;
            // Only the template job receives repeatCount.
            labelPrintJob.setPrintMode(repeatCount);
        }
        // Whichever job is chosen is flagged for tracing and prepared before its lines are built.
        printJob.setHaveToTrace(true);
        printJob.prepare();
        return printJob;
    }

    @Override
    public List<String> toPrintStrings(BasePrinter printer) {
        PrintTemplate printJob = getPrintJob();
        return printJob.toPrintStrings(printer);
    }


}
