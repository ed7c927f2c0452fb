/*
 * Prints the settlement slip for one dining car. The slip holds a title, start and end times, the
 * order number, and a product table of taken, returned and sold quantities from inOrder's updated
 * items. It ends with the handover's receivable, online, cash and gap amounts in yuan.
 * startDateTime, endDateTime, inOrder and handover must all be set before toPrintStrings runs, and
 * the handover amounts must be non-null for setScale to work.
 */
package cn.valririo.www.print.template.diningcar;

import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.diningCar.DiningCarHandover;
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
 * 餐车结算
 */

public class DiningCarSettlementPrint extends PrintTemplate {

    private String startDateTime;
    private String endDateTime;


    //餐车单
    private DiningCarInOrder inOrder;

    //交接班的单子
    private DiningCarHandover handover;


    @Override
    public List<String> toPrintStrings(BasePrinter util) {
        this.printer = util;
        this.printUtil = new ReceiptFormatter(util);

        //打印内容
        ArrayList<String> result = new ArrayList<>();

        result.addAll(this.printUtil.wrapBoldLines("餐车结算"));
        result.add("开始时间：" + startDateTime + util.newlineStr);
        result.add("结束时间：" + endDateTime + util.newlineStr);
        result.add("餐车单号：" + inOrder.getOrderNo() + util.newlineStr);

        String nameStr = "商品名称        ";
        // Names wrap at the header name width minus 2, keeping a gap before the quantity columns.
        int nameSpace = StringUtil.measureWidth(nameStr, util) - 2;
        AppLog.printLong("jcs---->nameStr = 商品名称           nameSpace = " + (nameSpace));

        result.add("商品名称        出库数量 入库数量 销售数量" + util.newlineStr);
        // A null or empty item list skips the table rows but still prints the header and money
        // totals.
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
                        // Pads the first name line to the full header name width so the quantity
                        // columns line up under their titles.
                        int space = nameSpace + 2 - measureWidth;
                        if (space > 0) {
                            for (int j = 0; j < space; j++) {
                                nameTem.append(' ');
                            }
                        }

                        // The value order take, back, sell matches the header's out, in, sold
                        // columns, each at three decimals with HALF_DOWN rounding and the item's
                        // unit name.
                        line = line + nameTem + item.getTakeQuantity().setScale(3, RoundingMode.HALF_DOWN).toPlainString() + item.getProductUnitName()
                                + " " + item.getBackQuantity().setScale(3, RoundingMode.HALF_DOWN).toPlainString() + item.getProductUnitName()
                                + " " + item.getSellQuantity().setScale(3, RoundingMode.HALF_DOWN).toPlainString() + item.getProductUnitName() + util.newlineStr;

                        result.add(line);
                    } else {
                        result.add(line + util.newlineStr);
                    }
                }
            }
        }

        result.add(this.printUtil.buildDashLine());

        // Each amount is rounded to three decimals with HALF_DOWN and followed by the yuan sign;
        // for example, 8.0005 prints 8.000.
        result.add("应收总额：" + handover.getTotalReceivable().setScale(3, RoundingMode.HALF_DOWN).toPlainString() + "元" + util.newlineStr);
        result.add("实收线上：" + handover.getOnlinePaymentTotalAmount().setScale(3, RoundingMode.HALF_DOWN).toPlainString() + "元" + util.newlineStr);
        result.add("实收现金：" + handover.getCashTotalAmount().setScale(3, RoundingMode.HALF_DOWN).toPlainString() + "元" + util.newlineStr);
        result.add("结算差价：" + handover.getGap().setScale(3, RoundingMode.HALF_DOWN).toPlainString() + "元" + util.newlineStr);
        result.add(util.newlineStr);

        return result;
    }
}
