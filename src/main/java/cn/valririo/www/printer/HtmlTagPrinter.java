/*
 * Formats receipt output for a cloud printer that takes inline text tags. The constructor fills
 * the inherited newline, cut, emphasis and alignment fields with tag strings and their bytes.
 * Barcodes and QR codes are written into the shared buffer as tagged text.
 */
package cn.valririo.www.printer;

import cn.valririo.www.mo.SdkCloudPrinter;

import com.google.zxing.client.android.encode.QuickQRcodeEncoder;

public class HtmlTagPrinter extends AbstractCloudPrinter
{
    public HtmlTagPrinter(int id, SdkCloudPrinter sdkCloudPrinter) {
        super(id, sdkCloudPrinter);

        // Each pair holds a tag string and its bytes in the platform default charset, so changing
        // a tag string means regenerating its bytes as well.
        newlineStr = "<BR>";
        newlineBytes = newlineStr.getBytes();

        cutStr = "<CUT>";
        cutCmd = cutStr.getBytes();

        widthDoubleStr = "<B>";
        widthDoubleCmd = widthDoubleStr.getBytes();

        resetStr = "</B>";
        resetCmd = resetStr.getBytes();

        heightDoubleStr = "<HB>";
        heightDoubleCmd = heightDoubleStr.getBytes();

        resetTag = "</HB>";
        resetCmdBytes = resetTag.getBytes();

        centerStartTag = "<C>";
        centerStartBytes = centerStartTag.getBytes();
        centerEndTag = "</C>";
        centerEndBytes = centerEndTag.getBytes();

        rightStartTag = "<R>";
        rightStartBytes = rightStartTag.getBytes();
        rightEndTag = "</R>";
        rightEndBytes = rightEndTag.getBytes();

        lineSpacing = 2;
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
    protected void appendCode(String code, int codeType, int width) {
        // Code type 0 produces a barcode tag and any other value a QR tag. Each code is followed
        // by the newline tag, so text after it starts on its own line.
        String contentReplaced = code.replace("_WAIMAI_", "");
        // type 0 is a barcode, anything else a QR code
        if (codeType == 0) {
            buffer.append("<BARCODE>")
                    .append(contentReplaced)
                    .append("</BARCODE>");
        } else {
            buffer.append("<QRCODE s=0 e=L l=center>")
                    .append(contentReplaced)
                    .append("</QRCODE>");
        }
        buffer.append(newlineStr);
    }

    @Override
    protected void printBarcode(String content) {
        // The marker is stripped here and again inside appendCode. Type 0 is always passed, so
        // this method only ever emits a barcode tag.
        String codeReplaced = content.replace("_WAIMAI_", "");
        int width = QuickQRcodeEncoder.getQrCodeSize();
        appendCode(codeReplaced, 0, width);
    }

    /**
     * Left empty, so finishing a job adds nothing further to the buffer.
     */
    @Override
    public void finishPrint() {

    }
}
