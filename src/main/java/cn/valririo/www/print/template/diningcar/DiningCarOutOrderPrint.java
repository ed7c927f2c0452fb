/*
 * Prints a dining-car stock-out slip: title, out-stock time, order number, then one row per item
 * with its name and taken quantity. dateTime and outOrder must be set before toPrintStrings is
 * called; the layout matches the stock-in slip.
 */
package cn.valririo.www.print.template.diningcar;

import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.diningCar.DiningCarOutOrder;
import cn.valririo.www.mo.diningCar.DiningCarOutOrderItem;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.print.receipt.PrintTemplate;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 餐车单 出库 小票
 */

public class DiningCarOutOrderPrint extends PrintTemplate {

    private String dateTime;

    //餐车单
    private DiningCarOutOrder outOrder;


    @Override
    public List<String> toPrintStrings(BasePrinter util) {
        this.printer = util;
        this.printUtil = new ReceiptFormatter(util);

        //打印内容
        ArrayList<String> result = new ArrayList<>();

        result.addAll(this.printUtil.wrapBoldLines("餐车出库单"));
        result.add("出库时间：" + dateTime + util.newlineStr);
        result.add("餐车单号：" + outOrder.getOrderNo() + util.newlineStr);

        String nameStr = "商品名称        ";
        // Names wrap at the header name width minus 2, keeping a gap before the quantity column.
        int nameSpace = StringUtil.measureWidth(nameStr, util) - 2;
        AppLog.printLong("jcs---->nameStr = 商品名称           nameSpace = " + (nameSpace));

        result.add("商品名称        出库数量" + util.newlineStr);

        // A null or empty item list prints only the header and trailing blank line.
        List<DiningCarOutOrderItem> items = outOrder.getItems();

        if (ListUtil.isNotEmpty(items)) {
            for (DiningCarOutOrderItem item : items) {
                String name = item.getProductName();
                List<String> names = printUtil.splitTextNoStyle(name, nameSpace);
                for (int i = 0; i < names.size(); i++) {
                    String line = names.get(i);
                    if (i == 0) {
                        StringBuffer nameTem = new StringBuffer();
                        int measureWidth = StringUtil.measureWidth(line, util);
                        // Pads the first name line to the full header name width so the quantity
                        // starts under its column title.
                        int space = nameSpace + 2 - measureWidth;
                        if (space > 0) {
                            for (int j = 0; j < space; j++) {
                                nameTem.append(' ');
                            }
                        }
                        // Uses the take quantity with its own take-quantity unit name, not the
                        // item's general unit name; three decimals, HALF_DOWN rounding.
                        line = line + nameTem + item.getTakeQuantity().setScale(3, RoundingMode.HALF_DOWN).toPlainString() + item.getTakeQuantityProductUnitName() + util.newlineStr;
                        result.add(line);
                    } else {
                        // Continuation lines hold only the remaining name text.
                        result.add(line + util.newlineStr);
                    }
                }
            }
        }

        result.add(util.newlineStr);


        return result;
    }
}
