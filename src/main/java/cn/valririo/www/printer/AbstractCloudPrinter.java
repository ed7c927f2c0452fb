/*
 * Cloud receipt printer base that collects formatted receipt text in a StringBuilder instead of
 * writing to a stream, then sends it through a brand-specific PrinterDriver looked up from the
 * printer's brand. The type value chooses the role: 1 is the table slip, 2 the delivery slip, and
 * anything else the cashier receipt. Type and uid together decide line width, display name and the
 * supported job keys. printJob clears the buffer and delegates to the superclass, the append
 * overrides fill the buffer, and startPrint hands its text to the driver asynchronously. The
 * driver's callback parses the brand's JSON reply and, on an error code, marks the template for
 * retry and reports status 4.
 */
package cn.valririo.www.printer;

import android.graphics.Bitmap;
import android.os.SystemClock;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.cloudprint.CloudPrinterRegistry;
import cn.valririo.www.cloudprint.PrintCallback;
import cn.valririo.www.cloudprint.PrinterDriver;
import cn.valririo.www.print.receipt.OrderReceiptPrinter;
import cn.valririo.www.print.receipt.PrintTemplate;
import cn.valririo.www.print.receipt.TableReceiptRouter;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.LocalUserPrinter;
import cn.valririo.www.mo.SdkCloudPrinter;
import cn.valririo.www.res.R;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.cloudPrint.ChaseResponse;
import cn.valririo.www.vo.cloudPrint.FeieResponse;
import cn.valririo.www.vo.cloudPrint.XPPrintResponse;
import cn.valririo.www.vo.cloudPrint.YlyPrintResponse;
import cn.valririo.www.vo.cloudPrint.YlyResponse;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.client.android.encode.QuickQRcodeEncoder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.List;

public abstract class AbstractCloudPrinter extends ReceiptPrinter {

    /**
     * Cloud printer record whose uid and brand drive the name, width and driver choice; it is also
     * passed to the driver with each send.
     */
    protected SdkCloudPrinter printer;
    protected final String cashierName = "收银云小票机";
    protected final String tableName = "压桌单云小票机";
    protected final String deliveryName = "配送单云小票机";
    /**
     * Sender for the printer's brand; startPrint calls it without a null check.
     */
    protected PrinterDriver protocol;
    protected boolean connected;
    /**
     * Accumulates all output of the current job; it is cleared at the start of printJob and again
     * after each send.
     */
    protected StringBuilder buffer = new StringBuilder();
    /**
     * True when the uid is above 1000; such printers get their own width setting and keep their
     * supportedJobs when refreshed.
     */
    private boolean isHighUid = false;

    /**
     * Starts not ready but connected and paused. Line width is chosen in priority order: type 1
     * from narrowPaper, type 2 from narrowDelivery, uid above 1000 from narrowHighUid, otherwise
     * the shared paper width. For example, type 0 with uid 1500 and narrowHighUid set gets 32.
     */
    public AbstractCloudPrinter(int type, SdkCloudPrinter printer) {
        ready = false;
        priority = 5;
        this.type = type;
        this.printer = printer;
        connected = true;
        index = printer.getUid();
        isHighUid = printer.getUid() > 1000;
        protocol = CloudPrinterRegistry.INSTANCE.get(printer.getBrand());
        if (type == 1) {
            // Only table printers derive charsPerLine, by dividing bufferSize by 32 on narrow
            // paper or by 42 otherwise.
            charsPerLine = AppSettings.narrowPaper ? bufferSize / 32 : bufferSize / 42;
            lineWidth = AppSettings.narrowPaper ? 32 : 48;
        } else if (type == 2) {
            lineWidth = AppSettings.narrowDelivery ? 32 : 48;
        } else if (isHighUid) {
            lineWidth = AppSettings.narrowHighUid ? 32 : 48;
        } else {
            lineWidth = PrinterUtil.getPaperWidth();
        }
        newlineCount = 1;
        beepStr = "";
        beepCmd = new byte[0];
        separatorStr = "";
        resetBytes = new byte[0];
        setPaused(true);
    }

    public SdkCloudPrinter getPrinter() {
        return printer;
    }

    @Override
    public String getName() {
        if (type == 1) {
            return tableName;
        }
        if (type == 2) {
            return deliveryName;
        }
        String name = null;
        // Uid 10000 takes its name from the single RamStatic.userPrinter. Any other uid scans
        // userPrinters for a matching uid and stops at the first match; if there is no match or
        // the name is null, it falls back to the cashier label.
        if (index != 10000L) {
            for (LocalUserPrinter localUserPrinter : RamStatic.userPrinters) {
                if (localUserPrinter.getSyncUserPrinter().getUid() == index) {
                    name = localUserPrinter.getSyncUserPrinter().getName();
                    break;
                }
            }
        } else {
            name = RamStatic.userPrinter.getSyncUserPrinter().getName();
        }
        return name != null ? name : cashierName;
    }

    @Override
    public String getShowName() {
        if (type == 1) {
            return ManagerApp.getInstance().getString(R.string.printer_name_table);
        }
        if (type == 2) {
            return ManagerApp.getInstance().getString(R.string.printer_name_delivery);
        }
        return ManagerApp.getInstance().getString(R.string.printer_name_receipt);
    }

    @Override
    public void refreshSupportedJobs() {
        // Delivery printers append their key directly without clearing. Other types rebuild
        // through resetTemplates, except uids above 1000, whose supportedJobs are left untouched.
        if (type == 2) {
            supportedJobs.add(new PrintTypeKey(OrderReceiptPrinter.class, 0L));
        } else {
            if (!isHighUid) {
                resetTemplates();
            }
        }
    }

    @Override
    protected void resetTemplates() {
        if (type == 1) {
            supportedJobs.clear();
            supportedJobs.add(new PrintTypeKey(TableReceiptRouter.class, 0L));
        } else if (type == 2) {
            supportedJobs.clear();
            supportedJobs.add(new PrintTypeKey(OrderReceiptPrinter.class, 0L));
        } else {
            super.resetTemplates();
        }
    }

    @Override
    public boolean printJob(PrintTemplate template) throws BasePrinter.PrinterException, IOException {
        // Clearing first keeps leftovers of an earlier or aborted job out of this send. The method
        // returns true whatever the superclass does.
        buffer.setLength(0);
        super.printJob(template);
        return true;
    }

    @Override
    protected boolean startPrint(PrintTemplate template) {
        AppLog.printLong("CloudEscPrinter startPrint");
        // An empty buffer returns false and nothing is sent.
        if (buffer.length() > 0) {
            // The text is copied with toString before the call, so clearing the buffer afterwards
            // does not change what the driver receives. The callbacks run later and change the
            // template object.
            protocol.printText(printer, buffer.toString(), new PrintCallback() {
                @Override
                public void onSuccess(String response) {
                    AppLog.printLong("CloudEscPrinter response = " + response);
                    try {
                        // Each brand signals failure differently: brand 2 by an error string other
                        // than "0", brand 1 by blank data, brand 3 by a code other than "0", brand
                        // 4 by a nonzero int code. Unknown brands are never treated as failed.
                        switch (printer.getBrand()) {
                            case 2:
                                Type allJobs = new TypeToken<YlyResponse<YlyPrintResponse>>() {
                                }.getType();
                                YlyResponse yly = GsonHelper.getGson().fromJson(response, allJobs);
                                if (!"0".equals(yly.getError())) {
                                    template.setStatus(0);
                                    template.setRetryPrint(true);
                                    reportStatusCode(4);
                                }
                                break;
                            case 1:
                                Type allJobs1 = new TypeToken<FeieResponse<String>>() {
                                }.getType();
                                FeieResponse feie = GsonHelper.getGson().fromJson(response, allJobs1);
                                if (StringUtil.isBlank((String) feie.getData())) {
                                    template.setStatus(0);
                                    template.setRetryPrint(true);
                                    reportStatusCode(4);
                                }
                                break;
                            case 3:
                                ChaseResponse chase = GsonHelper.getGson().fromJson(response, ChaseResponse.class);
                                if (!"0".equals(chase.getCode())) {
                                    template.setStatus(0);
                                    template.setRetryPrint(true);
                                    reportStatusCode(4);
                                }
                                break;
                            case 4:
                                XPPrintResponse xpyun = GsonHelper.getGson().fromJson(response, XPPrintResponse.class);
                                if (xpyun.getCode() != 0) {
                                    template.setStatus(0);
                                    template.setRetryPrint(true);
                                    reportStatusCode(4);
                                }
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        logPrintResult(AbstractCloudPrinter.this, printer.getBrand(), response, template);
                    }
                }

                @Override
                public void onFailure(VolleyError error, String jobId) {
                    // Network failures mark the template for retry and report status 4, the same
                    // as a rejected reply; jobId is not used.
                    template.setStatus(0);
                    template.setRetryPrint(true);
                    reportStatusCode(4);
                }
            });
            // The short pause runs after queuing the request and before the buffer is reset.
            SystemClock.sleep(100);
            buffer.setLength(0);
            return true;
        }
        return false;
    }

    /**
     * 记录打印结果日志。
     *
     * @param printer  打印机对象
     * @param brand    品牌标识
     * @param response 响应字符串
     * @param template 打印模板
     */
    public static void logPrintResult(BasePrinter printer, int brand, String response, PrintTemplate template) {
        // Brands 1 to 4 map to fixed labels, and any other value gets the unknown label. Two log
        // entries are written: the raw reply with the template name, and the template rendered for
        // this printer.
        String brandName;
        switch (brand) {
            case 1:
                brandName = "飞鹅小票机";
                break;
            case 2:
                brandName = "易联云小票机";
                break;
            case 3:
                brandName = "创识小票机";
                break;
            case 4:
                brandName = "芯烨小票机";
                break;
            default:
                brandName = "未知小票机";
                break;
        }
        ErrorReporter.getInstance().log(brandName + "返回：" + response + "，打印：" + template.getName());
        ErrorReporter.getInstance().log(brandName + "打印内容：" + template.toPrintStrings(printer));
    }

    /**
     * 检测打印机是否就绪。
     *
     * @param template 打印模板
     * @return 就绪时返回true，否则返回false
     */
    @Override
    public boolean ensureReady(PrintTemplate template) {
        // A printer that is not ready reports status 4 and traces the job with the same code
        // before refusing it.
        if (!isReady()) {
            reportStatusCode(4);
            traceJob(template, 4);
            return false;
        }
        return true;
    }

    /**
     * 在打印内容后追加空行。
     *
     * @param template 打印模板
     */
    @Override
    protected void appendBlankLines(PrintTemplate template) {
        // This emits newlineCount plus one extra newline; with the constructor's newlineCount of 1
        // that makes two.
        for (int i = 0; i < newlineCount; i++) {
            buffer.append(newlineStr);
        }
        buffer.append(newlineStr);
    }

    @Override
    protected void printQrCode(String qrText) {
        // The marker is removed before encoding, so both the QR image and the caption use the
        // stripped text. Errors while adding the bold caption are only printed.
        qrText = qrText.replace("_WAIMAI_", "");
        printQrImage(qrText, 0, QuickQRcodeEncoder.getQrCodeSize());
        try {
            appendBoldText(null, qrText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected InputStream getInputStream() {
        // The append overrides ignore their stream argument and write to buffer, so these streams
        // are never needed here.
        return null;
    }

    @Override
    protected OutputStream getOutputStream() {
        return null;
    }

    @Override
    protected void onStart() {
    }

    @Override
    protected void onBeforePrint() {

    }

    @Override
    protected void onAfterPrint() {

    }

    /**
     * 追加普通文本到缓冲区。
     */
    @Override
    protected boolean appendText(OutputStream out, String text) {
        buffer.append(text);
        return true;
    }

    /**
     * 追加加粗文本。
     */
    @Override
    protected boolean appendBoldText(OutputStream out, String text) {
        buffer.append(boldPrefix).append(text).append(boldSuffix);
        return true;
    }

    /**
     * 追加居中文本。
     */
    @Override
    protected boolean appendCenterText(OutputStream out, String text) {
        buffer.append(centerPrefix).append(text).append(centerSuffix);
        return true;
    }

    /**
     * 针对样式包装文本。
     *
     * @param style 字体样式
     * @param text  原始文本
     */
    @Override
    public String wrapStyle(FontStyle style, String text) {
        // The checks run in order: super-large wins, then double height with double width, then
        // double height alone. A style with double width only, or no flags, returns the text
        // unchanged.
        String out = text;
        if (style.isSuperLarge()) {
            out = largeCmdStr + text + resetStr;
        } else if (style.isDoubleHeight() && style.isDoubleWidth()) {
            out = widthDoubleStr + text + resetStr;
        } else if (style.isDoubleHeight()) {
            out = heightDoubleStr + text + resetTag;
        }
        return out;
    }

    /**
     * 打印图片。
     */
    @Override
    public int printImage(OutputStream out, Bitmap bitmap, int widthFraction) {
        // Returns 0 and prints no image; cloud output here is text only.
        return 0;
    }

    @Override
    public void delayBetweenJobs(List<String> job, int qty, boolean tableJob) {
    }
}
