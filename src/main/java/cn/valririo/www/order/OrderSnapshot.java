/*
 * Holds one snapshot of order state: table orders, simple orders, service bells, notes, items and
 * several uid lists, plus a hasChanges flag and a version number. It has only getters, so its
 * contents arrive through deserialization, and unlike the other order classes it is not
 * Serializable.
 */
package cn.valririo.www.order;

import java.util.List;

public class OrderSnapshot {
    /**
     * When a value is absent, hasChanges is false and version is 0, while every list is null
     * rather than empty, so iterating one needs a null check.
     */
    private boolean hasChanges;
    private List<TableOrder> tableOrders;
    private List<String> tableNotes;
    private List<Order> simpleOrders;
    private List<PendingOrderTable> serviceBells;
    private List<Long> customerUids;
    private List<Long> pendingUids;
    private List<Long> deletedUids;
    private List<Long> regionUids;
    private int version;
    private List<OrderNote> notes;
    private List<String> noteTexts;
    private List<PendingOrderItem> PendingOrderItems;

    public boolean isHasChanges() {
        return hasChanges;
    }

    public List<TableOrder> getTableOrders() {
        return tableOrders;
    }

    public List<String> getTableNotes() {
        return tableNotes;
    }

    public List<Order> getSimpleOrders() {
        return simpleOrders;
    }

    public List<Long> getPendingUids() {
        return pendingUids;
    }

    public List<Long> getDeletedUids() {
        return deletedUids;
    }

    public List<PendingOrderItem> getPendingOrderItems() {
        return PendingOrderItems;
    }

    public List<Long> getCustomerUids() {
        return customerUids;
    }

    public List<OrderNote> getNotes() {
        return notes;
    }

    public List<String> getNoteTexts() {
        return noteTexts;
    }

    public List<PendingOrderTable> getServiceBells() {
        return serviceBells;
    }
    public List<Long> getRegionUids() {
        return regionUids;
    }

    public int getVersion() {
        return version;
    }
}
