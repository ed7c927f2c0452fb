/*
 * Builds receipt output for a cloud printer that reads markup tags. The constructor fills the
 * inherited formatting fields with tag strings and their bytes, using CRLF line breaks. appendCode
 * writes barcode or QR tags, and printImage turns a stored image file into a base64 monochrome BMP
 * embedded in the buffer. resetState and finishPrint do nothing, so all output accumulates in the
 * inherited buffer.
 */
package cn.valririo.www.printer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import cn.valririo.www.app.AppConfig;
import cn.valririo.www.hangorder.ConfigPaths;
import cn.valririo.www.print.receipt.OrderReceiptPrinter;
import cn.valririo.www.print.receipt.PrintTemplate;
import cn.valririo.www.print.receipt.ReceiptTemplate;
import cn.valririo.www.print.receipt.TicketReceiptBuilder;
import cn.valririo.www.image.BmpEncoder;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.SdkCloudPrinter;
import cn.valririo.www.vo.SdkPrinterImage;

import java.io.File;
import java.io.OutputStream;

public class ImageTagPrinter extends AbstractCloudPrinter
{
    public ImageTagPrinter(int id, SdkCloudPrinter sdkCloudPrinter) {
        super(id, sdkCloudPrinter);

        newlineStr = "\r\n";
        newlineBytes = newlineStr.getBytes();

        // An empty cut string gives an empty byte array, so writing the cut command sends no
        // bytes.
        cutStr = "";
        cutCmd = cutStr.getBytes();

        widthDoubleStr = "<FS2>";
        widthDoubleCmd = widthDoubleStr.getBytes();

        resetStr = "</FS2>";
        resetCmd = resetStr.getBytes();

        heightDoubleStr = "<FH2>";
        heightDoubleCmd = heightDoubleStr.getBytes();

        resetTag = "</FH2>";
        resetCmdBytes = resetTag.getBytes();

        centerStartTag = "<center>";
        centerStartBytes = centerStartTag.getBytes();
        centerEndTag = "</center>";
        centerEndBytes = centerEndTag.getBytes();

        rightStartTag = "<right>";
        rightStartBytes = rightStartTag.getBytes();
        rightEndTag = "</right>";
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
    protected void resetState() {

    }

    @Override
    protected void appendCode(String code, int codeType, int width) {
        String contentReplaced = code.replace("_WAIMAI_", "");
        // type 0 is a barcode, anything else a QR code
        if (codeType == 0) {
            // Contents longer than 14 characters use the BR3 tag. A 14-character value such as
            // "12345678901234" gets BR2, while a 15-character one gets BR3.
            if (contentReplaced.length() > 14) {
                buffer.append("<BR3>")
                        .append(contentReplaced)
                        .append("</BR3>");
            } else {
                buffer.append("<BR2>")
                        .append(contentReplaced)
                        .append("</BR2>");
            }

        } else {
            buffer.append("<QR>")
                    .append(contentReplaced)
                    .append("</QR>");
        }
        buffer.append(newlineStr);
    }

    private BmpEncoder bmpEncoder = new BmpEncoder();

    @Override
    public void printImage(Class<? extends PrintTemplate> printTypeClass, SdkPrinterImage image, OutputStream outputStream, String content) {
        // An image is embedded only for the three listed template classes, with the image setting
        // on and an image present. In every other case the buffer is left unchanged.
        if ((printTypeClass == TicketReceiptBuilder.class
                || printTypeClass == ReceiptTemplate.class
                || printTypeClass == OrderReceiptPrinter.class) && AppConfig.printImageEnabled && image != null) {
            String path = ConfigPaths.rootPath + image.getImagePath();
            AppLog.errorLog("dev", "path = " + path);
            File imgFile = new File(path);
            AppLog.printLong("file exist = " + imgFile.exists());
            // A missing file is skipped silently, and no tag is appended.
            if (imgFile.exists()) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // Setting this to false makes the decoder load the full bitmap rather than only
                // its dimensions.
                opts.inJustDecodeBounds = false;
                Bitmap mBitmap = BitmapFactory.decodeFile(path, opts);

                String bmpPath = ConfigPaths.rootPath + image.getImagePath();
                // The extension swap derives the BMP path from the source path, so "logo.png"
                // under the root becomes "logo.bmp" beside it.
                bmpPath = bmpPath.replace(".jpg", ".bmp");
                bmpPath = bmpPath.replace(".png", ".bmp");
                byte[] bmpBytes = bmpEncoder.toMonochromeBmp(mBitmap, 300, bmpPath);

                // Android's DEFAULT flag wraps base64 output with newlines. Stripping them keeps
                // the whole image on one line inside the BMP tag.
                String base64Bmp = Base64.encodeToString(bmpBytes, Base64.DEFAULT).replace("\n", "");
                buffer.append("<BMP>")
                        .append(base64Bmp)
                        .append("</BMP>")
                        .append(newlineStr);
            }
        }
    }

    /**
     * This overload writes nothing to the stream and always returns 0.
     */
    @Override
    public int printImage(OutputStream outputStream, Bitmap bitmap, int maxWidth) {
        return 0;
    }

    @Override
    public void finishPrint() {

    }
}
