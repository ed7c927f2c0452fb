/*
 * Serializable holder pairing an id with a list of PickingOrderItemHold entries; the setter stores
 * the caller's list reference as given, without copying.
 */
package cn.valririo.www.mo.warehose;

import java.io.Serializable;
import java.util.List;

public class AllocatePlan implements Serializable {

    private List<PickingOrderItemHold> Items;

    private Long id;


    public List<PickingOrderItemHold> getItems() {
        return Items;
    }

    public void setItems(List<PickingOrderItemHold> items) {
        Items = items;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
