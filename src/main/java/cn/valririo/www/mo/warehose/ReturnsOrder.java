/*
 * Holds one returns or receiving order's header data (supplier, order numbers, status, creation
 * time, remarks, arrival time and a temp-save flag) together with a list of stock-flow records
 * tied to the order. All members are plain accessors with no derived values or checks, so any
 * value, including null strings and a null or empty list, is stored exactly as given.
 */
package cn.valririo.www.mo.warehose;

import java.io.Serializable;
import java.util.List;

public class ReturnsOrder implements Serializable {
    /**
     * A primitive long, so an unset id reads as 0 rather than null.
     */
    private long id;
    private long warehouseUserId;//供应商id
    private String warehouseUserName;//供应商name
    private String enterpriseName;
    private String orderNumber;
    private String productRequestOrderNumber;//采购单号
    private String statusName;
    /**
     * Kept as a string; no date parsing or format check happens here.
     */
    private String createDatetime;
    private String remarks;//备注
    /**
     * 采购入库需要指定到货日期，不存在业务使用默认为空
     * */
    private String specifiedArriveTime;
    /**
     * 是否暂存
     * */
    private boolean isTempSave;

    /**
     * The field shares its name with the inner class StockFlowList; inside this class the bare
     * name means the class in a type position and this field in an expression. Null until
     * setStockFlowList is called.
     */
    private List<StockFlowList> StockFlowList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getWarehouseUserId() {
        return warehouseUserId;
    }

    public void setWarehouseUserId(long warehouseUserId) {
        this.warehouseUserId = warehouseUserId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getProductRequestOrderNumber() {
        return productRequestOrderNumber;
    }

    public void setProductRequestOrderNumber(String productRequestOrderNumber) {
        this.productRequestOrderNumber = productRequestOrderNumber;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

    public String getWarehouseUserName() {
        return warehouseUserName;
    }

    public void setWarehouseUserName(String warehouseUserName) {
        this.warehouseUserName = warehouseUserName;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * The boolean field isTempSave is exposed through isTempSave and setTempSave, so bean-style
     * tools see the property as tempSave.
     */
    public boolean isTempSave() {
        return isTempSave;
    }

    public void setTempSave(boolean tempSave) {
        isTempSave = tempSave;
    }

    public List<StockFlowList> getStockFlowList() {
        return StockFlowList;
    }

    public void setStockFlowList(List<StockFlowList> stockFlowList) {
        StockFlowList = stockFlowList;
    }

    public String getSpecifiedArriveTime() {
        return specifiedArriveTime;
    }

    public void setSpecifiedArriveTime(String specifiedArriveTime) {
        this.specifiedArriveTime = specifiedArriveTime;
    }

    /**
     * Non-static and package-private, so each StockFlowList instance needs an enclosing
     * ReturnsOrder to be created and keeps a reference to it; Java serialization of a record
     * therefore also writes the enclosing order.
     */
    class StockFlowList implements Serializable {
        long id;
        String orderNo;
        String createDatetime;
        String createByCashierName;
        /**
         * Stored as a raw int; this class gives its values no meaning and does no range check.
         */
        int confirmed;
        String statusName;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getCreateDatetime() {
            return createDatetime;
        }

        public void setCreateDatetime(String createDatetime) {
            this.createDatetime = createDatetime;
        }

        public String getCreateByCashierName() {
            return createByCashierName;
        }

        public void setCreateByCashierName(String createByCashierName) {
            this.createByCashierName = createByCashierName;
        }

        public int getConfirmed() {
            return confirmed;
        }

        public void setConfirmed(int confirmed) {
            this.confirmed = confirmed;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }
    }
}
