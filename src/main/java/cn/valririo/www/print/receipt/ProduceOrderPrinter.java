/*
 * Lays out a production slip as a list of printable text lines. layoutPage must run first on each
 * print: it stores the printer, creates a new ReceiptFormatter, and picks the column widths and
 * the row template from maxLineLen. buildHeader and buildItems then read that shared state. The
 * header names the store, the optional producer and the current time. The body prints one row per
 * produced product, then one indented row per stock-cost component, then an optional remark line.
 */
package cn.valririo.www.print.receipt;

import cn.valririo.www.app.RamStatic;
import cn.valririo.www.constant.ResourceIds.StringIds;
import cn.valririo.www.db.ProductTable;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.ProduceProductVo;
import cn.valririo.www.vo.SdkProducer;
import cn.valririo.www.vo.SdkProduct;
import cn.valririo.www.vo.StockCost;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 生产制作票据，单据
 */

public class ProduceOrderPrinter extends PrintTemplate {
    //商品名称所占的长度
    private int nameWidth;
    //数量加上单位所占的长度
    private int quantityWidth;
    //分类的长度
    private int categoryWidth;
    /**
     * Fill character passed to every flushLeft and flushRight call for the name, quantity and
     * category cells.
     */
    private char padChar;
    /**
     * Column heading line; layoutPage sets it to match the chosen paper width.
     */
    private String title;
    /**
     * Row template with #{商品名称}, #{数量} and #{分类} placeholders that buildItems fills in for each
     * row.
     */
    private String item;

    private SdkProducer producer;
    private List<ProduceProductVo> produceProducts;
    /**
     * Maps a produced product's uid to the stock-cost entries printed beneath its row; when the
     * map is null, no component rows are printed.
     */
    private HashMap<Long, ArrayList<StockCost>> stockCosts;
    /**
     * Maps a produced product's uid to its remark; a remark that fails StringUtil.isStringNotNull
     * adds no line.
     */
    private HashMap<Long, String> remarks;


    /**
     * Delegates to layoutPage so the printer, formatter and widths are set before any line is
     * built.
     */
    @Override
    public List toPrintStrings(BasePrinter printer) {
        return layoutPage(printer);
    }

    /**
     * Reads printer and printUtil, so layoutPage must have set them first; the producer line is
     * added only when producer is non-null.
     */
    public ArrayList<String> buildHeader() {
        ArrayList<String> buffers = new ArrayList<String>();
        buffers.addAll(printUtil.centerBoldLine("生产制作"));
        buffers.add("制作门店：" + RamStatic.sdkUser.getCompany() + printer.newlineStr);

        if (producer != null) {
            buffers.add("制作人员：" + producer.getName() + printer.newlineStr);
        }

        buffers.add("制作时间：" + DateUtil.getNowDateTimeStr() + printer.newlineStr);
        buffers.add(printUtil.buildDashLine());
        buffers.add("* 本次生产制作的商品" + printer.newlineStr);
        buffers.add(printUtil.buildDashLine());

        return buffers;
    }

    /**
     * Emits the title, then for each produced product a padded row, its component rows and an
     * optional remark, and closes with a dash line. produceProducts is iterated directly, so it
     * must be non-null.
     */
    private ArrayList<String> buildItems() {
        ArrayList<String> buffers = new ArrayList<String>();
        buffers.add(title);

        ProductTable productTable = ProductTable.getInstance();

        for (ProduceProductVo ppv : produceProducts) {
            String name = ppv.getProduct().getName();
            // Left-aligns the name in a nameWidth cell measured by printer-aware width, so on
            // 32-column paper the name gets 16 columns.
            name = StringUtil.flushLeft(padChar, nameWidth, name, printer);
            String unite =RamStatic.getUnitName( ppv.getProductUnitUid());
            // A missing unit becomes empty, because concatenating null would print the word null
            // after the quantity.
            unite = unite == null ? "" : unite;

            BigDecimal quantity= ppv.getProduceQty();
            // The unit is appended directly after the formatted quantity, and the result is
            // right-aligned in quantityWidth.
            String quantityStr = DecimalUtil.formatQuantity(quantity) + unite;
            quantityStr = StringUtil.flushRight(padChar, quantityWidth, quantityStr, printer);

            String category = ppv.getProduct().getSdkCategory().getName();
            category = StringUtil.flushRight(padChar, categoryWidth, category, printer);

            // Strings are immutable, so each replace chain makes a new row and leaves the template
            // unchanged for the next product.
            buffers.add(item.replace("#{商品名称}", name).replace("#{数量}", quantityStr).replace("#{分类}", category));


            //显示组成商品
            if (stockCosts != null) {
                // Components are looked up by the produced product's uid, not by each stock cost's
                // own product uid.
                ArrayList<StockCost> costss = stockCosts.get(ppv.getProductUid());
                if (costss != null) {
                    for (StockCost sc : costss) {

                        // A component whose product findEnabledByUid does not return is skipped,
                        // and no row is printed for it.
                        SdkProduct p = productTable.findEnabledByUid(sc.getProductUid());
                        if (p != null) {
                            // The leading " -" marks a component row under its produced product,
                            // and it counts toward the nameWidth padding.
                            name = " -" + p.getName();
                            name = StringUtil.flushLeft(padChar, nameWidth, name, printer);
                            unite = RamStatic.getUnitName(sc.getProductUnitUid());
                            unite = unite == null ? "" : unite;

                            quantity = sc.getProductUnitQuantity();
                            quantityStr = DecimalUtil.formatQuantity(quantity) + unite;
                            quantityStr = StringUtil.flushRight(padChar, quantityWidth, quantityStr, printer);

                            // Component rows repeat the parent product's category, not the
                            // component's own category.
                            category = ppv.getProduct().getSdkCategory().getName();
                            category = StringUtil.flushRight(padChar, categoryWidth, category, printer);

                            buffers.add(item.replace("#{商品名称}", name).replace("#{数量}", quantityStr).replace("#{分类}", category));
                        }
                    }
                }
            }


            //显示备注
            if (remarks != null) {
                // The remark is looked up by the produced product's uid, so it prints after that
                // product's component rows.
                String remark = remarks.get( ppv.getProductUid());
                if (StringUtil.isStringNotNull(remark)) {
                    buffers.add(getResourceString(StringIds.mark_str) + remark + printer.newlineStr);
                }
            }
        }

        buffers.add(printUtil.buildDashLine());
        return buffers;
    }


    /**
     * Synchronized because it overwrites the shared printer, printUtil, title, item and width
     * fields before building lines.
     */
    public synchronized ArrayList<String> layoutPage(BasePrinter printer) {
        this.printer = printer;
        printUtil = new ReceiptFormatter(printer);

        // Widths suit 32- and 48-column paper. Above 48 columns the 48-column layout is used.
        if (this.maxLineLen <= 32) {
            // Narrow row: 16 name + 1 space + 4 quantity + 1 space + 10 category = 32 columns.
            title = "商品名称         数量       分类\n";
            item = "#{商品名称} #{数量} #{分类}\n";

            nameWidth = 16;
            quantityWidth = 4;
            categoryWidth = 10;
        } else {
            // Wide row: 22 name + 2 spaces + 10 quantity + 2 spaces + 12 category = 48 columns.
            title = "商品名称                      数量          分类\n";
            item = "#{商品名称}  #{数量}  #{分类}\n";

            nameWidth = 22;
            quantityWidth = 10;
            categoryWidth = 12;
        }

        ArrayList<String> lines = new ArrayList<>();
        // The header goes first and the items after it; both depend on the fields set above.
        lines.addAll(buildHeader());
        lines.addAll(buildItems());
        return lines;
    }
}
