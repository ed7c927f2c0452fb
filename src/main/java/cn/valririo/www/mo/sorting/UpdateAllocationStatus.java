/*
 * Mutable holder of status updates for allocation plans and their items, kept as two lists. Each
 * nested class stores its key as a String with an int status and parses the key into a Long on
 * demand.
 */
package cn.valririo.www.mo.sorting;

import java.util.List;

public class UpdateAllocationStatus {

    private List<AllocationPlanStatus> updatePlanStatus;

    private List<AllocationPlanItemStatus> updatePlanItemStatus;

    public List<AllocationPlanStatus> getUpdatePlanStatus() {
        return updatePlanStatus;
    }

    public void setUpdatePlanStatus(List<AllocationPlanStatus> updatePlanStatus) {
        this.updatePlanStatus = updatePlanStatus;
    }

    public List<AllocationPlanItemStatus> getUpdatePlanItemStatus() {
        return updatePlanItemStatus;
    }

    public void setUpdatePlanItemStatus(List<AllocationPlanItemStatus> updatePlanItemStatus) {
        this.updatePlanItemStatus = updatePlanItemStatus;
    }

    public static class AllocationPlanStatus {

        /**
         * 调拨单 UID
         */
        private String orderSourceKey;

        /**
         * Primitive int status, 0 until set; no status codes are defined here.
         */
        private int status;

        public Long getAllocationPlanUid() {
            // Parses orderSourceKey on every call; a null or non-numeric key throws
            // NumberFormatException.
            return Long.valueOf(getOrderSourceKey());
        }

        public String getOrderSourceKey() {
            return orderSourceKey;
        }

        public void setOrderSourceKey(String orderSourceKey) {
            this.orderSourceKey = orderSourceKey;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    public static class AllocationPlanItemStatus {

        /**
         * 调拨单项 UID
         */
        private String orderItemSourceKey;

        /**
         * Primitive int status, 0 until set, as in AllocationPlanStatus.
         */
        private int status;

        public Long getAllocationPlanItemId() {
            // Parses orderItemSourceKey the same way, so a null or non-numeric key throws
            // NumberFormatException.
            return Long.valueOf(getOrderItemSourceKey());
        }

        public String getOrderItemSourceKey() {
            return orderItemSourceKey;
        }

        public void setOrderItemSourceKey(String orderItemSourceKey) {
            this.orderItemSourceKey = orderItemSourceKey;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
