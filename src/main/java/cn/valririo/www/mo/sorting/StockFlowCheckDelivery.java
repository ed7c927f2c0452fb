/*
 * Serializable delivery record for stock flow checks. It holds its items, the allocation plan uids
 * it covers, commit and print flags, and a delivery number. createDeliveryNo builds that number
 * from the current time plus a random suffix. equals and hashCode look only at uid, so two records
 * with the same uid are equal whatever their items or number.
 */
package cn.valririo.www.mo.sorting;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class StockFlowCheckDelivery implements Serializable {

    /**
     * Primitive uid, 0 until set; it is the only field equality uses.
     */
    private long uid;

    private String showName;

    private Long cashierUid;

    private String deliveryNo;

    private List<StockFlowCheckDeliveryItem> items;

    private long targetUserId;

    private List<Long> allocationPlanUids;

    /**
     * Boxed Integer flags, null until set; no codes are defined here.
     */
    private Integer isCommit;

    private Integer isPrint;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public Long getCashierUid() {
        return cashierUid;
    }

    public void setCashierUid(Long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public String getDeliveryNo() {
        return deliveryNo;
    }

    public void setDeliveryNo(String deliveryNo) {
        this.deliveryNo = deliveryNo;
    }

    public List<StockFlowCheckDeliveryItem> getItems() {
        return items;
    }

    public void setItems(List<StockFlowCheckDeliveryItem> items) {
        this.items = items;
    }

    public long getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(long targetUserId) {
        this.targetUserId = targetUserId;
    }

    public List<Long> getAllocationPlanUids() {
        return allocationPlanUids;
    }

    public void setAllocationPlanUids(List<Long> allocationPlanUids) {
        this.allocationPlanUids = allocationPlanUids;
    }

    public Integer getIsCommit() {
        return isCommit;
    }

    public void setIsCommit(Integer isCommit) {
        this.isCommit = isCommit;
    }

    public Integer getIsPrint() {
        return isPrint;
    }

    public void setIsPrint(Integer isPrint) {
        this.isPrint = isPrint;
    }

    public void createDeliveryNo() {
        // The number is "JXM", then a 15-digit timestamp in the device's default time zone, then a
        // zero-padded random number in 0..99999, 23 characters in all. A random value of 42
        // becomes the suffix "00042".
        String DELIVERY_NO_YEAR_FORMAT = "yyMMddHHmmssSSS";

        SimpleDateFormat format = new SimpleDateFormat(DELIVERY_NO_YEAR_FORMAT);

        Date time = new Date(System.currentTimeMillis());
        String format1 = format.format(time);

        Random random = new Random();
        int i = random.nextInt(100000);

        DecimalFormat df = new DecimalFormat("00000");

        this.deliveryNo = "JXM" + format1 + df.format(i);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        StockFlowCheckDelivery that = (StockFlowCheckDelivery) o;
        return uid == that.uid;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit uid into an int by XOR-ing its high and low halves, the same value
        // Long.hashCode gives, which keeps it consistent with equals.
        return (int) (uid ^ (uid >>> 32));
    }
}
