/*
 * Turns label print calls into a tag-markup string appended to the inherited buffer instead of
 * writing to a stream, so both stream getters return null and readiness is just the inherited
 * connected flag. Text calls pick a tag from a size code, each entry ends with CRLF, and empty
 * text adds nothing.
 */
package cn.valririo.www.printer;

import android.text.TextUtils;

import cn.valririo.www.mo.SdkCloudPrinter;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Builds tag-markup print content for a cloud printer.
 */
public class TagPrinter extends LabelPrinterBase {

    /**
     * Terminator appended after each barcode, text and styled line; the width tag gets none.
     */
    private final String lineEnd = "\r\n";

    public TagPrinter(SdkCloudPrinter sdkCloudPrinter) {
        super(sdkCloudPrinter);
    }

    @Override
    protected boolean isReady() {
        return connected;
    }

    @Override
    protected boolean isConnected() {
        return connected;
    }

    @Override
    protected InputStream getInputStream() {
        return null;
    }

    @Override
    protected OutputStream getOutputStream() {
        return null;
    }

    @Override
    public void reset() {

    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected void setLabelSize(int width, int height) {
        // Zero-pads to at least three digits: 80 becomes "080", 1234 stays "1234"; the height is
        // not written.
        String widthStr = String.format("%03d", width);

        buffer.append("<PW>").append(widthStr).append("</PW>");
    }

    @Override
    protected void setReversePrint(boolean rotate) {
    }

    @Override
    protected void printBarcode(String data, int x, int y, int codeType, int barHeight) {
        // Only the data goes into the tag; position, code type and bar height are not encoded.
        buffer.append("<BR2>").append(data).append("</BR2>");
        buffer.append(lineEnd);
    }

    @Override
    protected void printText(String data, int x, int y) {
        buffer.append("<QR>").append(data).append("</QR>").append(lineEnd);
    }

    @Override
    protected void printStyledText(OutputStream printerOut, int x, int y, String data, int textSize) {
        appendStyledLine(x, y, data, textSize);
    }

    @Override
    protected void printSizedText(OutputStream printerOut, int x, int y, int xEnlarge, String data, int yEnlarge, int fontType) {
        appendSizedLine(x, y, data, yEnlarge, fontType);
    }

    private void appendStyledLine(int x, int y, String text, int textSize) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Size codes 1, 2 and 3 map to FH2, FS2 and FW2 tags; any other code, e.g. 0, writes the
        // text bare.
        if (textSize == 1) {
            buffer.append("<FH2>").append(text).append("</FH2>").append(lineEnd);
        } else if (textSize == 2) {
            buffer.append("<FS2>").append(text).append("</FS2>").append(lineEnd);
        } else if (textSize == 3) {
            buffer.append("<FW2>").append(text).append("</FW2>").append(lineEnd);
        } else {
            buffer.append(text).append(lineEnd);
        }
    }

    private void appendSizedLine(int x, int y, String text, int enlarge, int fontType) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The tag name carries the vertical enlargement, so enlarge 2 yields "<FS2>text</FS2>"
        // followed by CRLF; fontType is not used.
        String format = "FS" + enlarge;
        buffer.append("<").append(format).append(">").append(text).append("</").append(format).append(">").append(lineEnd);
    }
}
