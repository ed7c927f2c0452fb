package cn.valririo.www.printer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;

import cn.valririo.www.app.RamStatic;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.print.receipt.NullPrintContent;
import cn.valririo.www.print.receipt.OrderReceiptPrinter;
import cn.valririo.www.print.receipt.PassProductReceipt2;
import cn.valririo.www.print.receipt.PrintTemplate;
import cn.valririo.www.print.receipt.QueueNumberJob;
import cn.valririo.www.print.receipt.SaleReceiptPrinter;
import cn.valririo.www.print.receipt.StoreNotificationPrint;
import cn.valririo.www.print.receipt.TableReceiptRouter;
import cn.valririo.www.print.receipt.TicketReceiptBuilder;
import cn.valririo.www.vo.SdkPrinterImage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 小票打印机(ESC/POS).
 * <p>
 * A job is printed by printJob: the template's lines are rendered for this printer, markers
 * (#QRC{..}, #QR{..}, BR###..###, _WAIMAI_ codes) become QR codes and barcodes, every other line
 * is written as text in the printer charset, then blank lines and the cut follow. Subclasses give
 * the streams and may replace each step.
 */
public abstract class ReceiptPrinter extends BasePrinter {

    /**
     * 打印机用途: 1 桌单, 2 订单, 3 保持已设置的任务, 其他为收银小票
     */
    public int type;
    /**
     * 机型: 1 HM- 开头的蓝牙打印机, 2 插件打印
     */
    public int modelType;
    /**
     * 连接方式: 4 低功耗蓝牙
     */
    public int connectionType;
    /**
     * 加粗时不在 ESC ! 参数上设置强调位
     */
    public boolean noEmphasisShift;
    /**
     * 中文按 1.667 个字符宽度计算
     */
    public boolean narrowCjkWidth;

    /**
     * 切纸前走纸的空行数
     */
    protected int newlineCount = 4;
    /**
     * 模板顶部预留的空行数
     */
    protected int topFeedLines = 0;
    /**
     * 行距(点), 0 为默认行距
     */
    protected int lineSpacing = 0;
    /**
     * 每一联打印后追加的内容
     */
    public String separatorStr = "";
    /**
     * 每个任务开始时发送的初始化指令
     */
    protected byte[] resetBytes = initCmd;
    // 本次任务写入时出错
    private boolean writeFailed;

    // 加粗
    protected String boldPrefix = emphasisStart;
    protected String boldSuffix = emphasisEnd;
    // 居中 / 居右 (ESC a n)
    public String centerStartTag = ALIGN_CENTER;
    /**
     * These bytes are computed once at construction; changing a tag string later does not update
     * its bytes.
     */
    public byte[] centerStartBytes = centerStartTag.getBytes();
    public String centerEndTag = ALIGN_CENTER_END;
    public byte[] centerEndBytes = centerEndTag.getBytes();
    public String rightStartTag = ALIGN_RIGHT;
    public byte[] rightStartBytes = rightStartTag.getBytes();
    public String rightEndTag = ALIGN_RIGHT_END;
    public byte[] rightEndBytes = rightEndTag.getBytes();
    protected String centerPrefix = centerStartTag;
    protected String centerSuffix = centerEndTag;

    // 二维码、条码的默认宽度(点)
    private static final int QR_WIDTH_58 = 230;
    private static final int QR_WIDTH_80 = 300;
    // 58mm 纸 384 点, 80mm 纸 576 点
    private static final int DOTS_58 = 384;
    private static final int DOTS_80 = 576;

    public ReceiptPrinter() {
        super();
    }

    @Override
    public boolean doPrint(PrintTemplate job) throws PrinterException, IOException, InterruptedException {
        return printJob(job);
    }

    /**
     * 打印一个任务, 按 getPrintCnt 打印多联.
     *
     * @return 发送成功返回 true
     */
    public boolean printJob(PrintTemplate template) throws PrinterException, IOException {
        currentJob = template;
        // Tags are refreshed before the job starts, so the alignment strings match the current
        // settings.
        refreshCommandStrings();
        if (!ensureReady(template)) {
            return false;
        }

        traceJob(template, 1);
        template.prepare();
        List<String> lines = template.toPrintStrings(this);
        OutputStream out = getOutputStream();
        // A null list means no printable content. Only the NullPrintContent instance sends the
        // drawer command and flushes. Any other null job returns true without output.
        if (lines == null) {
            // 不打印内容的任务; 空任务用于弹出钱箱
            if (template == NullPrintContent.getInstance()) {
                if (out != null) {
                    writeBytes(out, drawerCmd);
                } else {
                    // 以文本标记打印的打印机
                    appendText(null, new String(drawerCmd));
                }
                startPrint(template);
            }
            traceJob(template, 3);
            return true;
        }

        traceJob(template, 2);
        SdkPrinterImage image = null;
        // Only the first configured image is passed on.
        if (RamStatic.printerImages != null && !RamStatic.printerImages.isEmpty()) {
            image = RamStatic.printerImages.get(0);
        }

        // A print count of zero or less still prints one copy.
        int copies = Math.max(1, template.getPrintCnt());
        // The flag covers the whole job; any failed writeBytes in any copy sets it.
        writeFailed = false;
        onStart();
        // Order for each copy: line spacing, image, lines, feed, newline, plugin tag, optional
        // cut, separator, then the delay.
        for (int i = 0; i < copies; i++) {
            onBeforePrint();
            printImage(template.getClass(), image, out, charset);
            writeLines(out, template, lines);
            appendBlankLines(template);
            skipLineFeed();
            appendPluginTag();
            if (template.needEndCut) {
                appendCut();
            }
            onAfterPrint();
            // The delay also runs after the last copy.
            delayBetweenJobs(lines, i, template instanceof TableReceiptRouter);
        }

        // The flush comes first. A flush can succeed after an earlier write failed, and the job is
        // still reported as failed.
        boolean result = startPrint(template) && !writeFailed;
        if (writeFailed) {
            // 写入出错, 连接可能已断开
            resetState();
        }
        finishPrint();
        // Status 1 means sent, 4 means failed.
        reportStatusCode(result ? 1 : 4);
        traceJob(template, result ? 3 : 4);
        return result;
    }

    /**
     * 逐行输出. 高级模板的行先经 ReceiptTextFormatter 排版.
     */
    protected void writeLines(OutputStream out, PrintTemplate template, List<String> lines) {
        // One formatter serves the whole job, and only in advanced mode.
        ReceiptTextFormatter formatter = template.isAdvancedMode ? new ReceiptTextFormatter(this) : null;
        for (String line : lines) {
            if (line == null) {
                continue;
            }
            // Marker lines are printed as codes and never as plain text.
            if (printMarker(out, line)) {
                continue;
            }
            if (formatter != null) {
                List<String> formatted = formatter.buildLines(line);
                if (formatted != null) {
                    for (String one : formatted) {
                        appendText(out, one);
                    }
                }
            } else {
                appendText(out, line);
            }
        }
    }

    /**
     * 处理二维码和条码标记行
     *
     * @return 该行为标记行时返回 true
     */
    protected boolean printMarker(OutputStream out, String line) {
        // Only the prefix tests use the trimmed text. The ####ABCD and _WAIMAI_ searches use the
        // raw line, so surrounding text keeps its spacing.
        String text = line.trim();
        if (text.startsWith("#QRC{") || text.startsWith("#QR{") || text.startsWith("#INVOICE{")) {
            int start = text.indexOf('{') + 1;
            int end = text.lastIndexOf('}');
            // Empty braces are not a marker here and fall through to the other checks.
            if (end > start) {
                String content = text.substring(start, end);
                // Example: "#QR{abc}-#大小<200*200>" leaves "200*200" and width 200. The height is
                // not used. A missing or zero width falls back to qrWidth.
                int sizeStart = text.indexOf("-#大小<", end);
                if (sizeStart > -1) {
                    // -#大小<宽*高>
                    String size = text.substring(sizeStart + 5).replace(">", "");
                    int width = parseInt(size.contains("*") ? size.substring(0, size.indexOf('*')) : size);
                    printQrImage(content, 1, width > 0 ? width : qrWidth());
                } else {
                    printQrCode(content);
                }
                return true;
            }
        }
        if (text.startsWith("##FEEDBACK##")) {
            // Example: "##FEEDBACK##abc##" prints a QR code of "abc".
            String url = text.substring("##FEEDBACK##".length());
            if (url.endsWith("##")) {
                url = url.substring(0, url.length() - 2);
            }
            printQrCode(url);
            return true;
        }
        // The length check needs at least one character between the markers. "BR###123###" prints
        // barcode "123".
        if (text.startsWith("BR###") && text.endsWith("###") && text.length() > 8) {
            printBarcode(text.substring(5, text.length() - 3));
            return true;
        }
        // Example: "A####ABCD123DCBA####B" prints "A", then barcode "123", then "B". 8 is the
        // length of each marker.
        int codeStart = line.indexOf("####ABCD");
        int codeEnd = line.indexOf("DCBA####");
        if (codeStart > -1 && codeEnd > codeStart) {
            appendText(out, line.substring(0, codeStart));
            printBarcode(line.substring(codeStart + 8, codeEnd));
            appendText(out, line.substring(codeEnd + 8));
            return true;
        }
        codeStart = line.indexOf("_WAIMAI_");
        if (codeStart > -1) {
            // The code runs to the next whitespace and still includes _WAIMAI_, which printBarcode
            // strips. "No _WAIMAI_88 x" gives barcode "88".
            codeEnd = codeStart + 8;
            while (codeEnd < line.length() && !Character.isWhitespace(line.charAt(codeEnd))) {
                codeEnd++;
            }
            appendText(out, line.substring(0, codeStart));
            printBarcode(line.substring(codeStart, codeEnd));
            appendText(out, line.substring(codeEnd));
            return true;
        }
        return false;
    }

    /**
     * Unparseable text gives 0, and callers treat 0 as use the default.
     */
    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 默认的收银小票任务
     */
    protected void resetTemplates() {
        supportedJobs.clear();
        supportedJobs.add(new PrintTypeKey(TicketReceiptBuilder.class, 0L));
        supportedJobs.add(new PrintTypeKey(SaleReceiptPrinter.class, 0L));
        supportedJobs.add(new PrintTypeKey(PassProductReceipt2.class, 0L));
        supportedJobs.add(new PrintTypeKey(OrderReceiptPrinter.class, 0L));
        supportedJobs.add(new PrintTypeKey(TableReceiptRouter.class, 0L));
        supportedJobs.add(new PrintTypeKey(StoreNotificationPrint.class, 0L));
        supportedJobs.add(new PrintTypeKey(NullPrintContent.class, 0L));
        supportedJobs.add(new PrintTypeKey(QueueNumberJob.class, 0L));
    }

    @Override
    public void refreshSupportedJobs() {
        // type 3 keeps the jobs given to it from outside
        if (type != 3) {
            resetTemplates();
        }
    }

    /**
     * Changing the type reloads the job list right away.
     */
    public void setPrintType(int type) {
        this.type = type;
        refreshSupportedJobs();
    }

    @Override
    public void refreshCommandStrings() {
        super.refreshCommandStrings();
        // These come after super, so the instance tags override whatever super set.
        ALIGN_CENTER = centerStartTag;
        ALIGN_CENTER_END = centerEndTag;
        ALIGN_RIGHT = rightStartTag;
        ALIGN_RIGHT_END = rightEndTag;
        centerPrefix = centerStartTag;
        centerSuffix = centerEndTag;
    }

    public int getTopFeedLines() {
        return topFeedLines;
    }

    public int blankLineCount() {
        return newlineCount;
    }

    /**
     * 关闭连接
     */
    public void close() {
    }

    @Override
    public void disconnect() {
        close();
    }

    /**
     * 连接断开后的处理, 下次打印时重新连接
     */
    protected void resetState() {
        disconnect();
    }

    /**
     * 创建输出流, 供不自己实现 getOutputStream 的打印机使用
     */
    protected OutputStream createOutputStream() {
        return null;
    }

    protected InputStream createInputStream() {
        return null;
    }

    @Override
    protected OutputStream getOutputStream() {
        return createOutputStream();
    }

    @Override
    protected InputStream getInputStream() {
        return createInputStream();
    }

    /**
     * 打印前检查打印机是否就绪
     */
    public boolean ensureReady(PrintTemplate template) {
        if (!isReady()) {
            reportStatusCode(4);
            traceJob(template, 4);
            return false;
        }
        return true;
    }

    /**
     * 任务开始: 初始化打印机
     */
    protected void onStart() {
        // Sent once per job, before the first copy.
        writeBytes(getOutputStream(), resetBytes);
    }

    /**
     * 每一联开始: 设置行距 (ESC 3 n 或默认行距 ESC 2)
     */
    protected void onBeforePrint() {
        if (lineSpacing > 0) {
            // n is a single byte, so a lineSpacing above 255 wraps: 300 is sent as 44.
            writeBytes(getOutputStream(), new byte[]{0x1B, 0x33, (byte) lineSpacing});
        } else {
            writeBytes(getOutputStream(), lineSpacingCmd);
        }
    }

    /**
     * 每一联结束
     */
    protected void onAfterPrint() {
        appendText(getOutputStream(), separatorStr);
    }

    /**
     * 切纸前走纸
     */
    protected void appendBlankLines(PrintTemplate template) {
        OutputStream out = getOutputStream();
        // The feed is repeated for every copy, before the cut.
        for (int i = 0; i < newlineCount; i++) {
            writeBytes(out, newlineBytes);
        }
    }

    protected void skipLineFeed() {
        appendText(getOutputStream(), newlineStr);
    }

    protected void appendPluginTag() {
    }

    protected void appendCut() {
        appendText(getOutputStream(), cutStr);
    }

    /**
     * 发送已写入的内容
     */
    protected boolean startPrint(PrintTemplate template) {
        OutputStream out = getOutputStream();
        // Without a stream the job is reported as failed.
        if (out == null) {
            return false;
        }
        try {
            out.flush();
            return true;
        } catch (IOException e) {
            AppLog.printException(e);
            return false;
        }
    }

    /**
     * 任务结束
     */
    public void finishPrint() {
        currentJob = null;
    }

    /**
     * 多联或连续任务之间的等待: 内容超过打印机缓存可容纳的行数时, 等打印机处理完再继续
     */
    public void delayBetweenJobs(List<String> job, int qty, boolean tableJob) {
        // Example: 100 lines with charsPerLine 32 waits three times retryDelayMs. qty and tableJob
        // do not change the wait here.
        if (charsPerLine > 0 && job.size() > charsPerLine) {
            SystemClock.sleep((long) retryDelayMs * (job.size() / charsPerLine));
        }
    }

    protected boolean appendText(OutputStream out, String text) {
        // Empty text writes nothing and returns false.
        if (out == null || text == null || text.length() == 0) {
            return false;
        }
        try {
            return writeBytes(out, text.getBytes(charset));
        } catch (UnsupportedEncodingException e) {
            return writeBytes(out, text.getBytes());
        }
    }

    protected boolean appendBoldText(OutputStream out, String text) {
        return appendText(out, boldPrefix + text + boldSuffix + newlineStr);
    }

    protected boolean appendCenterText(OutputStream out, String text) {
        return appendText(out, centerPrefix + text + centerSuffix + newlineStr);
    }

    protected boolean writeBytes(OutputStream out, byte[] bytes) {
        if (out == null || bytes == null || bytes.length == 0) {
            return false;
        }
        try {
            // 分块写入, 每块不超过打印机缓存
            int chunk = bufferSize > 0 ? bufferSize : bytes.length;
            for (int offset = 0; offset < bytes.length; offset += chunk) {
                int len = Math.min(chunk, bytes.length - offset);
                if (offset == 0 && len == bytes.length) {
                    out.write(bytes);
                } else {
                    byte[] part = new byte[len];
                    System.arraycopy(bytes, offset, part, 0, len);
                    out.write(part);
                }
            }
            return true;
        } catch (IOException e) {
            AppLog.printException(e);
            // The failure stays set until the next printJob clears it.
            writeFailed = true;
            return false;
        }
    }

    public String wrapStyle(FontStyle style, String text) {
        return formatStyledLine(style, text);
    }

    /**
     * 二维码默认宽度(点)
     */
    protected int qrWidth() {
        return lineWidth <= 32 ? QR_WIDTH_58 : QR_WIDTH_80;
    }

    protected int paperDots() {
        return lineWidth <= 32 ? DOTS_58 : DOTS_80;
    }

    protected void printQrCode(String qrText) {
        printQrImage(qrText, 1, qrWidth());
    }

    protected void printBarcode(String content) {
        // The _WAIMAI_ tag is removed before encoding. The barcode branch of appendCode does not
        // use the width.
        appendCode(content.replace("_WAIMAI_", ""), 0, paperDots());
    }

    /**
     * 打印二维码
     *
     * @param content 内容
     * @param align   0 居左, 1 居中
     * @param width   宽度(点)
     */
    public void printQrImage(String content, int align, int width) {
        OutputStream out = getOutputStream();
        // appendCode already centers on its own and ends left-aligned; these tags wrap it for
        // printers that use the tag strings.
        if (align == 1) {
            appendText(out, centerStartTag);
        }
        appendCode(content, 1, width);
        if (align == 1) {
            appendText(out, centerEndTag);
        }
    }

    /**
     * 输出条码或二维码
     *
     * @param code  内容
     * @param type  0 条码(CODE128), 其他为二维码
     * @param width 宽度(点)
     */
    protected void appendCode(String code, int type, int width) {
        OutputStream out = getOutputStream();
        // A null stream or empty content prints nothing.
        if (out == null || code == null || code.length() == 0) {
            return;
        }
        byte[] data;
        try {
            data = code.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            data = code.getBytes();
        }
        ByteArrayOutputStream cmd = new ByteArrayOutputStream(data.length + 32);
        // ESC a 1 centers the code. The block always ends with ESC a 0, so alignment afterwards is
        // left whatever it was before.
        cmd.write(0x1B);
        cmd.write(0x61);
        cmd.write(0x01);
        if (type == 0) {
            // GS h n: 条码高度; GS w n: 模块宽度; GS H 2: 可读字符在下方
            cmd.write(0x1D);
            cmd.write(0x68);
            cmd.write(80);
            cmd.write(0x1D);
            cmd.write(0x77);
            // Content longer than 14 characters uses the narrowest module so the barcode fits the
            // paper.
            cmd.write(code.length() > 14 ? 1 : 2);
            cmd.write(0x1D);
            cmd.write(0x48);
            cmd.write(0x02);
            // GS k 73 n {B d1...dn: CODE128, 字符集 B
            cmd.write(0x1D);
            cmd.write(0x6B);
            cmd.write(73);
            // The length counts the two {B bytes and is one byte long, so content over 253 bytes
            // overflows it.
            cmd.write(data.length + 2);
            cmd.write(0x7B);
            cmd.write(0x42);
            cmd.write(data, 0, data.length);
        } else {
            // 每个模块的点数, 按宽度和内容长度估算, 取 1~16
            int modules = 21 + 4 * Math.min(39, data.length / 16);
            int moduleSize = Math.max(1, Math.min(16, width / modules));
            // GS ( k: 选择模型 2
            cmd.write(0x1D);
            cmd.write(0x28);
            cmd.write(0x6B);
            cmd.write(4);
            cmd.write(0);
            cmd.write(49);
            cmd.write(65);
            cmd.write(50);
            cmd.write(0);
            // 模块大小
            cmd.write(0x1D);
            cmd.write(0x28);
            cmd.write(0x6B);
            cmd.write(3);
            cmd.write(0);
            cmd.write(49);
            cmd.write(67);
            cmd.write(moduleSize);
            // 纠错等级 M
            cmd.write(0x1D);
            cmd.write(0x28);
            cmd.write(0x6B);
            cmd.write(3);
            cmd.write(0);
            cmd.write(49);
            cmd.write(69);
            cmd.write(49);
            // 存储数据
            int len = data.length + 3;
            cmd.write(0x1D);
            cmd.write(0x28);
            cmd.write(0x6B);
            cmd.write(len & 0xFF);
            cmd.write((len >> 8) & 0xFF);
            cmd.write(49);
            cmd.write(80);
            cmd.write(48);
            cmd.write(data, 0, data.length);
            // 打印
            cmd.write(0x1D);
            cmd.write(0x28);
            cmd.write(0x6B);
            cmd.write(3);
            cmd.write(0);
            cmd.write(49);
            cmd.write(81);
            cmd.write(48);
        }
        // A newline prints the code, then alignment goes back to left.
        cmd.write(newlineBytes, 0, newlineBytes.length);
        cmd.write(0x1B);
        cmd.write(0x61);
        cmd.write(0x00);
        writeBytes(out, cmd.toByteArray());
    }

    /**
     * 任务前的图片. 小票打印机不打印, 以图片打印的打印机重写此方法.
     */
    public void printImage(Class<? extends PrintTemplate> jobClass, SdkPrinterImage image, OutputStream out, String encoding) {
    }

    /**
     * 以光栅位图(GS v 0)打印图片, 超过宽度时按比例缩小
     *
     * @param maxWidth 最大宽度(点), 0 为纸宽
     * @return 写入的字节数
     */
    public int printImage(OutputStream out, Bitmap bitmap, int maxWidth) {
        if (out == null || bitmap == null) {
            return 0;
        }
        // maxWidth is capped at the paper width.
        int limit = maxWidth > 0 ? Math.min(maxWidth, paperDots()) : paperDots();
        Bitmap source = bitmap;
        if (bitmap.getWidth() > limit) {
            // The aspect ratio is kept: 800 by 400 on 576-dot paper becomes 576 by 288.
            int height = Math.max(1, bitmap.getHeight() * limit / bitmap.getWidth());
            source = Bitmap.createScaledBitmap(bitmap, limit, height, true);
        }
        int width = source.getWidth();
        int height = source.getHeight();
        // Rows are padded to whole bytes: 300 dots take 38 bytes.
        int bytesPerRow = (width + 7) / 8;
        // The 8-byte header is GS v 0 with mode 0, then width in bytes and height, each low byte
        // first.
        byte[] data = new byte[8 + bytesPerRow * height];
        data[0] = 0x1D;
        data[1] = 0x76;
        data[2] = 0x30;
        data[3] = 0x00;
        data[4] = (byte) (bytesPerRow & 0xFF);
        data[5] = (byte) ((bytesPerRow >> 8) & 0xFF);
        data[6] = (byte) (height & 0xFF);
        data[7] = (byte) ((height >> 8) & 0xFF);
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            source.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                int pixel = row[x];
                // Luminance weights are 30, 59 and 11 percent. A pixel prints only when mostly
                // opaque and dark, and the high bit is the leftmost dot.
                int gray = (Color.red(pixel) * 30 + Color.green(pixel) * 59 + Color.blue(pixel) * 11) / 100;
                // 透明像素按白色处理
                if (Color.alpha(pixel) > 128 && gray < 128) {
                    data[8 + y * bytesPerRow + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        appendText(out, centerStartTag);
        writeBytes(out, data);
        appendText(out, centerEndTag);
        // The count includes the header and is returned even when the write failed.
        return data.length;
    }
}
