/*
 * Prints a dining-car stock-in slip: title, in-stock time, order number, then one row per updated
 * item with its name and returned quantity. dateTime and inOrder must be set before toPrintStrings
 * is called.
 */
package cn.valririo.www.print.template.diningcar;

import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.diningCar.DiningCarInOrder;
import cn.valririo.www.mo.diningCar.DiningCarInOrderItem;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.print.receipt.PrintTemplate;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 餐车单 入库 小票
 */

public class DiningCarInOrderPrint extends PrintTemplate {

    private String dateTime;

    //餐车单
    private DiningCarInOrder inOrder;

    @Override
    public List<String> toPrintStrings(BasePrinter util) {
        this.printer = util;
        this.printUtil = new ReceiptFormatter(util);

        //打印内容
        ArrayList<String> result = new ArrayList<>();

        result.addAll(this.printUtil.wrapBoldLines("餐车入库单"));
        result.add("入库时间：" + dateTime + util.newlineStr);
        result.add("餐车单号：" + inOrder.getOrderNo() + util.newlineStr);

        String nameStr = "商品名称        ";
        // Names wrap at the header name width minus 2, keeping a gap before the quantity column.
        int nameSpace = StringUtil.measureWidth(nameStr, util) - 2;
        AppLog.printLong("jcs---->nameStr = 商品名称           nameSpace = " + (nameSpace));

        result.add("商品名称        入库数量" + util.newlineStr);

        // Only the order's updated items are printed; a null or empty list prints just the header.
        List<DiningCarInOrderItem> items = inOrder.getUpdateItems();

        if (ListUtil.isNotEmpty(items)) {
            for (DiningCarInOrderItem item : items) {
                String name = item.getProductName();
                List<String> names = printUtil.splitTextNoStyle(name, nameSpace);
                for (int i = 0; i < names.size(); i++) {
                    String line = names.get(i);
                    if (i == 0) {
                        StringBuffer nameTem = new StringBuffer();
                        int measureWidth = StringUtil.measureWidth(line, util);
                        // Pads the first name line to the full header name width so the quantities
                        // line up under the column title.
                        int space = nameSpace + 2 - measureWidth;
                        if (space > 0) {
                            for (int j = 0; j < space; j++) {
                                nameTem.append(' ');
                            }
                        }
                        // The in-stock column shows the item's back quantity at three decimals
                        // with HALF_DOWN rounding, followed by its unit name.
                        line = line + nameTem + item.getBackQuantity().setScale(3, RoundingMode.HALF_DOWN).toPlainString() + item.getProductUnitName() + util.newlineStr;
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
