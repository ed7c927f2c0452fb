/*
 * Models a product-order allocation task and its status codes. The TaskStatus enum maps each named
 * state to an int code, while the task keeps status as a plain int beside order references, string
 * timestamps, remarks and a list of ProductorderAllocationTaskItem lines. Items can be set as a
 * whole list or appended one by one through addTaskItem, which creates the list on first use.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class ProductorderAllocationTask  implements Serializable {

    /**
     * The codes are 5, 10, 15 and 20, then 100 and 200, with ALL (-10000) and INVALID (-1) below
     * them; to store a state in the task's int status, pass the constant's code, e.g.
     * TaskStatus.SORTING.getStatus() gives 10.
     */
    public enum TaskStatus {

        ALL(-10000),
        INVALID(-1),
        WAITING_SORT(5),
        SORTING(10),
        HAS_SORTED(15),
        HAS_DELIVERY(20),
        WEIGHT_REFUNDING(100),
        WEIGHT_REFUND_SUCCESS(200);


        private int status;


        private TaskStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

    }

    private long id;

    private int userId;

    private long uid;

    private long productOrderId;

    private String productOrderNo;

    /**
     * A plain int rather than TaskStatus, so any value is accepted and getStatus returns the raw
     * code.
     */
    private int status;

    private long belongCashierUid;

    /**
     * Date-times are kept as strings exactly as given, with no parsing or format check.
     */
    private String createdDatetime;

    private String sysUpdateDatetime;

    private String remarks;

    private List<ProductorderAllocationTaskItem> taskItemList;

    public ProductorderAllocationTask() {
    }

    /**
     * The short status argument widens to int when stored, and taskItemList is stored by
     * reference, not copied.
     */
    public ProductorderAllocationTask(long id, int userId, long uid, long productOrderId, String productOrderNo, short status, long belongCashierUid, String createdDatetime, String sysUpdateDatetime, String remarks, List<ProductorderAllocationTaskItem> taskItemList) {
        this.id = id;
        this.userId = userId;
        this.uid = uid;
        this.productOrderId = productOrderId;
        this.productOrderNo = productOrderNo;
        this.status = status;
        this.belongCashierUid = belongCashierUid;
        this.createdDatetime = createdDatetime;
        this.sysUpdateDatetime = sysUpdateDatetime;
        this.remarks = remarks;
        this.taskItemList = taskItemList;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getProductOrderId() {
        return productOrderId;
    }

    public void setProductOrderId(long productOrderId) {
        this.productOrderId = productOrderId;
    }

    public String getProductOrderNo() {
        return productOrderNo;
    }

    public void setProductOrderNo(String productOrderNo) {
        this.productOrderNo = productOrderNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getBelongCashierUid() {
        return belongCashierUid;
    }

    public void setBelongCashierUid(long belongCashierUid) {
        this.belongCashierUid = belongCashierUid;
    }

    public String getCreatedDatetime() {
        return createdDatetime;
    }

    public void setCreatedDatetime(String createdDatetime) {
        this.createdDatetime = createdDatetime;
    }

    public String getSysUpdateDatetime() {
        return sysUpdateDatetime;
    }

    public void setSysUpdateDatetime(String sysUpdateDatetime) {
        this.sysUpdateDatetime = sysUpdateDatetime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public List<ProductorderAllocationTaskItem> getTaskItemList() {
        return taskItemList;
    }

    public void setTaskItemList(List<ProductorderAllocationTaskItem> taskItemList) {
        this.taskItemList = taskItemList;
    }

    /**
     * Creates a LinkedList on first use so items can be added without calling setTaskItemList
     * first. If a list was set before, the item is appended to that caller-supplied list, which
     * must then support add; a list from Arrays.asList or List.of throws
     * UnsupportedOperationException. Null items and duplicates are appended as given.
     */
    public void addTaskItem(ProductorderAllocationTaskItem taskItem) {
        if (taskItemList == null) {
            taskItemList = new LinkedList<>();
        }
        taskItemList.add(taskItem);
    }
}
