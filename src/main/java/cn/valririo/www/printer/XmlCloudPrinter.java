/*
 * Label printer that renders each drawing call as an XML-style tag appended to the shared buffer,
 * covering size, direction, Code 128 barcode, QR and positioned text. Readiness and connection
 * both report the connected flag. Text tags use font 12, or 11 when the language code is zh_TW or
 * zh_HK, and their width and height factors come either from a mode number or from explicit
 * scales. The rotation attribute is always written as 0.
 */
package cn.valririo.www.printer;

import android.text.TextUtils;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.SdkCloudPrinter;

import java.io.OutputStream;

/**
 * 基于云打印的 XML 指令打印实现。
 */
public class XmlCloudPrinter extends LabelPrinterBase {
    public XmlCloudPrinter(SdkCloudPrinter printer) {
        super(printer);
    }

    /**
     * 判断标签打印机是否就绪。
     *
     * @return 已连接时返回 true
     */
    @Override
    protected boolean isReady() {
        return connected;
    }

    /**
     * 判断标签打印机是否已连接。
     *
     * @return 已连接时返回 true
     */
    @Override
    protected boolean isConnected() {
        return connected;
    }

    /**
     * 标签打印机名称。
     *
     * @return 名称字符串
     */
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void onFinish() {

    }

    /**
     * 设置标签尺寸。
     */
    @Override
    protected void setLabelSize(int width, int height) {
        // This is written as a SIZE tag holding width then height, for example 40,30 becomes
        // <SIZE>40,30</SIZE>.
        buffer.append("<SIZE>").append(width).append(",").append(height).append("</SIZE>");
    }

    /**
     * 设置打印方向。
     */
    @Override
    protected void setReversePrint(boolean reverse) {
        // Reverse writes direction 0 and normal writes 1; each tag is followed by a space.
        if (reverse) {
            buffer.append("<DIRECTION>0</DIRECTION> ");
        } else {
            buffer.append("<DIRECTION>1</DIRECTION> ");
        }
    }

    /**
     * 打印 128 条形码。
     */
    @Override
    protected void printBarcode(String content, int x, int y, int width, int height) {
        // Position, height and width come from the arguments, while the s, r and n attributes are
        // fixed.
        buffer.append("<BC128 ").append("x='").append(x).append("' ").append("y='").append(y).append("' ")
                .append("h='").append(height).append("' ") .append("s='1' r='0' n='1' ").append("w='").append(width).append("'>").append(content).append("</BC128>");
    }

    /**
     * 打印二维码。
     */
    @Override
    protected void printText(String text, int x, int y) {
        // Despite the name, this appends a QR tag that places the text at x,y.
        buffer.append("<QR ").append("x='").append(x).append("' y='").append(y).append("'>").append(text).append("</QR>");
    }

    /**
     * 打印普通文本行。
     */
    @Override
    protected void printStyledText(OutputStream out, int x, int y, String text, int mode) {
        // The stream argument is ignored; output goes to buffer.
        appendTextLine(x, y, text, mode);
    }

    /**
     * 打印带尺寸参数的文本行。
     */
    @Override
    protected void printSizedText(OutputStream out, int x, int y, int rotation, String text, int widthScale, int heightScale) {
        // The rotation argument is dropped, and the tag's rotation is always 0.
        appendTextScaled(x, y, text, widthScale, heightScale);
    }

    /**
     * 拼装标准文本命令。
     *
     * @param x    横坐标
     * @param y    纵坐标
     * @param text 文本内容
     * @param mode 模式标识
     */
    private void appendTextLine(int x, int y, String text, int mode) {
        // Null or empty text appends nothing.
        if (!TextUtils.isEmpty(text)) {
            int font = 12;
            AppLog.errorLog("dev", "TTTTT string = " + text + " ==x =" + x + " === y =" + y);
            if (AppSettings.languageCode.equalsIgnoreCase("zh_TW") || AppSettings.languageCode.equalsIgnoreCase("zh_HK")) {
                font = 11;
            }
            int widthScale = 1;
            int heightScale = 1;
            // Mode 1 doubles the height, mode 2 doubles both, mode 3 doubles the width, and any
            // other mode stays 1x1. For example, mode 3, x 10, y 20 and text A give <TEXT x='10'
            // y='20' font='12' w='2' h='1' r='0'>A</TEXT>.
            switch (mode) {
                case 1:
                    heightScale = 2;
                    break;
                case 2:
                    widthScale = 2;
                    heightScale = 2;
                    break;
                case 3:
                    widthScale = 2;
                    break;
                default:
                    break;
            }
            buffer.append("<TEXT x='").append(x).append("' y='").append(y).append("' font='").append(font)
                    .append("' w='").append(widthScale).append("' h='").append(heightScale)
                    .append("' r='").append(0).append("'>").append(text).append("</TEXT>");
        }
    }

    /**
     * 拼装指定宽高的文本命令。
     *
     * @param x           横坐标
     * @param y           纵坐标
     * @param text        文本内容
     * @param widthScale  宽度倍数
     * @param heightScale 高度倍数
     */
    private void appendTextScaled(int x, int y, String text, int widthScale, int heightScale) {
        // Same tag as appendTextLine, but the scales pass through unchanged and are not derived
        // from a mode.
        if (!TextUtils.isEmpty(text)) {
            AppLog.errorLog("dev", "TTTTT string = " + text + " ==x =" + x + " === y =" + y);
            int font = 12;
            if (AppSettings.languageCode.equalsIgnoreCase("zh_TW") || AppSettings.languageCode.equalsIgnoreCase("zh_HK")) {
                font = 11;
            }
            buffer.append("<TEXT x='").append(x).append("' y='").append(y).append("' font='").append(font)
                    .append("' w='").append(widthScale).append("' h='").append(heightScale)
                    .append("' r='").append(0).append("'>").append(text).append("</TEXT>");
        }
    }
}
