/*
 * Holds an order's current state code, its refund status code and the time of the last state
 * change as a string.
 */
package cn.valririo.www.vo;

public class OrderCurrentState {
    /**
     * Both codes are primitive ints and read 0 when absent; no constants for their values are
     * declared here.
     */
    private int currentState;
    private int refundStatus;
    private String currentStateChangeTime;


    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getCurrentStateChangeTime() {
        return currentStateChangeTime;
    }

    public void setCurrentStateChangeTime(String currentStateChangeTime) {
        this.currentStateChangeTime = currentStateChangeTime;
    }
}
