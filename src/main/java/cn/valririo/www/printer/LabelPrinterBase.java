/*
 * Turns print templates into label jobs for cloud label printers and sends them through a
 * PrinterDriver chosen by the printer's brand. The constructor binds a printer record, derives a
 * character line width and looks up the driver. printLabel lays out one of three template kinds
 * into the shared buffer through abstract drawing methods that subclasses implement: package
 * labels, price labels, or plain text lines with barcode, QR and alignment markers. In label mode
 * it instead renders images. sendPrintJob sends the buffer and sendBitmap sends images; both mark
 * the template for retry when the call fails or the brand's response reports an error.
 */
package cn.valririo.www.printer;

import android.graphics.Bitmap;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.db.CloudPrinterTable;
import cn.valririo.www.cloudprint.CloudPrinterRegistry;
import cn.valririo.www.cloudprint.PrintCallback;
import cn.valririo.www.cloudprint.PrinterDriver;
import cn.valririo.www.print.receipt.LabelTemplateReceipt;
import cn.valririo.www.print.receipt.PackageLabelContent;
import cn.valririo.www.print.receipt.PriceLabelTemplate;
import cn.valririo.www.print.receipt.PrintTemplate;
import cn.valririo.www.print.receipt.ProductLabelReceipt;
import cn.valririo.www.print.receipt.TestLabel;
import cn.valririo.www.print.receipt.TicketLabelJob;
import cn.valririo.www.print.receipt.TicketPrintTask;
import cn.valririo.www.mo.SdkCloudPrinter;
import cn.valririo.www.res.R;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.PackageLabelText;
import cn.valririo.www.vo.PriceLabelPrintItem;
import cn.valririo.www.vo.cloudPrint.FeieResponse;
import cn.valririo.www.vo.cloudPrint.YlyPrintResponse;
import cn.valririo.www.vo.cloudPrint.YlyResponse;
import cn.valririo.www.vo.labelPrint.ReceiptLabelPrintItem;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.List;

public abstract class LabelPrinterBase extends BasePrinter2 {
    /**
     * Resolved from app resources when the class loads, so ManagerApp must already have an
     * instance by then.
     */
    protected static final String NAME = ManagerApp.getInstance().getString(R.string.printer_name_label);
    /**
     * Also holds the stored label size; printLabel compares it with each template's size and
     * persists any change.
     */
    protected SdkCloudPrinter printer;
    protected boolean hasPrinter;
    /**
     * Command text for the current job; sendPrintJob sends exactly its contents, so the abstract
     * drawing methods are expected to write into it. printLabel replaces it at the start of each
     * job and after each "finish" line.
     */
    protected StringBuilder buffer;

    /**
     * Null when no printer was given, because the registry lookup is skipped.
     */
    protected PrinterDriver sender;


    public SdkCloudPrinter getPrinter() {
        return printer;
    }

    public LabelPrinterBase(SdkCloudPrinter printer) {
        this.printer = printer;
        priority = 0;
        // Scales label width to characters per line and rounds to nearest: width 40 gives 24,
        // width 30 gives 18, width 50 gives 30.5 and truncates to 30.
        lineWidth = (int) (AppSettings.labelWidth / 40f * 24 + 0.5);
        hasPrinter = printer != null;
        if (hasPrinter) {
            // index drives initLabelTypes, so a printer's uid decides which template kinds this
            // instance accepts.
            index = printer.getUid();
        }
        printUtil = new ReceiptFormatter(this);

        // The brand value picks the driver; sendPrintJob and sendBitmap switch on the same brand
        // to parse responses.
        sender = hasPrinter ? CloudPrinterRegistry.INSTANCE.get(printer.getBrand()) : null;
    }

    @Override
    public boolean equals(Object o) {
        // Besides super.equals, the other printer record must be non-null and equal to this one's.
        // Two label printers without records are never equal.
        if (super.equals(o) && o instanceof LabelPrinterBase) {
            LabelPrinterBase bleLabelPrinter = (LabelPrinterBase) o;
            SdkCloudPrinter printer = bleLabelPrinter.getPrinter();
            if (printer != null) {
                return bleLabelPrinter.getPrinter().equals(this.printer);
            }
        }
        return false;
    }

    @Override
    public void initLabelTypes() {
        // Index 4 accepts only price labels and index 3 accepts all seven kinds listed; any other
        // index registers nothing.
        if (index == 4L) {
            supportedJobs.add(new PrintTypeKey(PriceLabelTemplate.class, 0L));
        } else if (index == 3L) {
            supportedJobs.add(new PrintTypeKey(TicketLabelJob.class, 0L));
            supportedJobs.add(new PrintTypeKey(ProductLabelReceipt.class, 0L));
            supportedJobs.add(new PrintTypeKey(TicketPrintTask.class, 0L));
            supportedJobs.add(new PrintTypeKey(LabelTemplateReceipt.class, 0L));
            supportedJobs.add(new PrintTypeKey(PackageLabelContent.class, 0L));
            supportedJobs.add(new PrintTypeKey(PriceLabelTemplate.class, 0L));
            supportedJobs.add(new PrintTypeKey(TestLabel.class, 0L));
        }
    }

    @Override
    public boolean printLabel(PrintTemplate pt) throws UnsupportedEncodingException {
        // The job is traced at stage 1 on entry. An unready printer records stage 4 and returns
        // false. Stage 2 is recorded once there is content to lay out.
        traceJob(pt, 1);

        if (!isReady()) {
            reportStatusCode(4);
            traceJob(pt, 4);
            return false;
        }
        // prepare runs before toPrintStrings so the strings reflect the prepared template.
        pt.prepare();

        List<String> printStrings = pt.toPrintStrings(this);
        boolean isPackageLabel = pt instanceof PackageLabelContent;
        // Package and price labels are laid out from their own item lists, not from printStrings,
        // so only other templates return early, with success, when they yield no strings.
        if (!isPackageLabel && !(pt instanceof PriceLabelTemplate) && ListUtil.isEmpty(printStrings)) {
            return true;
        }

        // Recomputed from the template so text measurement in this job uses its width, not the
        // global setting.
        lineWidth = (int) (pt.getLabelWidth() / 40f * 24 + 0.5);

        traceJob(pt, 2);

        buffer = new StringBuilder();
        // When the template's size differs from the stored one, the record is updated and
        // persisted. The printer is then told the new size before any content is written.
        if (printer.getLabelWidth() != pt.getLabelWidth() || printer.getLabelHeight() != pt.getLabelHeight()) {
            printer.setLabelWidth(pt.getLabelWidth());
            printer.setLabelHeight(pt.getLabelHeight());
            CloudPrinterTable.getInstance().updatePrinter(printer);
            // 格式切换时直接刷新纸张尺寸状态
            setLabelSize(pt.getLabelWidth(), pt.getLabelHeight());
        }

        // 设置打印方向
        setReversePrint(pt.getReversePrint());

        int y;
        if (isPackageLabel) {
            for (PackageLabelText packageLabelText : ((PackageLabelContent) pt).getLabelMode().getPackageLabelTexts()) {
                String parameter = packageLabelText.getParameter();

                // A barcode marker may be wrapped either in BR### … ### or SCALE$$ … $$SCALE. The
                // end check uses the untrimmed text, so trailing spaces disable the marker.
                if ((parameter.trim().startsWith("BR###") && parameter.endsWith("###"))
                        || (parameter.trim().startsWith("SCALE$$") && parameter.endsWith("$$SCALE"))) {

                    // Strips every marker occurrence: "BR###6901234567892###" becomes
                    // "6901234567892". Any "###" inside the value is removed too.
                    String parameterBarcode = parameter.trim().replace("BR###", "")
                            .replace("###", "")
                            .replace("SCALE$$", "")
                            .replace("$$SCALE", "");
                    // Values longer than 13 characters use align 1, others 2; a 13-digit value
                    // gets 2 and an 18-character value gets 1.
                    int align = (parameterBarcode.length() > 13 ? 1 : 2);
                    printBarcode(parameterBarcode, packageLabelText.getX(), packageLabelText.getY(), align, packageLabelText.getHeight());

                    // A copy is changed so the template's own item keeps its marker. The copy
                    // prints the bare value as text just below the barcode, at y + height + 1;
                    // with y 10 and height 40 that is 51.
                    packageLabelText = packageLabelText.clone();
                    packageLabelText.setParameter(parameterBarcode);
                    packageLabelText.setY(packageLabelText.getY() + packageLabelText.getHeight() + 1);

                    printPackageLabelText(null, packageLabelText);
                } else {
                    printPackageLabelText(null, packageLabelText);
                }
            }
            // Package labels are sent as a single job after all fields are written.
            sendPrintJob(pt);
        } else if (pt instanceof PriceLabelTemplate && pt.getPrintType() == 0) {
            for (PriceLabelPrintItem item : ((PriceLabelTemplate) pt).getPriceLabelItems()) {
                String text = item.getText();
                // Same BR### handling as package labels, but without the SCALE form. Item
                // coordinates are cast to int for the barcode call.
                if ((text.trim().startsWith("BR###") && text.endsWith("###"))) {

                    String barcode = text.trim().replace("BR###", "")
                            .replace("###", "");
                    int align = (barcode.length() > 13 ? 1 : 2);
                    printBarcode(barcode, (int) item.getX(), (int) item.getY(), align, (int) item.getHeight());


                    item = item.clone();
                    item.setText(barcode);
                    item.setY(item.getY() + item.getHeight() + 1);
                    printPriceLabelItem(null, item);
                } else {
                    printPriceLabelItem(null, item);
                }
            }
            sendPrintJob(pt);

        } else {
            // The line-based layout starts at the configured top offset, and each line advances y
            // by its own height.
            y = AppSettings.labelStartY;
            int printStringCount = printStrings.size();
            for (int i = 0; i < printStringCount; i++) {
                String s = printStrings.get(i);

                // "finish" separates several labels in one string list. Outside label mode it
                // sends what is buffered so far. It then clears the buffer and y for the next
                // label.
                if (s.equals("finish")) {
                    // 如果不是标签模式，打印结束时发送打印任务
                    if (pt.getPrintType() != 1) {
                        sendPrintJob(pt);
                    }
                    buffer = new StringBuilder();
                    y = AppSettings.labelStartY;
                    continue;
                }

                // In label mode each string is a JSON array of ReceiptLabelPrintItem, rendered to
                // a bitmap and sent as an image on its own. Nothing goes through the buffer.
                if (pt.getPrintType() == 1) {
                    // Only the first string of a kitchen ticket is changed. Repeat count 1 appends
                    // the return text and 8 the reprint text to the first item's showText; other
                    // counts leave it unchanged.
                    if (pt instanceof TicketPrintTask && i == 0) {
                        // 给厨打标签模式标题内容添加「退单」或「重打」标签
                        int repeatCount = ((TicketPrintTask) pt).getRepeatCount();
                        String prefixText = null;
                        if (repeatCount == 1) {
                            prefixText = ManagerApp.getInstance().getString(R.string.kitchen_receipt_return);
                        } else if (repeatCount == 8) {
                            prefixText = ManagerApp.getInstance().getString(R.string.kitchen_receipt_reprint);
                        }

                        if (prefixText != null) {
                            Gson gson = GsonHelper.getGson();
                            ReceiptLabelPrintItem[] sourceItems = gson.fromJson(s, ReceiptLabelPrintItem[].class);
                            ReceiptLabelPrintItem headerItem = sourceItems[0];
                            headerItem.setShowText(headerItem.getShowText() + prefixText);
                            s = gson.toJson(sourceItems);
                        }
                    }

                    Bitmap bitmap = createLabelBitmap(s, pt.getLabelWidth(), pt.getLabelHeight());
                    // A null bitmap is skipped silently, so that string prints nothing.
                    if (bitmap != null) {
                        sendBitmap(pt, bitmap);
                    }
                } else if (s.trim().startsWith("BR###") && s.endsWith("###")) {
                    // Leading spaces set the x offset: 3 spaces give x 36, and no spaces give 10.
                    // Each barcode is 48 high and moves y down 50.
                    int spaceCount = StringUtil.countSpaces(s);

                    String barcode = s.trim().replace("BR###", "").replace("###", "");
                    // The align argument is 1 only when the global label width is 30.
                    printBarcode(barcode, (spaceCount > 0 ? spaceCount * 12 : 10), y, AppSettings.labelWidth == 30 ? 1 : 2, 48);
                    y += 50;

                } else if (s.trim().startsWith("#QRC{") && s.endsWith("}")) {
                    int spaceCount = StringUtil.countSpaces(s);

                    // The QR payload is passed to printText, not to a barcode call, and reserves
                    // 100 units of height.
                    String qrCode = s.trim().replace("#QRC{", "").replace("}", "");
                    printText(qrCode, (spaceCount > 0 ? spaceCount * 12 : 10), y);
                    y += 100;

                } else {
                    // 如果该行包含-#对齐<居中>或-#align<center>,则采用居中打印的方式
                    int align = AppSettings.labelStartX;
                    // Alignment markers exist in a Chinese and an English form; both are removed
                    // from the printed text before layout.
                    if (s.contains("-#对齐") || s.contains("-#align")) {
                        boolean containBold = s.contains("[%");
                        boolean containLargeFont = s.contains("[[");

                        if (s.contains("<居中>") || s.contains("<center>")) {
                            s = s.replace("-#对齐<居中>", "").replace("-#align<center>", "");
                            // 仅用于计算位置的文本，去掉格式标记
                            String plainText = s;
                            if (containBold) {
                                plainText = plainText.replace("[%", "").replace("%]", "");
                            }

                            if (containLargeFont) {
                                plainText = plainText.replace("[[", "").replace("]]", "");
                            }
                            // Center and right results are divided by 8 before use as x; the left
                            // result is used undivided.
                            align = getAlignedX(plainText, 1, containBold) / 8;
                        } else if (s.contains("<居右>") || s.contains("<right>")) {
                            s = s.replace("-#对齐<居右>", "").replace("-#align<right>", "");
                            String plainText = s;
                            if (containBold) {
                                plainText = plainText.replace("[%", "").replace("%]", "");
                            }

                            if (containLargeFont) {
                                plainText = plainText.replace("[[", "").replace("]]", "");
                            }
                            align = getAlignedX(plainText, 2, containBold) / 8;
                        } else if (s.contains("<居左>") || s.contains("<left>")) {
                            s = s.replace("-#对齐<居左>", "").replace("-#align<left>", "");
                            String plainText = s;
                            if (containBold) {
                                plainText = plainText.replace("[%", "").replace("%]", "");
                            }

                            if (containLargeFont) {
                                plainText = plainText.replace("[[", "").replace("]]", "");
                            }
                            align = getAlignedX(plainText, 0, containBold);
                        }
                    }

                    // printTextLine returns the height it used, which sets the next line's y.
                    int lineHeight = printTextLine(null, s, align, y);
                    y += lineHeight;
                }

            }
        }

        // Text lines are only traced here, not sent, except through "finish" lines. Package and
        // price labels were already sent above.
        traceCurrentJob();
        return true;
    }

    /**
     * Jobs leave through the driver over the network, so no stream is provided.
     */
    @Override
    protected OutputStream getOutputStream() {
        return null;
    }

    @Override
    protected InputStream getInputStream() {
        return null;
    }

    /**
     * Subclasses turn each of these calls into printer commands; printLabel calls them in layout
     * order for one job.
     */
    protected abstract void setReversePrint(boolean reversePrint);

    protected abstract void printText(String text, int startX, int startY);

    protected abstract void printBarcode(String text, int startX, int startY, int align, int height);

    protected abstract void setLabelSize(int width, int height);

    /**
     * Reads the buffer at call time, so later changes to buffer do not affect this job.
     */
    private void sendPrintJob(PrintTemplate pt) {
        sender.printLabel(printer, buffer.toString(), new PrintCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    Type type;
                    // Brand 1 treats blank data as failure, and brand 2 treats any error value
                    // other than "0" as failure. Either one resets status to 0, flags the template
                    // for retry and reports status code 4. Other brands are not checked.
                    switch (printer.getBrand()) {
                        case 1:
                            type = new TypeToken<FeieResponse<String>>() {
                            }.getType();
                            FeieResponse<String> feieResponse = GsonHelper.getGson().fromJson(response, type);
                            if (StringUtil.isBlank(feieResponse.getData())) {
                                pt.setStatus(0);
                                pt.setRetryPrint(true);
                                reportStatusCode(4);
                            }
                            break;
                        case 2:
                            type = new TypeToken<YlyResponse<YlyPrintResponse>>() {
                            }.getType();
                            YlyResponse<YlyPrintResponse> yly = GsonHelper.getGson().fromJson(response, type);
                            if (!"0".equals(yly.getError())) {
                                pt.setStatus(0);
                                pt.setRetryPrint(true);
                                reportStatusCode(4);
                            }
                            break;
                    }
                } catch (Exception e) {
                    AbstractCloudPrinter.logPrintResult(LabelPrinterBase.this, printer.getBrand(), response, pt);
                }
            }

            @Override
            public void onFailure(VolleyError error, String msg) {
                pt.setStatus(0);
                pt.setRetryPrint(true);
                reportStatusCode(4);
            }
        });
    }

    /**
     * Sends one rendered image per label; success and failure are judged by the same brand rules
     * as sendPrintJob.
     */
    private void sendBitmap(PrintTemplate pt, Bitmap bitmap) {
        sender.printImage(printer, bitmap, new PrintCallback() {
            @Override
            public void onSuccess(String response) {
                Type type;
                switch (printer.getBrand()) {
                    case 1:
                        type = new TypeToken<FeieResponse<String>>() {
                        }.getType();
                        FeieResponse<String> feieResponse = GsonHelper.getGson().fromJson(response, type);
                        if (StringUtil.isBlank(feieResponse.getData())) {
                            pt.setStatus(0);
                            pt.setRetryPrint(true);
                            reportStatusCode(4);
                        }
                        break;
                    case 2:
                        type = new TypeToken<YlyResponse<YlyPrintResponse>>() {
                        }.getType();
                        YlyResponse<YlyPrintResponse> yly = GsonHelper.getGson().fromJson(response, type);
                        if (!"0".equals(yly.getError())) {
                            pt.setStatus(0);
                            pt.setRetryPrint(true);
                            reportStatusCode(4);
                        }
                }
            }

            @Override
            public void onFailure(VolleyError error, String msg) {
                pt.setStatus(0);
                pt.setRetryPrint(true);
                reportStatusCode(4);
            }
        });
    }
}
