/*
 * Formats receipts as text tags for a plugin-driven printer, replacing the command strings and
 * bytes in the constructor and setting modelType to 2. It adds a <PLUGIN> tag, chooses between
 * Code 128 tag variants for barcodes, and ends jobs with a <CUT> tag. Images, line-feed skipping
 * and disconnect do nothing here.
 */
package cn.valririo.www.printer;

import cn.valririo.www.print.receipt.PrintTemplate;
import cn.valririo.www.mo.SdkCloudPrinter;
import cn.valririo.www.vo.SdkPrinterImage;

import com.google.zxing.client.android.encode.QuickQRcodeEncoder;

import java.io.OutputStream;

public class PluginPrinter extends AbstractCloudPrinter {

  private final String pluginTag = "<PLUGIN>";

  public PluginPrinter(int index, SdkCloudPrinter sdkCloudPrinter) {
    super(index, sdkCloudPrinter);
    this.newlineStr = "<BR>";
    this.newlineBytes = newlineStr.getBytes();
    this.cutStr = "<CUT>";
    this.cutCmd = cutStr.getBytes();
    // 打印2倍宽度
    this.widthDoubleStr = "<B>";
    this.widthDoubleCmd = widthDoubleStr.getBytes();
    this.resetStr = "</B>";
    this.resetCmd = resetStr.getBytes();
    // 打印2倍高度
    this.heightDoubleStr = "<L>";
    this.heightDoubleCmd = heightDoubleStr.getBytes();
    this.resetTag = "</L>";
    this.resetCmdBytes = resetTag.getBytes();
    // Any code that writes drawerCmd now sends the <PLUGIN> tag text instead of a drawer command.
    this.drawerCmd = pluginTag.getBytes();

    centerStartTag = "<C>";
    centerStartBytes = centerStartTag.getBytes();
    centerEndTag = "</C>";
    centerEndBytes = centerEndTag.getBytes();
    rightStartTag = "<RIGHT>";
    rightStartBytes = rightStartTag.getBytes();
    rightEndTag = "</RIGHT>";
    rightEndBytes = rightEndTag.getBytes();

    this.modelType = 2;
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
  protected void appendPluginTag() {
    buffer.append(pluginTag);
  }

  @Override
  protected void appendCode(String code, int type, int width) {
    // Only type 0 strips the marker; printQrCode strips it before calling with type 1. Examples: a
    // 15-character code gets <BC128_C> whatever its letters; "ab12" contains a lowercase letter
    // and goes through Code128Util; "A123" gets <BC128_A>. Width is not used.
    if (type == 0) {
      code = code.replace("_WAIMAI_", "");
      //超过14位内容用128c打印
      if (code.length() > 14) {
        buffer.append("<BC128_C>").append(code).append("</BC128_C>");
      } else {
        if (code.matches("[\\s\\S]*[a-z]+[\\s\\S]*")) {
          String toc128 = Code128Util.toCode128Tag(code);
          buffer.append(toc128);
        } else {
          buffer.append("<BC128_A>").append(code).append("</BC128_A>");
        }

      }
    } else {
      buffer.append("<QR>").append(code).append("</QR>");
    }
    buffer.append(newlineStr);
  }

  @Override
  protected void printQrCode(String code) {
    code = code.replace("_WAIMAI_", "");
    // Type 1 prints the text as a QR code (the <QR> tag).
    appendCode(code, 1, QuickQRcodeEncoder.getQrCodeSize());
  }

  @Override
  protected void appendCut() {
    buffer.append(cutStr);
  }

  @Override
  protected void skipLineFeed() {

  }

  @Override
  public void printImage(Class<? extends PrintTemplate> jobClass, SdkPrinterImage image, OutputStream fallbackCmd, String encoding) {
  }

  @Override
  public void disconnect() {

  }
}
