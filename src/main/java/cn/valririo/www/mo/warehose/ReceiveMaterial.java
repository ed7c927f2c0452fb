/*
 * Serializable order header carrying order identity, type and status names, inbound and outbound
 * user names, timestamps, quantity totals, remarks and its line items. It holds two ids: Id, which
 * is the order's own, and saveId, which has separate accessors. All members are plain get/set
 * pairs. The quantity totals are stored as given and are not computed from itemList, so nothing
 * here keeps them consistent with one another or with the items.
 */
package cn.valririo.www.mo.warehose;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ReceiveMaterial implements Serializable {

    /**
     * Primitive long, so it reads as 0 when absent, which cannot be told apart from a real zero
     * id.
     */
    private long Id;
    private String OrderNumber;
    private String OrderTypeName;
    private String TransferTypeName;
    private String InUserName;
    private String OutUserName;
    /**
     * Timestamps are kept as raw strings; nothing here parses them.
     */
    private String CreatedDatetime;
    private String StatusName;
    private String RationStatusName;
    private String TplName;
    private String SpecifiedArriveTime;
    /**
     * None of these BigDecimal totals has a default, so any of them may be null, and there is no
     * null guard here as there is in the item classes.
     */
    private BigDecimal TotalQuantity;
    private BigDecimal SfOutQuantity;//已出库数量
    private BigDecimal SfToOutQuantity;//待出库数量
    private BigDecimal SfInQuantity;//已入库数量
    /**
     * Stored as received rather than derived; no code here checks it against TotalQuantity,
     * SfOutQuantity or SfInQuantity.
     */
    private BigDecimal SfDiffQuantity;//差异数量
    /**
     * Remarks arrive as a list of strings, while auditRemarks below is a single string.
     */
    private List<String> Remarks;
    /**
     * Stored and returned by reference; null until set.
     */
    private List<ReceiveMaterialItem> itemList;
    /**
     * Defaults to false; its accessors follow the isX/setX boolean pattern.
     */
    private boolean isTempSave;
    private String auditRemarks;

    /**
     * Separate from Id and never set from it here; both are 0 until assigned.
     */
    private long saveId;

    public long getSaveId() {
        return saveId;
    }

    public void setSaveId(long saveId) {
        this.saveId = saveId;
    }

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }

    public String getOrderTypeName() {
        return OrderTypeName;
    }

    public void setOrderTypeName(String orderTypeName) {
        OrderTypeName = orderTypeName;
    }

    public String getTransferTypeName() {
        return TransferTypeName;
    }

    public void setTransferTypeName(String transferTypeName) {
        TransferTypeName = transferTypeName;
    }

    public String getInUserName() {
        return InUserName;
    }

    public void setInUserName(String inUserName) {
        InUserName = inUserName;
    }

    public String getOutUserName() {
        return OutUserName;
    }

    public void setOutUserName(String outUserName) {
        OutUserName = outUserName;
    }

    public String getCreatedDatetime() {
        return CreatedDatetime;
    }

    public void setCreatedDatetime(String createdDatetime) {
        CreatedDatetime = createdDatetime;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }

    public String getRationStatusName() {
        return RationStatusName;
    }

    public void setRationStatusName(String rationStatusName) {
        RationStatusName = rationStatusName;
    }

    public String getTplName() {
        return TplName;
    }

    public void setTplName(String tplName) {
        TplName = tplName;
    }

    public String getSpecifiedArriveTime() {
        return SpecifiedArriveTime;
    }

    public void setSpecifiedArriveTime(String specifiedArriveTime) {
        SpecifiedArriveTime = specifiedArriveTime;
    }

    public BigDecimal getTotalQuantity() {
        return TotalQuantity;
    }

    public void setTotalQuantity(BigDecimal totalQuantity) {
        TotalQuantity = totalQuantity;
    }

    public BigDecimal getSfOutQuantity() {
        return SfOutQuantity;
    }

    public void setSfOutQuantity(BigDecimal sfOutQuantity) {
        SfOutQuantity = sfOutQuantity;
    }

    public BigDecimal getSfToOutQuantity() {
        return SfToOutQuantity;
    }

    public void setSfToOutQuantity(BigDecimal sfToOutQuantity) {
        SfToOutQuantity = sfToOutQuantity;
    }

    public BigDecimal getSfInQuantity() {
        return SfInQuantity;
    }

    public void setSfInQuantity(BigDecimal sfInQuantity) {
        SfInQuantity = sfInQuantity;
    }

    public BigDecimal getSfDiffQuantity() {
        return SfDiffQuantity;
    }

    public void setSfDiffQuantity(BigDecimal sfDiffQuantity) {
        SfDiffQuantity = sfDiffQuantity;
    }

    public List<String> getRemarks() {
        return Remarks;
    }

    public void setRemarks(List<String> remarks) {
        Remarks = remarks;
    }

    public boolean isTempSave() {
        return isTempSave;
    }

    public void setTempSave(boolean tempSave) {
        isTempSave = tempSave;
    }

    public List<ReceiveMaterialItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<ReceiveMaterialItem> itemList) {
        this.itemList = itemList;
    }

    public String getAuditRemarks() {
        return auditRemarks;
    }

    public void setAuditRemarks(String auditRemarks) {
        this.auditRemarks = auditRemarks;
    }

}
