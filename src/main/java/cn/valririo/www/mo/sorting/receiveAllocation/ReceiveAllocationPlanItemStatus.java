/*
 * Pairs a plan item id with a status held as an int, whereas ReceiveAllocationPlanItem stores its
 * status as a short.
 */
package cn.valririo.www.mo.sorting.receiveAllocation;

public class ReceiveAllocationPlanItemStatus {

    private long planItemId;
    private int status;

    public long getPlanItemId() {
        return planItemId;
    }

    public void setPlanItemId(long planItemId) {
        this.planItemId = planItemId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
