/*
 * Prints a queue-number slip with the mark number, the print time and, when enabled, a
 * three-column product table with quantity and money totals, closed by a dash line and a final
 * message. buildLines sets printer and printUtil first. buildProductLines then calls
 * buildHeaderLine, which sets priceColumnWidth and amountColumnWidth before any product row reads
 * them, so that order must be kept. buildLines is synchronized, and it rewrites these shared
 * fields on every call.
 */
package cn.valririo.www.print.receipt;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.Product;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.res.R;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.SdkProduct;
import cn.valririo.www.vo.SdkProductAttribute;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class QueueNumberReceipt extends PrintTemplate {

    private String markNo;
    private List<Product> products;
    /**
     * Set by buildHeaderLine: the width from the line start to the end of the price column.
     * addProductLines pads each row's barcode and price to fill it.
     */
    private int priceColumnWidth;
    /**
     * Set by buildHeaderLine: the width left after the price column, up to the line end. Each
     * row's amount is right-aligned inside it.
     */
    private int amountColumnWidth;

    public QueueNumberReceipt(String markNo, List<Product> products) {
        this.markNo = markNo;
        this.products = products;
    }

    @Override
    public List<String> toPrintStrings(BasePrinter chitPrinter) {
        return buildLines(chitPrinter);
    }

    public synchronized ArrayList<String> buildLines(BasePrinter chitPrinter) {
        printer = chitPrinter;
        printUtil = new ReceiptFormatter(printer);

        ArrayList<String> lines = new ArrayList<>();

        // With the large-font setting on, the mark number is first written between the fixed
        // marker strings, followed by a blank line. The plain numbered line below is printed in
        // every case.
        if (AppSettings.markNoLargeFont) {
            lines.add("####ABCD" + markNo + "DCBA####" + printer.newlineStr);
            lines.add(printer.newlineStr);
        }

        lines.add(getResourceString(R.string.paihao_str) + ": " + markNo + printer.newlineStr);
        lines.add(getResourceString(R.string.time_str) + ": " + DateUtil.getNowDateTimeStr() + printer.newlineStr);
        lines.add(printUtil.buildDashLine());
        // The table is printed only when the setting is on and the list is non-null and non-empty.
        // Otherwise the two dash lines are added back to back.
        if (AppSettings.markNoPrintProducts && products != null && products.size() > 0) {
            lines.addAll(buildProductLines());
        }
        lines.add(printUtil.buildDashLine());
        lines.add(getResourceString(R.string.bys_last_msg));
        AppLog.printLong("YYYYY end MarkNoJob");

        return lines;
    }

    public ArrayList<String> buildProductLines() {
        ArrayList<String> lines = new ArrayList<>();

        // The header goes first because buildHeaderLine computes the column widths that the
        // product rows use.
        lines.add(buildHeaderLine());

        BigDecimal totalNumber = BigDecimal.ZERO;
        BigDecimal totalMoney = BigDecimal.ZERO;
        for (Product promotionProduct : products) {
            lines.addAll(productLines(promotionProduct));
            // Quantities are summed as they are, so a weighed item adds its weight, e.g. 2 plus
            // 0.8 gives 2.8. Money is rounded half up to two decimals only in the total line, e.g.
            // 31.005 prints as 31.01.
            totalNumber = totalNumber.add(promotionProduct.getQty());
            totalMoney = totalMoney.add(promotionProduct.getAmount());
        }

        lines.add(printUtil.buildDashLine());
        lines.addAll(printUtil.twoColumnLine(getResourceString(R.string.all_qty_str) + totalNumber, getResourceString(R.string.all_money_str) + totalMoney.setScale(2, RoundingMode.HALF_UP)));

        return lines;
    }

    /**
     * 添加整单商品信息
     * <p>
     * 每个商品格式：第一行商品名和数量，第二行条码、单价和总价(可以根据参数单独设定)，第三行商品属性。
     * ex:
     * 普通商品
     * 第一行：不辣的夫妻肺片          x1
     * 第二行：1234567890   15.00  15.00
     * 第三行：素菜                  不辣
     * ex:
     * 电子秤商品
     * 第一行：榴莲                     x0.8kg
     * 第二行：1234567890  18.00/kg  16.00
     *
     * @param product 商品
     * @param lines   小票行
     */
    private void addProductLines(Product product, ArrayList<String> lines) {
        SdkProduct sdkProduct = product.getSdkProduct();

        // 第一行
        List<String> twoColumnsLine = printUtil.twoColumnLine(sdkProduct.getName(), "X" + product.getQty());
        lines.addAll(twoColumnsLine);

        // 第二行
        StringBuffer productInfo = new StringBuffer(maxLineLen);
        String barcode;
        String price = DecimalUtil.formatDecimal(sdkProduct.getSellPrice());
        String amount = DecimalUtil.formatDecimal(product.getAmount());
        if (AppSettings.printProductBarcode) {
            barcode = sdkProduct.getBarcode();
            productInfo.append(barcode);
        } else {
            // With barcode printing off the barcode width is 0, so the price padding spans the
            // whole price column.
            barcode = "";
        }

        // With priceColumnWidth 19, a barcode 10 wide and a price "15.00" 5 wide, 4 spaces are
        // added so the price ends at column 19. If the result is zero or negative no space is
        // added, and the price follows the barcode directly.
        int length = priceColumnWidth - StringUtil.getWidth(barcode, printer) - StringUtil.getWidth(price, printer);
        for (int i = 0; i < length; i++) {
            productInfo.append(" ");
        }
        productInfo.append(price);

        // With amountColumnWidth 13 and amount "15.00", 8 spaces are added, so the row ends
        // exactly at 19 + 13 = 32.
        length = amountColumnWidth - StringUtil.getWidth(amount, printer);
        for (int i = 0; i < length; i++) {
            productInfo.append(" ");
        }
        productInfo.append(amount);

        AppLog.printLong("DDDDD printProducInfo = " + productInfo);
        lines.add(productInfo + printer.newlineStr);

        // 第三行
        String attribute1 = sdkProduct.getAttribute1();
        String attribute2 = sdkProduct.getAttribute2();
        StringBuffer attributes = new StringBuffer(maxLineLen);

        // An attribute is skipped when it is null, empty, or just "y" or "n" in any case. Two kept
        // attributes are joined by a comma, e.g. "veg" and "mild" give "veg,mild".
        if (attribute1 != null && !attribute1.equals("") && !attribute1.equalsIgnoreCase("y") && !attribute1.equalsIgnoreCase("n")) {
            attributes.append(attribute1);
        }

        if (attribute2 != null && !attribute2.equals("") && !attribute2.equalsIgnoreCase("y") && !attribute2.equalsIgnoreCase("n")) {
            if (attributes.length() == 0) {
                attributes.append(attribute2);
            } else {
                attributes.append(",").append(attribute2);
            }
        }

        if (attributes.length() > 0) {
            // The limit is counted in characters, not display width. Longer text is cut to
            // maxLineLen - 1 characters.
            if (attributes.length() <= maxLineLen) {
                lines.add(attributes + printer.newlineStr);
            } else {
                lines.add(attributes.substring(0, maxLineLen - 1) + printer.newlineStr);
            }
        }

        // 第四行。属性选择及备注
        if ((product.getRemarks() != null && !product.getRemarks().equals("")) || (product.getTags() != null && product.getTags().size() > 0)) {
            StringBuffer tagsAndRemarks = new StringBuffer(20);
            String remarks = "";
            if (product.getTags() != null && product.getTags().size() > 0) {
                int cnt = product.getTags().size();
                for (int j = 0; j < cnt; j++) {
                    SdkProductAttribute tag = product.getTags().get(j);
                    String tagDesc = "";
                    // The tag value is parsed as a BigDecimal, and a value that is not a decimal
                    // string throws NumberFormatException. A positive value gets "(+x)", a
                    // negative one "(x)", and zero gets no suffix, so each tag prints its name
                    // followed by this suffix.
                    BigDecimal tagValue = new BigDecimal(tag.getAttributeValue());
                    if (tagValue.signum() == 1) {
                        tagDesc = "(+" + DecimalUtil.formatDecimal(tagValue) + ")";
                    } else if (tagValue.signum() == -1) {
                        tagDesc = "(" + DecimalUtil.formatDecimal(tagValue) + ")";
                    }
                    tagsAndRemarks.append(tag.getAttributeName() + tagDesc);
                    if (j != cnt - 1) {
                        tagsAndRemarks.append(",");
                    }
                }
            }

            if (product.getRemarks() != null && !product.getRemarks().equals("")) {
                // Remarks come before the tags with ", " between them, e.g. remarks "less ice" and
                // one tag "Large" print as "less ice, Large".
                remarks = product.getRemarks() + ", ";
            }
            String content = remarks + tagsAndRemarks;
            if (!content.equals("")) {
                lines.add(content + printer.newlineStr);
            }
        }
    }

    /**
     * Wraps addProductLines so that each product's lines can be added as one list.
     */
    private ArrayList<String> productLines(Product product) {
        ArrayList<String> lines = new ArrayList<>();

        addProductLines(product, lines);

        return lines;
    }

    private String buildHeaderLine() {
        StringBuffer buffer = new StringBuffer(maxLineLen);

        // 剩余空白按 5:4 分配在三列表头之间
        int fillBlankNum = maxLineLen - StringUtil.getWidth(getResourceString(R.string.product_name) + getResourceString(R.string.price) + getResourceString(R.string.money), printer);
        // The spare width is split 5:4 with integer division, e.g. maxLineLen 32 and titles 12
        // wide leave 20, giving firstLen 100 / 9 = 11 and secondLen 9.
        int firstLen = fillBlankNum * 5 / 9;
        int secondLen = fillBlankNum - firstLen;
        // The product rows end their price under the price title and their amount at the line end.
        priceColumnWidth = maxLineLen - secondLen - StringUtil.getWidth(getResourceString(R.string.money), printer);
        // Continuing the example, priceColumnWidth = 32 - 9 - 4 = 19 when the money title is 4
        // wide, and amountColumnWidth = 13.
        amountColumnWidth = maxLineLen - priceColumnWidth;

        buffer.append(getResourceString(R.string.product_name));
        for (int i = 0; i < firstLen; i++) {
            buffer.append(" ");
        }

        buffer.append(getResourceString(R.string.price));
        for (int i = 0; i < secondLen; i++) {
            buffer.append(" ");
        }

        buffer.append(getResourceString(R.string.money)).append(printer.newlineStr);

        return buffer.toString();
    }

}
