/*
 * Builds the text lines of a stock-taking receipt: company lines, a title chosen by zeroCheck and
 * type, a cashier and time header, then for each product a name line and a row of code, previous
 * stock and counted or adjusted quantity, plus one indented row per batch. buildPrintStrings is
 * the entry point, because it sets the printer, the formatter and the two column widths before
 * anything else is built. buildHeaderLines has to run before the product rows, because it decides
 * showStock, which masks previous stock for cashiers lacking the checked authority. A summary of
 * products listed and products whose count differs from stock closes the table, followed by an
 * optional remark and a closing title.
 */
package cn.valririo.www.print.receipt;

import cn.garravan.valririo.sync.entity.SyncProductUnit;
import cn.garravan.valririo.sync.entity.SyncStockTakingPlanProductBatchStockItem;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.constant.ResourceIds;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.Product;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.util.CommonUtilKt;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.SdkCashier;
import cn.valririo.www.vo.SdkProduct;
import cn.valririo.www.vo.SdkProductUnit;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class StockCheckPrintJob extends PrintTemplate {

    private boolean zeroCheck;
    private List<Product> products;
    private int type;//0正常盘点；1正常盘点确认补率增加或者删除 2:库存盘点完成小票
    private SdkCashier sdkCashier;
    private String remark;
    private boolean showStock;
    private int nameColWidth;//商品名称信息占用宽度
    private int qtyColWidth;//商品数量占用信息宽度

    /**
     * The constructor leaves showStock and both column widths unset; buildPrintStrings fills them
     * during the build.
     */
    public StockCheckPrintJob(boolean zeroCheck, List<Product> products, int type, SdkCashier sdkCashier, String remark) {
        this.zeroCheck = zeroCheck;
        this.products = products;
        this.type = type;
        this.sdkCashier = sdkCashier;
        this.remark = remark;
    }

    @Override
    public List toPrintStrings(BasePrinter printer) {
        return buildPrintStrings(printer);
    }

    public ArrayList<String> buildHeaderLines() {
        ArrayList<String> lines = new ArrayList<>();
        // showStock is set here from the cashier's authority for this fixed id, and every later
        // product row reads it.
        showStock = sdkCashier.hasAuth(1369619075620456481L);
        // zeroCheck overrides type for the title, and a type other than 0, 1 or 2 adds no title
        // line.
        if (zeroCheck) {
            lines.addAll(printUtil.centerDashLine(getResourceString(ResourceIds.StringIds.check_zero_data)));
        } else if (type == 0) {
            lines.addAll(printUtil.centerDashLine(getResourceString(ResourceIds.StringIds.check_data)));
        } else if (type == 1) {
            lines.addAll(printUtil.centerDashLine(getResourceString(ResourceIds.StringIds.check_patch_and_adjust_receipt)));
        } else if (type == 2) {
            lines.addAll(printUtil.centerDashLine(getResourceString(ResourceIds.StringIds.check_finish_receipt)));
        }

        String cashierIns = sdkCashier.getName() + "-" + sdkCashier.getJobNumber();
        lines.add(getResourceString(ResourceIds.StringIds.cashier_str) + cashierIns + printer.newlineStr);
        lines.add(getResourceString(ResourceIds.StringIds.time_str) + ": " + DateUtil.getNowDateTimeStr() + printer.newlineStr);
        lines.add(printUtil.buildDashLine());
        return lines;
    }


    public ArrayList<String> buildProductSection() {
        ArrayList<String> lines = new ArrayList<>();
        //商品信息标题
        lines.add(buildColumnTitles());
        BigDecimal number = BigDecimal.ZERO;
        for (Product product : products) {
            lines.addAll(formatProductLines(product));
            // number counts the products whose counted quantity differs in value from the old
            // stock; compareTo ignores scale, so 5.0 and 5.00 count as equal.
            if (product.getQty().compareTo(product.getOldStock()) != 0) {
                number = number.add(BigDecimal.ONE);
            }
        }
        lines.add(printUtil.buildDashLine());
        String tempCheckStr = getResourceString(ResourceIds.StringIds.check_1_str);
        if (zeroCheck) {
            tempCheckStr = getResourceString(ResourceIds.StringIds.check_zero_1_str);
        }
        //盘点种类单独一行
        lines.addAll(printUtil.twoColumnLine(tempCheckStr + products.size() + getResourceString(ResourceIds.StringIds.check_3_str), getResourceString(ResourceIds.StringIds.check_2_str) + number + getResourceString(ResourceIds.StringIds.check_3_str)));
        return lines;
    }


    private ArrayList<String> formatProductLines(Product product) {
        ArrayList<String> printLines = new ArrayList<>();
        SdkProduct sdkProduct = product.getSdkProduct();
        BigDecimal oldStock = product.getOldStock();
        String p1 = sdkProduct.getAttribute1();
        String p2 = sdkProduct.getAttribute2();
        StringBuffer sbAtt = new StringBuffer(maxLineLen);
        // Attribute values that are null, empty, or just y or n in any case are left out; the
        // remaining ones are joined by a comma, e.g. Red and L print as Name(Red,L).
        if (p1 != null && !p1.equals("") && !p1.equalsIgnoreCase("y") && !p1.equalsIgnoreCase("n")) {
            sbAtt.append(p1);
        }
        if (p2 != null && !p2.equals("") && !p2.equalsIgnoreCase("y") && !p2.equalsIgnoreCase("n")) {
            if (sbAtt.length() == 0) {
                sbAtt.append(p2);
            } else {
                sbAtt.append(",");
                sbAtt.append(p2);
            }
        }

        String productName = sdkProduct.getName();
        ArrayList<SyncStockTakingPlanProductBatchStockItem> batchStockItems = product.getBatchStockItems();
        // Products with batch items get a marker on the name line, and their batches are listed
        // under the main row.
        if (ListUtil.isNotEmpty(batchStockItems)) {
            productName += "(批)";
        }
        if (sbAtt.length() > 0) {
            printLines.add(productName + "(" + sbAtt + ")" + printer.newlineStr);
        } else {
            printLines.add(productName + printer.newlineStr);
        }
        //显示多条少单位信息
        String code = sdkProduct.getBarcode();
        String oldStockStr = DecimalUtil.formatDecimal(oldStock);
        String currStockStr = CommonUtilKt.qtyToString(product);
        String productUnitName = product.getProductUnitName();
        if (productUnitName == null) {
            productUnitName = "";
        }

        // Without the authority, the previous stock shows as asterisks, but the base unit name is
        // still appended.
        if (!showStock) {
            oldStockStr = "**";
        }

        SdkProductUnit baseUnit = sdkProduct.getBaseUnit();
        if (baseUnit != null) {
            oldStockStr += baseUnit.getSyncProductUnit().getName();
        }

        Integer flag = product.getFlag();
        String adjustStr = "";
        // When the flag equals this fixed value, the recovery label replaces the quantity column.
        if (flag != null && flag == -993684) {
            //数量追回
            adjustStr = getResourceString(ResourceIds.StringIds.recovery);
        } else {
            //盘点数量
            adjustStr = currStockStr + productUnitName;
            // On a type 1 receipt, an adjust type of 1 puts the quantity into the check_patch_ph
            // format; other products show the plain counted quantity with its unit.
            if (type == 1) {
                //补差数量
                if (product.getAdjustType() != null && product.getAdjustType() == 1) {
                    adjustStr = getResourceString(ResourceIds.StringIds.check_patch_ph, currStockStr + productUnitName);
                }
            }
        }

        printLines.add(formatRow(code, oldStockStr, adjustStr) + printer.newlineStr);

        if (ListUtil.isNotEmpty(batchStockItems)) {
            for (SyncStockTakingPlanProductBatchStockItem batchStockItem : batchStockItems) {
                Long uid = batchStockItem.getTakingStockUnitUid();
                String unitName = "";
                // A null or zero unit uid, or one missing from RamStatic.productUnitMap, leaves
                // the unit name empty.
                if (!(uid == null || uid == 0)) {
                    SyncProductUnit productUnit = RamStatic.productUnitMap.get(uid);
                    if (productUnit != null) {
                        unitName = productUnit.getName();
                    }
                }

                String batchNo = batchStockItem.getProductBatchNo();
                // Only the last six characters of a longer batch number are kept, e.g. ABC1234567
                // prints as 234567.
                if (batchNo.length() > 6) {
                    batchNo = batchNo.substring(batchNo.length() - 6);
                }
                String batchOldStock = DecimalUtil.formatStock(batchStockItem.getOldStock());
                if (baseUnit != null) {
                    batchOldStock += baseUnit.getSyncProductUnit().getName();
                }

                String stock = DecimalUtil.formatStock(batchStockItem.getTakingStock()) + unitName;
                if (type == 1) {
                    //补差数量
                    if (batchStockItem.getAdjustType() != null && batchStockItem.getAdjustType() == 1) {
                        stock = getResourceString(ResourceIds.StringIds.check_patch_ph, stock);
                    }
                }

                // Batch rows are indented two spaces so they sit under the product's main row and
                // use the same column layout.
                printLines.add(formatRow("  " + batchNo, batchOldStock, stock) + printer.newlineStr);
            }
        }


        return printLines;
    }


    private StringBuffer formatRow(String code, String stock, String qten) {
        StringBuffer line = new StringBuffer(maxLineLen);
        //middle
        line.append(code);
        // The stock value is right-aligned at the end of the first nameColWidth columns and the
        // quantity at the end of the line, e.g. nameColWidth 33, code width 13 and stock width 6
        // give 14 spaces; negative padding adds nothing, so the row grows wider.
        int middleLen = (nameColWidth - StringUtil.getWidth(code, printer)
                - StringUtil.getWidth(stock, printer));
        for (int i = 0; i < middleLen; i++) {
            line.append(" ");
        }
        line.append(stock);
        //right
        int rightLen = qtyColWidth - StringUtil.getWidth(qten, printer);
        for (int i = 0; i < rightLen; i++) {
            line.append(" ");
        }
        line.append(qten);
        AppLog.printLong("DDDDD printProducInfo = " + line);
        return line;
    }


    private final String buildColumnTitles() {
        StringBuffer sb = new StringBuffer(maxLineLen);
        String itemCode = getResourceString(ResourceIds.StringIds.product_name);
        String qty;
        // The quantity title depends on zeroCheck first and then on type 1, while the stock title
        // changes only for type 1.
        if (zeroCheck) {
            qty = getResourceString(ResourceIds.StringIds.check_zero);
        } else if (type == 1) {
            qty = getResourceString(ResourceIds.StringIds.check_adjusted_qty);
        } else {
            qty = getResourceString(ResourceIds.StringIds.product_check);
        }

        String stock;
        if (type == 1) {
            stock = getResourceString(ResourceIds.StringIds.check_before_adjust_qty);
        } else {
            stock = getResourceString(ResourceIds.StringIds.stock);
        }
        // Title padding uses the same column widths as formatRow, so each title lines up with the
        // values under it.
        int width = nameColWidth - StringUtil.getWidth(itemCode, printer) - StringUtil.getWidth(stock, printer);
        int rightWidth = qtyColWidth
                - StringUtil.getWidth(qty, printer);
        //左边标题
        sb.append(itemCode);

        //中间标题
        for (int i = 0; i < width; i++) {
            sb.append(" ");
        }
        sb.append(stock);

        //右边标题
        for (int i = 0; i < rightWidth; i++) {
            sb.append(" ");
        }
        sb.append(qty);

        sb.append(printer.newlineStr);

        return sb.toString();
    }

    //小票组合逻辑
    public synchronized ArrayList<String> buildPrintStrings(BasePrinter printer) {
        this.printer = printer;
        this.printUtil = new ReceiptFormatter(printer);

        //取出 名称 +  数量 + 库存
        String name = getResourceString(ResourceIds.StringIds.product_name);
        String stock = getResourceString(ResourceIds.StringIds.stock);
        String qty = getResourceString(ResourceIds.StringIds.product_check);
        //商品名称、库存应该占用的宽度：行最大长度减去三个标题的宽度，剩余部分按7:3分配
        int width = (maxLineLen
                - StringUtil.getWidth(name + stock + qty, printer)) * 7 / 10;
        nameColWidth = StringUtil.getWidth(name + stock, printer) + width;
        qtyColWidth = maxLineLen - nameColWidth;

        ArrayList<String> lines = new ArrayList<>();
        lines.addAll(printUtil.getCompanyLines());
        lines.addAll(buildHeaderLines());
        lines.addAll(buildProductSection());

        // A remark is wrapped over as many lines as it needs and framed by dash lines above and
        // below.
        if (StringUtil.isStringNotNull(remark)) {
            lines.add(printUtil.buildDashLine());
            String remarkStr = getResourceString(ResourceIds.StringIds.table_receipt_remarks) + remark;
            lines.addAll(printUtil.wrapLine(remarkStr));
            lines.add(printUtil.buildDashLine());
        }

        // The closing title follows the same zeroCheck-then-type choice as the header title, so a
        // type other than 0, 1 or 2 ends without one.
        if (zeroCheck) {
            lines.addAll(printUtil.centerDashLine(getResourceString(ResourceIds.StringIds.check_zero_finish)));
        } else if(type == 0) {
            lines.addAll(printUtil.centerDashLine(getResourceString(ResourceIds.StringIds.check_finish)));
        }else if (type == 1) {
            lines.addAll(printUtil.centerDashLine(getResourceString(ResourceIds.StringIds.check_patch_and_adjust_finish)));
        } else if (type == 2) {
            lines.addAll(printUtil.centerDashLine(getResourceString(ResourceIds.StringIds.check_finish_receipt_finish)));
        }

        return lines;
    }

}
