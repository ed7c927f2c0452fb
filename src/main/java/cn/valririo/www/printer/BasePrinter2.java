package cn.valririo.www.printer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.print.receipt.PrintTemplate;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.PackageLabelText;
import cn.valririo.www.vo.PriceLabelPrintItem;
import cn.valririo.www.vo.labelPrint.ReceiptLabelPrintItem;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 标签打印机抽象类.
 * <p>
 * A job is printed by doPrint: printLabel lays the template out on the label (x/y in dots, 8 dots
 * per mm) through the text hooks, then printJob sends what was written. Subclasses give the
 * streams and the commands of their printer.
 */
public abstract class BasePrinter2 extends BasePrinter {
    /**
     * 一行文字的高度(点)
     */
    protected static final int LINE_HEIGHT = 24;
    /**
     * 半角字符宽度(点)
     */
    protected static final int CHAR_WIDTH = 12;
    /**
     * 每毫米的点数
     */
    protected static final int DOTS_PER_MM = 8;

    /**
     * 连接方式: 4 低功耗蓝牙
     */
    public int labelType;
    /**
     * Set only by printStyledText when a write fails, and cleared at the start of each printLabel.
     * printLabel returns its negation.
     */
    protected ReceiptFormatter printUtil;
    protected boolean connected;
    private boolean writeFailed;

    public BasePrinter2() {
        super();
        connected = true;
    }

    /**
     * 标签机支持的任务, refreshSupportedJobs 清空后调用
     */
    public void initLabelTypes() {
    }

    @Override
    public void refreshSupportedJobs() {
        // Clear first, then let the subclass refill. The other way round would drop the jobs it
        // adds.
        supportedJobs.clear();
        initLabelTypes();
    }

    @Override
    public boolean doPrint(PrintTemplate job) throws PrinterException, IOException {
        // Set before printing so that traceCurrentJob in printJob traces this job.
        currentJob = job;
        // printJob runs only if printLabel returned true. If either step fails the printer is
        // reset. If either step throws, neither reset nor onFinish runs.
        boolean result = printLabel(job) && printJob();
        if (!result) {
            reset();
        }
        onFinish();
        return result;
    }

    /**
     * 把任务排到标签上. 每行从上往下排, "finish" 行结束一张标签.
     *
     * @return 排版完成返回 true, 打印机未就绪或写入失败返回 false
     */
    public boolean printLabel(PrintTemplate pt) throws UnsupportedEncodingException {
        traceJob(pt, 1);
        // When the printer is not ready the job is not prepared and nothing is written. Status 4
        // is reported and traced.
        if (!isReady()) {
            reportStatusCode(4);
            traceJob(pt, 4);
            return false;
        }
        pt.prepare();
        List<String> printStrings = pt.toPrintStrings(this);
        // An empty job counts as printed. It is returned before trace 2 is recorded.
        if (ListUtil.isEmpty(printStrings)) {
            return true;
        }
        traceJob(pt, 2);

        // The stream may be null. printStyledText then skips every line and writeFailed stays
        // false.
        OutputStream out = getOutputStream();
        // Cleared per job so that a failure in an earlier job does not fail this one.
        writeFailed = false;
        int y = AppSettings.labelStartY;
        for (int i = 0; i < printStrings.size(); i++) {
            String s = printStrings.get(i);
            // A "finish" line ends one label. y goes back to the top, and delayBetweenJobs is told
            // whether more lines follow.
            if (s.equals("finish")) {
                delayBetweenJobs(printStrings, i, i < printStrings.size() - 1);
                y = AppSettings.labelStartY;
                continue;
            }
            // A write failure does not stop the loop; later lines are still tried. y grows by the
            // line's height, 24 or 48 dots. From labelStartY 0, a normal line and then a [[..]]
            // line start at y 0 and 24, and the next line starts at 72.
            y += printTextLine(out, s, AppSettings.labelStartX, y);
        }
        return !writeFailed;
    }

    /**
     * 发送已写入的内容
     */
    public boolean printJob() throws IOException {
        // printLabel and printJob each call getOutputStream. A subclass has to return the same
        // stream each time for this flush to reach what printLabel wrote.
        OutputStream out = getOutputStream();
        if (out != null) {
            out.flush();
        }
        return traceCurrentJob();
    }

    /**
     * 打印一行文字, [%..%] 为加粗, [[..]] 为大字(倍宽倍高).
     *
     * @return 这一行的高度(点)
     */
    protected int printTextLine(OutputStream out, String text, int x, int y) throws UnsupportedEncodingException {
        int mode = 0;
        // Only the presence of "[[" is checked. A lone "]]" without it stays in the text.
        if (text.contains("[[")) {
            text = text.replace("[[", "").replace("]]", "");
            mode = 2;
        }
        // The bold markers are removed but set no mode, so bold text prints like normal text.
        if (text.contains("[%")) {
            text = text.replace("[%", "").replace("%]", "");
        }
        printStyledText(out, x, y, text, mode);
        return mode == 2 ? LINE_HEIGHT * 2 : LINE_HEIGHT;
    }

    /**
     * 按对齐方式取文字的起始横坐标(点): 0 居左, 1 居中, 2 居右
     */
    protected int getAlignedX(String text, int align, boolean bold) {
        // Left alignment ignores the text. Centre and right positions are measured from 0, not
        // from labelStartX.
        if (align == 0) {
            return AppSettings.labelStartX;
        }
        // A 40 mm label is 320 dots. A text measured at 4 half-width chars is 48 dots, so centre
        // gives 136 and right gives 272. Any align other than 0 or 1 is right-aligned.
        int labelDots = AppSettings.labelWidth * DOTS_PER_MM;
        int textDots = StringUtil.measureContentWidth(text, bold, this) * CHAR_WIDTH;
        int x = align == 1 ? (labelDots - textDots) / 2 : labelDots - textDots;
        // A text wider than the label starts at 0 rather than at a negative x.
        return Math.max(x, 0);
    }

    protected void printPackageLabelText(OutputStream out, PackageLabelText labelText) throws UnsupportedEncodingException {
        if (!labelText.getEnable()) {
            return;
        }
        // Null parts read as empty, so a missing prefix or suffix adds nothing.
        String text = nullToEmpty(labelText.getPrefix()) + nullToEmpty(labelText.getParameter()) + nullToEmpty(labelText.getSuffix());
        int mode = 0;
        // These mode numbers are the ones printStyledText documents.
        if (labelText.isDoubleHeight() && labelText.isDoubleWidth()) {
            mode = 2;
        } else if (labelText.isDoubleHeight()) {
            mode = 1;
        } else if (labelText.isDoubleWidth()) {
            mode = 3;
        }
        printStyledText(out, labelText.getX(), labelText.getY(), text, mode);
    }

    protected void printPriceLabelItem(OutputStream out, PriceLabelPrintItem item) throws UnsupportedEncodingException {
        if (item.isDel()) {
            return;
        }
        String text = nullToEmpty(item.getPref()) + nullToEmpty(item.getText()) + nullToEmpty(item.getSuf());
        // 字号按一行高度取整数倍
        int scale = Math.max(1, (int) (item.getFontSize() / LINE_HEIGHT + 0.5));
        printSizedText(out, (int) item.getX(), (int) item.getY(), 0, text, scale, scale);
    }

    /**
     * 打印文字. mode: 1 倍高, 2 倍宽倍高, 3 倍宽, 其他正常大小
     */
    protected void printStyledText(OutputStream out, int x, int y, String text, int mode) throws UnsupportedEncodingException {
        // A null stream or null text writes nothing and does not count as a failure.
        if (out == null || text == null) {
            return;
        }
        try {
            // Every text is ended with newlineStr and encoded in the printer's charset.
            out.write((text + newlineStr).getBytes(charset));
        } catch (UnsupportedEncodingException e) {
            throw e;
        } catch (IOException e) {
            // A failed write marks the whole job failed and reports status 4, the same code as
            // "not ready".
            writeFailed = true;
            reportStatusCode(4);
        }
    }

    /**
     * 按倍数打印文字
     */
    protected void printSizedText(OutputStream out, int x, int y, int rotation, String text, int xEnlarge, int yEnlarge) throws UnsupportedEncodingException {
        // Here the text goes out at normal size, whatever the scale.
        printStyledText(out, x, y, text, 0);
    }

    /**
     * 把标签模式的一张标签(ReceiptLabelPrintItem 的 JSON 数组)画成位图, 宽高单位为毫米
     *
     * @return 没有内容时返回 null
     */
    protected Bitmap createLabelBitmap(String json, int width, int height) {
        ReceiptLabelPrintItem[] items = GsonHelper.getGson().fromJson(json, ReceiptLabelPrintItem[].class);
        // Null or empty JSON, or an empty array, gives no bitmap.
        if (items == null || items.length == 0) {
            return null;
        }
        // Millimetres become dots at 8 per mm: 40 x 30 mm gives 320 x 240 pixels.
        Bitmap bitmap = Bitmap.createBitmap(width * DOTS_PER_MM, height * DOTS_PER_MM, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new ARGB_8888 bitmap is transparent. Filling it white keeps the unpainted area blank.
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(LINE_HEIGHT);
        // drawText takes the baseline as y. The first line starts one line height down so its
        // glyphs sit below labelStartY.
        int y = AppSettings.labelStartY + LINE_HEIGHT;
        for (ReceiptLabelPrintItem item : items) {
            // Null items and items without text take no line. Lines past the bitmap's height are
            // clipped.
            if (item != null && item.getShowText() != null) {
                canvas.drawText(item.getShowText(), AppSettings.labelStartX, y, paint);
                y += LINE_HEIGHT;
            }
        }
        return bitmap;
    }

    /**
     * 两张标签之间的等待
     */
    public void delayBetweenJobs(List<String> commands, int index, boolean delayNextCommand) {
    }

    protected OutputStream createOutputStream() {
        return null;
    }

    protected InputStream createInputStream() {
        return null;
    }

    /**
     * A new call to createOutputStream on every request. See printJob for what this means for
     * subclasses.
     */
    @Override
    protected OutputStream getOutputStream() {
        return createOutputStream();
    }

    @Override
    protected InputStream getInputStream() {
        return createInputStream();
    }

    /**
     * 任务失败后重置打印机状态
     */
    public void reset() {
    }

    /**
     * 任务结束
     */
    public void onFinish() {
    }

    /**
     * 释放连接
     */
    protected void release() {
    }

    @Override
    public void disconnect() {
        // Only releases; the connected flag is not changed here.
        release();
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
