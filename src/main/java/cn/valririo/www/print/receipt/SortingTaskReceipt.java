/*
 * Builds the printable lines of a picking task list from a set of orders. toPrintStrings stores
 * the printer and a new formatter first, because both the header and the item builders read them.
 * It then adds the header: title, picker, order time, print time and a dash line. Next come the
 * item lines, which merge the items of all orders into one line per task, with the quantities
 * added together.
 */
package cn.valririo.www.print.receipt;

import cn.valririo.www.app.RamStatic;
import cn.valririo.www.constant.ResourceIds;
import cn.valririo.www.mo.sorting.NeedAllocationOrder;
import cn.valririo.www.mo.sorting.NeedAllocationOrderItem;
import cn.valririo.www.mo.sorting.SortingProductTask;
import cn.valririo.www.printer.BasePrinter;
import cn.valririo.www.printer.ReceiptFormatter;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 拣货任务打印模板
 */
public class SortingTaskReceipt extends PrintTemplate {

    /**
     * Names wider than this go on a line of their own instead of sharing it with the quantity.
     */
    private int nameWidth;
    private List<NeedAllocationOrder> orders; // 需要分拣的单据
    private String orderTime; // 单据时间

    @Override
    public List<String> toPrintStrings(BasePrinter printer) {
        this.printer = printer;
        this.printUtil = new ReceiptFormatter(this.printer);

        ArrayList<String> result = new ArrayList<String>();

        result.addAll(buildHeader());
        result.addAll(buildTaskLines());

        return result;
    }

    /**
     * 打印拣货任务单 - 头部信息
     */
    public ArrayList<String> buildHeader() {
        ArrayList<String> result = new ArrayList<String>();

        // 拣货任务单标题
        List<String> titleLines = this.printUtil.centerLine("拣货任务单");
        result.addAll(titleLines);

        // The picker line is printed only when a cashier is logged in.
        if (RamStatic.cashierData != null && RamStatic.cashierData.getLoginCashier() != null) {
            // 分拣员
            result.add("分拣员:" + RamStatic.cashierData.getLoginCashier().getName() + printer.newlineStr);
        }

        // 单据时间
        result.add("单据时间:" + orderTime + printer.newlineStr);
        // 打印时间
        result.add("打印时间:" + DateUtil.getNowDateTimeStr() + printer.newlineStr);

        result.add(this.printUtil.buildDashLine());
        return result;
    }

    /**
     * 打印拣货任务单 - 商品明细
     */
    private ArrayList<String> buildTaskLines() {
        ArrayList<String> result = new ArrayList<>(2);
        // 构建商品名称、数量标题行
        String productTitle = getResourceString(ResourceIds.StringIds.deposit_print_product_name);

        // The title row puts the product-name label on the left and the order quantity label on
        // the right, followed by a dash line.
        List<String> productTitleLines = this.printUtil.twoColumnLine(productTitle, "订货量");
        result.addAll(productTitleLines);

        // 虚线
        String dashLine = this.printUtil.buildDashLine();
        result.add(dashLine);

        List<SortingProductTask> productTasks = new ArrayList<>();

        for (NeedAllocationOrder order : orders) {
            List<NeedAllocationOrderItem> needAllocationOrderItems = order.getItems();
            for (NeedAllocationOrderItem item : needAllocationOrderItems) {
                SortingProductTask productTask = new SortingProductTask();
                productTask.setProductUid(item.getProductUid());
                productTask.setProductName(item.getProductName());
                productTask.setQty(item.getQuantity());
                productTask.setUnitName(item.getProductUnitName());

                // indexOf relies on SortingProductTask.equals to find an earlier task. A match
                // adds this quantity to it, so 3 and 4 of the same product across two orders give
                // one line of 7. Otherwise, a new task is appended in order of first appearance.
                int index = productTasks.indexOf(productTask);
                if (index > -1) {
                    SortingProductTask prTask = productTasks.get(index);
                    prTask.setQty(prTask.getQty().add(productTask.getQty()));
                    productTasks.set(index, prTask);
                } else {
                    productTasks.add(productTask);
                }
            }
        }

        for (SortingProductTask task : productTasks) {
            String name = task.getProductName();
            // The quantity text is directly followed by the unit name with no space, so 7 and
            // "box" give "7box".
            String qty = task.getQty() + task.getUnitName();

            // A wide name is printed alone, and its quantity is right-aligned on the following
            // line. A narrow name shares one two-column line with the quantity.
            if (StringUtil.getWidth(name, printer) > nameWidth) {
                // 商品名称单独一行
                result.add(name + printer.newlineStr);

                // 订货量右对齐
                List<String> qtyLines = this.printUtil.rightAlignLine(qty);
                result.addAll(qtyLines);
            } else {
                // 商品名称与订货量同一行显示
                List<String> goodsLines = this.printUtil.twoColumnLine(name, qty);
                result.addAll(goodsLines);
            }
        }

        return result;
    }

}
