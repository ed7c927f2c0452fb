/*
 * Holds one receive-sheet record as plain mutable state. Each of its eighteen fields has one
 * getter that returns it and one setter that overwrites it, with no checks, conversions or links
 * between fields. Identifiers are primitive int or long values, while text and timestamps are
 * String references. A fresh object therefore reads 0 for every number and null for every string
 * until the matching setter runs.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping a field, or changing a non-private method, changes that value, and previously
 * serialized instances then fail to deserialize with InvalidClassException.
 */
public class SdkChainStoreReceiveSheet implements Serializable {
    /**
     * Because id is a primitive int, an object that was never given an id reads 0, which cannot be
     * told apart from a stored id of 0.
     */
    private int id;
    private long uid;
    private int supplierUserId;
    private String orderNumber;
    private String supplierProductOrderNO;
    private int supplierProductRequestId;
    private int supplierStockFlowId;
    private String supplierRemarks;
    private int productRequestSplitUserId;
    /**
     * productRequestSplitUid is a long beside the int productRequestSplitUserId. Nothing here ties
     * the two together, and each setter changes only its own field.
     */
    private long productRequestSplitUid;
    private String productRequestOrderNO;
    private int receiveUserId;
    private int inStockFlowId;
    private int outStockFlowId;
    /**
     * status takes any int; this class neither checks it nor defines which values are allowed.
     */
    private int status;
    /**
     * The three timestamps are stored as raw Strings with no parsing or format check, so any text,
     * empty or malformed, is accepted and returned unchanged.
     */
    private String confirmDatetime;
    private String createDatetime;
    private String sysUpdatedDatetime;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getSupplierUserId() {
        return this.supplierUserId;
    }

    public void setSupplierUserId(int supplierUserId) {
        this.supplierUserId = supplierUserId;
    }

    public String getOrderNumber() {
        return this.orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getSupplierProductOrderNO() {
        return this.supplierProductOrderNO;
    }

    public void setSupplierProductOrderNO(String supplierProductOrderNO) {
        this.supplierProductOrderNO = supplierProductOrderNO;
    }

    public int getSupplierProductRequestId() {
        return this.supplierProductRequestId;
    }

    public void setSupplierProductRequestId(int supplierProductRequestId) {
        this.supplierProductRequestId = supplierProductRequestId;
    }

    public int getSupplierStockFlowId() {
        return this.supplierStockFlowId;
    }

    public void setSupplierStockFlowId(int supplierStockFlowId) {
        this.supplierStockFlowId = supplierStockFlowId;
    }

    public String getSupplierRemarks() {
        return this.supplierRemarks;
    }

    public void setSupplierRemarks(String supplierRemarks) {
        this.supplierRemarks = supplierRemarks;
    }

    public int getProductRequestSplitUserId() {
        return this.productRequestSplitUserId;
    }

    public void setProductRequestSplitUserId(int productRequestSplitUserId) {
        this.productRequestSplitUserId = productRequestSplitUserId;
    }

    public long getProductRequestSplitUid() {
        return this.productRequestSplitUid;
    }

    public void setProductRequestSplitUid(long productRequestSplitUid) {
        this.productRequestSplitUid = productRequestSplitUid;
    }

    public String getProductRequestOrderNO() {
        return this.productRequestOrderNO;
    }

    public void setProductRequestOrderNO(String productRequestOrderNO) {
        this.productRequestOrderNO = productRequestOrderNO;
    }

    public int getReceiveUserId() {
        return this.receiveUserId;
    }

    public void setReceiveUserId(int receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    public int getInStockFlowId() {
        return this.inStockFlowId;
    }

    public void setInStockFlowId(int inStockFlowId) {
        this.inStockFlowId = inStockFlowId;
    }

    public int getOutStockFlowId() {
        return this.outStockFlowId;
    }

    public void setOutStockFlowId(int outStockFlowId) {
        this.outStockFlowId = outStockFlowId;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getConfirmDatetime() {
        return this.confirmDatetime;
    }

    public void setConfirmDatetime(String confirmDatetime) {
        this.confirmDatetime = confirmDatetime;
    }

    public String getCreateDatetime() {
        return this.createDatetime;
    }

    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

    public String getSysUpdatedDatetime() {
        return this.sysUpdatedDatetime;
    }

    public void setSysUpdatedDatetime(String sysUpdatedDatetime) {
        this.sysUpdatedDatetime = sysUpdatedDatetime;
    }
}
