/*
 * Pairs a plan uid with a status held as an int; UpdateReceiveAllocationStatus collects these for
 * plans.
 */
package cn.valririo.www.mo.sorting.receiveAllocation;

public class ReceiveAllocationPlanStatus {


    private long planUid;
    private int status;

    public long getPlanUid() {
        return planUid;
    }

    public void setPlanUid(long planUid) {
        this.planUid = planUid;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
