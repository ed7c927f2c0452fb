/*
 * Adds a list of item DTOs to the fields inherited from ReceiveAllocationPlan, so one object
 * carries a plan together with its items.
 */
package cn.valririo.www.mo.sorting.receiveAllocation;

import java.io.Serializable;
import java.util.List;

public class ReceiveAllocationPlanDto extends ReceiveAllocationPlan implements Serializable {

    /**
     * Null until setItems is called, because the getter does not create an empty list.
     */
    private List<ReceiveAllocationPlanItemDto> items;

    public List<ReceiveAllocationPlanItemDto> getItems() {
        return items;
    }

    public void setItems(List<ReceiveAllocationPlanItemDto> items) {
        this.items = items;
    }
}
