/*
 * Formats receipts for a cloud printer as text tags instead of ESC/POS bytes, by replacing the
 * command strings and their byte arrays in the constructor. Barcodes, QR codes and blank space go
 * into the inherited buffer as tags. Printing images and disconnecting do nothing here.
 */
package cn.valririo.www.printer;

import cn.valririo.www.print.receipt.PrintTemplate;
import cn.valririo.www.mo.SdkCloudPrinter;
import cn.valririo.www.vo.SdkPrinterImage;

import java.io.OutputStream;

public class CloudTagPrinter extends AbstractCloudPrinter {

    /**
     * The superclass chain has already filled the template names from the ESC/POS defaults, so
     * refreshCommandStrings must run after this constructor for names such as lineFeed and
     * CUT_RECEIPT to carry these tags.
     */
    public CloudTagPrinter(int index, SdkCloudPrinter sdkCloudPrinter) {
        super(index, sdkCloudPrinter);
        this.newlineStr = "<LF>";
        this.newlineBytes = newlineStr.getBytes();
        this.cutStr = "<CUT>";
        this.cutCmd = cutStr.getBytes();
        // 打印2倍宽度
        this.widthDoubleStr = "<DW>";
        this.widthDoubleCmd = widthDoubleStr.getBytes();
        this.resetStr = "</DW>";
        this.resetCmd = resetStr.getBytes();
        // 打印2倍高度
        this.heightDoubleStr = "<DH>";
        this.heightDoubleCmd = heightDoubleStr.getBytes();
        this.resetTag = "</DH>";
        this.resetCmdBytes = resetTag.getBytes();
        centerStartTag = "<C>";
        centerStartBytes = centerStartTag.getBytes();
        centerEndTag = "</C>";
        centerEndBytes = centerEndTag.getBytes();
        rightStartTag = "<R>";
        rightStartBytes = rightStartTag.getBytes();
        rightEndTag = "</R>";
        rightEndBytes = rightEndTag.getBytes();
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
    protected void appendBlankLines(PrintTemplate job) {
        // Emits the fixed <LN> tag around 200, followed by <LF>, with no per-job spacing.
        buffer.append("<LN>").append(200).append("</LN>");
        buffer.append("<LF>");
    }

    @Override
    protected void appendCode(String code, int type, int width) {
        // The marker text is stripped first. Type 0 becomes a <BC> barcode and any other type a
        // <QR> code; width is not used.
        code = code.replace("_WAIMAI_", "");
        if (type == 0) {
            buffer.append("<BC>").append(code).append("</BC>");
        } else {
            buffer.append("<QR>").append(code).append("</QR>");
        }
        buffer.append(newlineStr);
    }

    @Override
    public void printImage(Class<? extends PrintTemplate> jobClass, SdkPrinterImage image, OutputStream fallbackCmd, String encoding) {
    }

    @Override
    public void disconnect() {

    }
}
