/*
 * Prints a daily summary over every dining-car order in orderPages. It sums five money totals
 * across orders and merges item quantities by barcode, then prints the totals at three decimals
 * followed by a merged product table. dateTime and orderPages must be set before toPrintStrings
 * runs, and each order's amounts must be non-null because BigDecimal.add throws on null.
 */
package cn.valririo.www.print.template.diningcar;

import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.diningCar.DiningCarOrder;
import cn.valririo.www.mo.diningCar.DiningCarOrderItem;
import cn.valririo.www.mo.diningCar.DiningCarOrderPages;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.print.receipt.PrintTemplate;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 餐车日结
 */

public class DiningCarDailyReportPrint extends PrintTemplate {

    private String dateTime;

    //餐车单
    private DiningCarOrderPages orderPages;


    @Override
    public List<String> toPrintStrings(BasePrinter util) {
        this.printer = util;
        this.printUtil = new ReceiptFormatter(util);

        BigDecimal totalReceivable = BigDecimal.ZERO;//应收总额
        BigDecimal cashTotal = BigDecimal.ZERO;//现金
        BigDecimal onlineTotal = BigDecimal.ZERO;//线上支付
        BigDecimal totalReceipts = BigDecimal.ZERO;//实收总额
        BigDecimal totalGap = BigDecimal.ZERO;//结算差价

        List<DiningCarOrder> diningCarOrders = orderPages.getDiningCarOrders();
        Map<String, DiningCarOrderItem> productItemMap = new HashMap<>();
        //合并后的数量：出库、销售、入库
        Map<String, BigDecimal[]> quantityMap = new HashMap<>();

        for (DiningCarOrder order : diningCarOrders) {
            //计算总和
            totalReceivable = totalReceivable.add(order.getTotalReceivable());
            cashTotal = cashTotal.add(order.getCashTotalAmount());
            onlineTotal = onlineTotal.add(order.getOnlinePaymentTotalAmount());
            totalReceipts = totalReceipts.add(order.getTotalReceipts());
            totalGap = totalGap.add(order.getGap());

            //将所有的商品加入了map统计
            List<DiningCarOrderItem> items = order.getItems();

            //合并商品明细
            if (ListUtil.isNotEmpty(items)) {
                for (DiningCarOrderItem item : items) {
                    // Items are merged by barcode. The first item seen for a barcode is stored, and
                    // the merged take, sell and back quantities are kept in a separate map. Name and
                    // unit come from that first item.
                    if (productItemMap.containsKey(item.getProductBarcode())) {
                        //取出原有的数量，进行数量累加
                        BigDecimal[] quantities = quantityMap.get(item.getProductBarcode());

                        //将当前数量累计到Map中已经存在的数量上
                        quantities[0] = quantities[0].add(item.getTakeQuantity());
                        quantities[1] = quantities[1].add(item.getSellQuantity());
                        quantities[2] = quantities[2].add(item.getBackQuantity());
                    } else {
                        productItemMap.put(item.getProductBarcode(), item);
                        quantityMap.put(item.getProductBarcode(), new BigDecimal[]{item.getTakeQuantity(), item.getSellQuantity(), item.getBackQuantity()});
                    }
                }
            }
        }

        //打印内容
        ArrayList<String> result = new ArrayList<>();

        result.addAll(this.printUtil.wrapBoldLines("餐车日结"));
        result.add("日结日期：" + dateTime + util.newlineStr);
        result.add("打印时间：" + DateUtil.getNowDateTimeStr() + util.newlineStr);
        result.add("共" + diningCarOrders.size() + "个餐车单" + util.newlineStr);
        result.add(this.printUtil.buildDashLine());

        // HALF_DOWN rounds an exact half downward, so 12.3455 prints 12.345 while 12.34551 prints
        // 12.346.
        result.add("应收总额： " + totalReceivable.setScale(3, RoundingMode.HALF_DOWN).toPlainString() + util.newlineStr);
        result.add("实收总额： " + totalReceipts.setScale(3, RoundingMode.HALF_DOWN).toPlainString() + util.newlineStr);
        result.add("实收线上： " + onlineTotal.setScale(3, RoundingMode.HALF_DOWN).toPlainString() + util.newlineStr);
        result.add("实收现金： " + cashTotal.setScale(3, RoundingMode.HALF_DOWN).toPlainString() + util.newlineStr);
        result.add("结算差价： " + totalGap.setScale(3, RoundingMode.HALF_DOWN).toPlainString() + util.newlineStr);
        result.add(this.printUtil.buildDashLine());
        result.add("合并商品明细" + util.newlineStr);

        String nameStr = "商品名称        ";
        // The name column is the header label's measured width minus 2, leaving at least two
        // columns of gap before the quantities.
        int nameSpace = StringUtil.measureWidth(nameStr, util) - 2;
        AppLog.printLong("jcs---->nameStr = 商品名称           nameSpace = " + (nameSpace));

        // The header order is take, in, sold, so each row prints quantities index 0, then 2, then
        // 1 to match.
        result.add("商品名称        出库数量 入库数量 销售数量" + util.newlineStr);


        if (productItemMap.size() > 0) {
            // HashMap iteration order is unspecified, so product rows need not follow the order
            // items appeared in.
            for (Map.Entry<String, DiningCarOrderItem> entry : productItemMap.entrySet()) {

                DiningCarOrderItem inMapItem = entry.getValue();
                BigDecimal[] quantities = quantityMap.get(entry.getKey());
                String name = entry.getValue().getProductName();
                List<String> names = printUtil.splitTextNoStyle(name, nameSpace);
                for (int i = 0; i < names.size(); i++) {
                    String line = names.get(i);
                    if (i == 0) {
                        StringBuffer nameTem = new StringBuffer();
                        int measureWidth = StringUtil.measureWidth(line, util);
                        // Pads the first name line to the header column width so the quantities
                        // line up. With a 16-wide header, names wrap at 14, and a 10-wide line
                        // gets 6 spaces.
                        int space = nameSpace + 2 - measureWidth;
                        if (space > 0) {
                            for (int j = 0; j < space; j++) {
                                nameTem.append(' ');
                            }
                        }
                        line = line + nameTem + quantities[0].setScale(3, RoundingMode.HALF_DOWN).toPlainString() + inMapItem.getProductUnitName()

                                + " " + quantities[2].setScale(3, RoundingMode.HALF_DOWN).toPlainString() + inMapItem.getProductUnitName()

                                + " " + quantities[1].setScale(3, RoundingMode.HALF_DOWN).toPlainString() + inMapItem.getProductUnitName() + util.newlineStr;
                        result.add(line);
                    } else {
                        // Continuation lines carry only the remaining name text.
                        result.add(line + util.newlineStr);
                    }
                }
            }
        }

        result.add(util.newlineStr);


        return result;
    }
}
