/*
 * Represents one chain-store receive sheet. It links a supplier's order, request and outgoing
 * stock flow to the receiving side's split parent request, receiving user and in and out stock
 * flow ids, and adds a status and three time values. Every accessor only reads or writes its
 * field, so links between these ids are not checked here.
 */
package cn.garravan.valririo.sync.entity;

public class SyncChainStoreReceiveSheet extends Entity {
    /**
     * Both an int id and a long uid are kept; as primitives both read 0 until set, so an unset key
     * and a real 0 look the same.
     */
    private int id;
    private long uid;
    /**
     * 供应商
     */
    private int supplierUserId;
    /**
     * 供应商单号
     */
    private String orderNumber;
    /**
     * 供应商要货单号
     */
    private String supplierProductOrderNO;
    /**
     * 供应商要货单
     */
    private int supplierProductRequestId;
    /**
     * 供应商出库单
     */
    private int supplierStockFlowId;
    /**
     * 供应商备注
     */
    private String supplierRemarks;
    /**
     * 拆分后的母单租户库存
     */
    private int productRequestSplitUserId;
    /**
     * 拆分后的母单Uid
     */
    private long productRequestSplitUid;
    /**
     * 拆分后的母单单号
     */
    private String productRequestOrderNO;
    /**
     * 接收人id
     */
    private int receiveUserId;
    /**
     * 入库单入库批次Id
     */
    private int inStockFlowId;
    /**
     * 出库单出库批次Id
     */
    private int outStockFlowId;
    /**
     * 接收状态
     */
    private int status;
    /**
     * 接收时间
     */
    private String confirmDatetime;
    /**
     * 创建时间
     */
    private String createDatetime;
    /**
     * 最后更新时间
     */
    private String sysUpdatedDatetime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getSupplierUserId() {
        return supplierUserId;
    }

    public void setSupplierUserId(int supplierUserId) {
        this.supplierUserId = supplierUserId;
    }

    /**
     * orderNumber and the other text fields stay null until set.
     */
    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getSupplierProductOrderNO() {
        return supplierProductOrderNO;
    }

    public void setSupplierProductOrderNO(String supplierProductOrderNO) {
        this.supplierProductOrderNO = supplierProductOrderNO;
    }

    /**
     * Like the other int and long link getters, this returns 0, not null, when the supplier
     * request id was never set.
     */
    public int getSupplierProductRequestId() {
        return supplierProductRequestId;
    }

    public void setSupplierProductRequestId(int supplierProductRequestId) {
        this.supplierProductRequestId = supplierProductRequestId;
    }

    public int getSupplierStockFlowId() {
        return supplierStockFlowId;
    }

    public void setSupplierStockFlowId(int supplierStockFlowId) {
        this.supplierStockFlowId = supplierStockFlowId;
    }

    public String getSupplierRemarks() {
        return supplierRemarks;
    }

    public void setSupplierRemarks(String supplierRemarks) {
        this.supplierRemarks = supplierRemarks;
    }

    public int getProductRequestSplitUserId() {
        return productRequestSplitUserId;
    }

    public void setProductRequestSplitUserId(int productRequestSplitUserId) {
        this.productRequestSplitUserId = productRequestSplitUserId;
    }

    /**
     * productRequestSplitUid is a long while productRequestSplitUserId is an int, matching the uid
     * and id types used at the top of the class.
     */
    public long getProductRequestSplitUid() {
        return productRequestSplitUid;
    }

    public void setProductRequestSplitUid(long productRequestSplitUid) {
        this.productRequestSplitUid = productRequestSplitUid;
    }

    public String getProductRequestOrderNO() {
        return productRequestOrderNO;
    }

    public void setProductRequestOrderNO(String productRequestOrderNO) {
        this.productRequestOrderNO = productRequestOrderNO;
    }

    public int getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(int receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    /**
     * The receiving side's in and out stock flow ids are independent of supplierStockFlowId; each
     * is set only through its own setter.
     */
    public int getInStockFlowId() {
        return inStockFlowId;
    }

    public void setInStockFlowId(int inStockFlowId) {
        this.inStockFlowId = inStockFlowId;
    }

    public int getOutStockFlowId() {
        return outStockFlowId;
    }

    public void setOutStockFlowId(int outStockFlowId) {
        this.outStockFlowId = outStockFlowId;
    }

    /**
     * status is a plain int; its values are not defined in this class, and nothing here limits it.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The three time values are Strings, so no date format is parsed or enforced here; they are
     * stored and returned exactly as given.
     */
    public String getConfirmDatetime() {
        return confirmDatetime;
    }

    public void setConfirmDatetime(String confirmDatetime) {
        this.confirmDatetime = confirmDatetime;
    }

    public String getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

    public String getSysUpdatedDatetime() {
        return sysUpdatedDatetime;
    }

    public void setSysUpdatedDatetime(String sysUpdatedDatetime) {
        this.sysUpdatedDatetime = sysUpdatedDatetime;
    }
}
