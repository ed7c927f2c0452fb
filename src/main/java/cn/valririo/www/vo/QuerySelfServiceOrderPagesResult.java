/*
 * Carries one page of self-service orders: paging values plus a list of SelfServiceOrder objects.
 * SelfServiceOrder extends the sync order entity with an item list and a payment-info list, and
 * SelfServiceOrderItem extends the sync item entity with an attribute list, giving a tree of
 * order, items and attributes.
 */
package cn.valririo.www.vo;

import cn.garravan.valririo.sync.entity.SyncSelfServiceOrder;
import cn.garravan.valririo.sync.entity.SyncSelfServiceOrderItem;
import cn.garravan.valririo.sync.entity.SyncSelfServiceOrderItemAttribute;
import cn.garravan.valririo.sync.entity.SyncSelfServiceOrderPayInfo;

import java.util.ArrayList;
import java.util.List;

public class QuerySelfServiceOrderPagesResult {
    private int currPage;
    private int pageSize;
    private int totalSize;
    /**
     * Declared as ArrayList rather than List, so setResult accepts only an ArrayList; it is null
     * until set.
     */
    private ArrayList<SelfServiceOrder> result;

    public int getCurrPage() {
        return currPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public ArrayList<SelfServiceOrder> getResult() {
        return result;
    }

    public void setResult(ArrayList<SelfServiceOrder> result) {
        this.result = result;
    }

    /**
     * A static nested class, so it can be created without an enclosing page object; both lists are
     * null until set and are stored by reference.
     */
    public static class SelfServiceOrder extends SyncSelfServiceOrder {
        private List<SelfServiceOrderItem> orderItems;
        private List<SyncSelfServiceOrderPayInfo> orderPayInfos;

        public List<SelfServiceOrderItem> getOrderItems() {
            return orderItems;
        }

        public void setOrderItems(List<SelfServiceOrderItem> orderItems) {
            this.orderItems = orderItems;
        }

        public List<SyncSelfServiceOrderPayInfo> getOrderPayInfos() {
            return orderPayInfos;
        }

        public void setOrderPayInfos(List<SyncSelfServiceOrderPayInfo> orderPayInfos) {
            this.orderPayInfos = orderPayInfos;
        }
    }

    /**
     * orderItems holds these subclass objects rather than plain sync items, so each item carries
     * its own attribute list.
     */
    public static class SelfServiceOrderItem extends SyncSelfServiceOrderItem {
        private List<SyncSelfServiceOrderItemAttribute> orderItemAttributes;

        public List<SyncSelfServiceOrderItemAttribute> getOrderItemAttributes() {
            return orderItemAttributes;
        }

        public void setOrderItemAttributes(List<SyncSelfServiceOrderItemAttribute> orderItemAttributes) {
            this.orderItemAttributes = orderItemAttributes;
        }
    }
}
