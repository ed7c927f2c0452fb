/*
 * Carries an order request: user id, printed flag, remark, item and discount id lists, order
 * details, print data and a description. Most fields are set through setters only. tableUids also
 * has a getter, and desc is read back through getDescription for Describable.
 */
package cn.valririo.www.order.table;

import cn.valririo.www.order.OrderDetail;
import cn.valririo.www.order.PrintData;

import java.util.ArrayList;

public class OrderRequest implements Describable {
    private int UserId;
    private boolean printed;
    private String remark;
    private ArrayList<Long> itemUids;
    private ArrayList<Long> discountUids;
    private ArrayList<OrderDetail> items;
    private PrintData tableUids;
    /**
     * Marked transient, so serialisers that honour the modifier leave the description out, even
     * though getDescription returns it.
     */
    private transient String desc;

    public void setUserId(int userId) {
        UserId = userId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setItemUids(ArrayList<Long> itemUids) {
        this.itemUids = itemUids;
    }

    public void setDiscountUids(ArrayList<Long> discountUids) {
        this.discountUids = discountUids;
    }

    public void setItems(ArrayList<OrderDetail> items) {
        this.items = items;
    }

    public void setPrinted(boolean printed) {
        this.printed = printed;
    }

    public cn.valririo.www.order.PrintData getTableUids() {
        return tableUids;
    }

    public void setTableUids(PrintData tableUids) {
        this.tableUids = tableUids;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String getDescription() {
        return desc;
    }
}
