/*
 * Builds the text lines of a discard receipt: company lines, a title with cashier and time, one
 * row per discarded product showing name, quantity and reason, a totals line with product count,
 * quantity and value, an optional remark and a closing title. buildPrintStrings must run first,
 * because it stores the printer and formatter and computes nameColWidth and qtyColWidth, which
 * formatProductLine uses to pad each row. Inside the product section, buildColumnTitles runs
 * before any row because it sets nameMaxWidth, the width beyond which a product name is moved to
 * its own line.
 */
package cn.valririo.www.print.receipt;

import cn.garravan.valririo.sync.entity.SyncDiscardReason;
import cn.valririo.www.basket.ShoppingCart;
import cn.valririo.www.constant.ResourceIds;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.Product;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.util.CommonUtilKt;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.SdkCashier;
import cn.valririo.www.vo.SdkProduct;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DiscardPrintJob extends PrintTemplate {

    private List<Product> products;
    private SdkCashier sdkCashier;
    private String remark;
    private int nameMaxWidth;
    private int nameColWidth;//商品名称信息占用宽度
    private int qtyColWidth;//商品数量占用信息宽度
    private boolean useBuyPrice;

    @Override
    public List toPrintStrings(BasePrinter printer) {
        return buildPrintStrings(printer);
    }

    public ArrayList<String> buildHeaderLines() {
        ArrayList<String> lines = new ArrayList<>();
        lines.addAll(printUtil.centerDashLine(getResourceString(ResourceIds.StringIds.discard_receipt)));
        //收银员
        String cashierIns = sdkCashier.getName() + "-" + sdkCashier.getJobNumber();
        lines.add(getResourceString(ResourceIds.StringIds.cashier_str) + cashierIns + printer.newlineStr);
        //日期
        lines.add(getResourceString(ResourceIds.StringIds.time_str) + ": " + DateUtil.getNowDateTimeStr() + printer.newlineStr);
        lines.add(printUtil.buildDashLine());
        return lines;
    }

    public ArrayList<String> buildProductSection() {
        ArrayList<String> lines = new ArrayList<>();
        //商品信息标题
        lines.add(buildColumnTitles());
        // discardNum sums every product's quantity. discardMoney sums quantity times unit price,
        // and once one product has no usable price it becomes null and stays null for the rest of
        // the loop.
        BigDecimal discardNum = BigDecimal.ZERO;
        BigDecimal discardMoney = BigDecimal.ZERO;
        for (Product product : products) {
            AppLog.printLong("ProductDiscardJob product = " + product.getSdkProduct().getName());

            lines.addAll(formatProductLine(product));

            discardNum = discardNum.add(product.getQty());
            if (discardMoney != null) {
                SdkProduct sdkProduct = product.getSdkProduct();
                BigDecimal money;
                // A discard price type of 1 values the item at its sell price. Otherwise the buy
                // price is used only when useBuyPrice is set, and the item is left without a
                // price.
                if (sdkProduct.getDiscardPriceType() == 1) {
                    money = sdkProduct.getSellPrice();
                } else if (useBuyPrice) {
                    money = sdkProduct.getBuyPrice();
                } else {
                    money = null;
                }

                if (money != null) {
                    // When a product unit uid is set, the price is converted between the base unit
                    // uid and that unit uid before multiplying, e.g. 3 units at a converted price
                    // of 2.50 add 7.50.
                    if (product.getProductUnitUid() != null) {
                        long baseUid = product.getSdkProduct().getBaseUnit().getSyncProductUnit().getUid();
                        long productUid = product.getProductUnitUid();
                        money = product.getSdkProduct().getConvertUnitBuyPrice(baseUid,productUid, money);
                    }

                    discardMoney = discardMoney.add(product.getQty().multiply(money));
                } else {
                    discardMoney = null;
                }
            }
        }
        lines.add(printUtil.buildDashLine());
        //报废合计
        String discardMoneyStr = "***";
        if (discardMoney != null) {
            discardMoneyStr = DecimalUtil.formatDecimal(discardMoney);
        }
        lines.add(products.size() + getResourceString(ResourceIds.StringIds.discard_chang_str) + DecimalUtil.formatAmount(discardNum)
                + getResourceString(ResourceIds.StringIds.discard_chang_2_str) + discardMoneyStr + printer.newlineStr);
        return lines;
    }

    private ArrayList<String> formatProductLine(Product product) {
        ArrayList<String> lines = new ArrayList<>();
        String name = ShoppingCart.getProductName(product.getSdkProduct(), true);
        // A unit name, when present, is appended directly after the formatted quantity.
        String qty = CommonUtilKt.qtyToString(product);
        if (StringUtil.isStringNotNull(product.getProductUnitName())) {
            qty = qty + product.getProductUnitName();
        }

        // Rows without a discard reason show the null_str resource text in the reason column.
        String remark = getResourceString(ResourceIds.StringIds.null_str);
        SyncDiscardReason syncDiscardReason = product.getSyncDiscardReason();
        if (syncDiscardReason != null) {
            remark = syncDiscardReason.getDetail();
        }

        //middle 先打印商品名称，
        if (StringUtil.getWidth(name, printer) > nameMaxWidth) {
            //超出行最长，第一行打印名称，第二行右边打印数量
            lines.add(name + printer.newlineStr);
            // Clearing the name after moving it to its own line makes the second row start with
            // padding only, so the quantity and reason keep their columns.
            name = "";
        }
        StringBuffer line = new StringBuffer(maxLineLen);

        line.append(name);
        // The quantity is right-aligned at the end of the first nameColWidth columns, e.g.
        // nameColWidth 30, name width 12 and quantity width 4 give 14 spaces; a negative result
        // adds no padding, so the row runs wider.
        int middleLen = (nameColWidth - StringUtil.getWidth(name, printer)
                - StringUtil.getWidth(qty, printer));
        for (int i = 0; i < middleLen; i++) {
            line.append(" ");
        }
        line.append(qty);
        //right
        int rightLen = qtyColWidth - StringUtil.getWidth(remark, printer);
        for (int i = 0; i < rightLen; i++) {
            line.append(" ");
        }
        line.append(remark);

        AppLog.printLong("DDDDD printProducInfo = " + line);
        lines.add(line + printer.newlineStr);
        return lines;
    }


    private final String buildColumnTitles() {
        StringBuffer sb = new StringBuffer(maxLineLen);
        String name = getResourceString(ResourceIds.StringIds.product_name);
        String nameQty = getResourceString(ResourceIds.StringIds.qty);
        String stock = getResourceString(ResourceIds.StringIds.discard_reason);
        // The two gaps share the space left after the three titles: two thirds go before the
        // quantity title and the rest before the reason title, e.g. 28 free columns split into 18
        // and 10.
        int remainWidth = maxLineLen
                - StringUtil.getWidth(name + nameQty + stock, printer);
        int width = remainWidth * 2 / 3;
        int width2 = remainWidth - width;
        // nameMaxWidth is the name title's character count plus the first gap, and
        // formatProductLine reads it for each row built after this call.
        nameMaxWidth = name.length() + width;
        //左边标题
        sb.append(name);

        //中间标题
        for (int i = 0; i < width; i++) {
            sb.append(" ");
        }
        sb.append(nameQty);

        //下标题
        for (int i = 0; i < width2; i++) {
            sb.append(" ");
        }
        sb.append(stock);

        sb.append(printer.newlineStr);

        return sb.toString();
    }

    //小票组合逻辑
    public synchronized ArrayList<String> buildPrintStrings(BasePrinter printer) {
        this.printer = printer;
        this.printUtil = new ReceiptFormatter(printer);
        //取出 名称 +  数量 + 原因
        String name = getResourceString(ResourceIds.StringIds.product_name);
        String nameQty = getResourceString(ResourceIds.StringIds.qty);
        String stock = getResourceString(ResourceIds.StringIds.discard_reason);

        // Each title character counts as two columns, and two thirds of what remains goes to the
        // name-and-quantity column, e.g. maxLineLen 48 and titles of 4, 2 and 4 characters give
        // width (48 - 20) * 2 / 3 = 18, nameColWidth 12 + 18 = 30 and qtyColWidth 18.
        int width = (maxLineLen
                - (name.length()
                + nameQty.length()
                + stock.length()) * 2) * 2 / 3;

        //商品名称、数量应该占用的宽度：标题字符数按两个宽度计算，再加上剩余宽度的三分之二
        nameColWidth = (name.length()
                + nameQty.length()) * 2 + width;
        qtyColWidth = maxLineLen - nameColWidth;

        ArrayList<String> lines = new ArrayList<>();
        lines.addAll(printUtil.getCompanyLines());
        lines.addAll(buildHeaderLines());
        lines.addAll(buildProductSection());
        // A remark line is added only when the remark is not blank.
        if (!StringUtil.isBlank(remark)) {
            lines.add(getResourceString(ResourceIds.StringIds.mark_str) + remark + printer.newlineStr);
        }
        lines.addAll(printUtil.centerDashLine(getResourceString(ResourceIds.StringIds.discard_finish)));

        return lines;
    }
}
