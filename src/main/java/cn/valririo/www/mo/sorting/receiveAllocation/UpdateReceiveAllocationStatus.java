/*
 * Bundles status changes for plans and for plan items into one object, each kept in its own list.
 */
package cn.valririo.www.mo.sorting.receiveAllocation;

import java.util.List;

public class UpdateReceiveAllocationStatus {
    /**
     * Both lists stay null until set, because the getters do not create empty lists, so callers
     * must handle null on either side.
     */
    private List<ReceiveAllocationPlanStatus> updatePlanStatus;
    private List<ReceiveAllocationPlanItemStatus> updatePlanItemStatus;

    public List<ReceiveAllocationPlanStatus> getUpdatePlanStatus() {
        return updatePlanStatus;
    }

    public void setUpdatePlanStatus(List<ReceiveAllocationPlanStatus> updatePlanStatus) {
        this.updatePlanStatus = updatePlanStatus;
    }

    public List<ReceiveAllocationPlanItemStatus> getUpdatePlanItemStatus() {
        return updatePlanItemStatus;
    }

    public void setUpdatePlanItemStatus(List<ReceiveAllocationPlanItemStatus> updatePlanItemStatus) {
        this.updatePlanItemStatus = updatePlanItemStatus;
    }
}
