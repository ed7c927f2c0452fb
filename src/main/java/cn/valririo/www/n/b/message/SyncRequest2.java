/*
 * Sync request whose action type and device uid are fixed at construction, with optional payloads:
 * a record holder, a checkout cart, pending order items, order details and an item list. autoSync
 * and retry start true, and every other flag starts false. HostClient2.doSend sets routeParams
 * just before sending, replacing any listener set earlier.
 */
package cn.valririo.www.n.b.message;

import cn.valririo.www.basket.CheckoutCart;
import cn.valririo.www.host.client.NotifyListener;
import cn.valririo.www.order.OrderDetail;
import cn.valririo.www.order.PendingOrderItem;

import java.util.List;

public class SyncRequest2 {

    private int actionType;
    private String deviceUid;
    private SyncRecordHolder syncRecordHolder;
    private CheckoutCart productRecord;

    /**
     * actionType and deviceUid have no setters, so they keep the values given here.
     */
    public SyncRequest2(int actionType, String deviceUid) {
        this.actionType = actionType;
        this.deviceUid = deviceUid;
    }

    public int getActionType() {
        return actionType;
    }

    public String getDeviceUid() {
        return deviceUid;
    }

    public SyncRecordHolder getSyncRecordHolder() {
        return syncRecordHolder;
    }

    public void setSyncRecordHolder(SyncRecordHolder syncRecordHolder) {
        this.syncRecordHolder = syncRecordHolder;
    }

    public CheckoutCart getProductRecord() {
        return productRecord;
    }

    public void setProductRecord(CheckoutCart productRecord) {
        this.productRecord = productRecord;
    }

    public List<PendingOrderItem> getOrderItems() {
        return orderItems;
    }

    /**
     * Getter-only, like firstSync, forced, secondaryItem, pending, itemList and finished; without
     * setters these keep their defaults (null or false) unless filled by deserialization or
     * reflection.
     */
    private List<PendingOrderItem> orderItems;

    /**
     * flag has a setter but no getter.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isOrderLocked() {
        return orderLocked;
    }

    public void setOrderLocked(boolean orderLocked) {
        this.orderLocked = orderLocked;
    }

    private boolean orderLocked;

    public boolean isAutoSync() {
        return autoSync;
    }

    public void setAutoSync(boolean autoSync) {
        this.autoSync = autoSync;
    }

    /**
     * Starts true; only an explicit setAutoSync(false) clears it.
     */
    private boolean autoSync = true;

    public boolean isRetry() {
        return retry;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    /**
     * Also starts true, unlike the other flags.
     */
    private boolean retry = true;

    public boolean isFirstSync() {
        return firstSync;
    }

    private boolean firstSync;

    public boolean isForced() {
        return forced;
    }

    private boolean forced;

    public OrderDetail getPrimaryItem() {
        return primaryItem;
    }

    public void setPrimaryItem(OrderDetail primaryItem) {
        this.primaryItem = primaryItem;
    }

    public OrderDetail getSecondaryItem() {
        return secondaryItem;
    }

    private OrderDetail secondaryItem;

    public boolean isPending() {
        return pending;
    }

    private boolean pending;

    private OrderDetail  primaryItem;

    public List<OrderDetail> getItemList() {
        return itemList;
    }

    private List<OrderDetail> itemList;

    //是否完成
    private boolean finished;
    /**
     * Overwritten on every HostClient2 send, with null when no listener is passed.
     */
    private NotifyListener routeParams;

    private boolean flag;

    public NotifyListener getRouteParams() {
        return routeParams;
    }

    public void setRouteParams(NotifyListener routeParams) {
        this.routeParams = routeParams;
    }

    public long getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    //同步时间
    private long syncTime;

    public boolean isFinished() {
        return finished;
    }
}
