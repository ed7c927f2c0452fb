/*
 * Extends a plan item with display names for its units, the verification logs recorded against it,
 * and the product looked up in the local product table. Two getters fill their fields on demand:
 * the logs getter creates an empty list, and the product getter queries ProductTable by the
 * inherited product uid.
 */
package cn.valririo.www.mo.sorting.receiveAllocation;

import cn.valririo.www.db.ProductTable;
import cn.valririo.www.vo.SdkProduct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReceiveAllocationPlanItemDto extends ReceiveAllocationPlanItem implements Serializable {

    //原始收货商品单位 name
    private String originalRevProductUnitName;
    //基础单位
    private String baseProductUnitName;
    //辅助单位uid 分拣辅单位 name
    private String allocationAuxiliaryProductUnitName;
    //待分拣核验日志
    private List<ReceiveAllocationPlanItemVerificationLog> verificationLogs;

    private SdkProduct sdkProduct;
    public String getOriginalRevProductUnitName() {
        return originalRevProductUnitName;
    }

    public void setOriginalRevProductUnitName(String originalRevProductUnitName) {
        this.originalRevProductUnitName = originalRevProductUnitName;
    }

    public String getBaseProductUnitName() {
        return baseProductUnitName;
    }

    public void setBaseProductUnitName(String baseProductUnitName) {
        this.baseProductUnitName = baseProductUnitName;
    }

    public String getAllocationAuxiliaryProductUnitName() {
        return allocationAuxiliaryProductUnitName;
    }

    public void setAllocationAuxiliaryProductUnitName(String allocationAuxiliaryProductUnitName) {
        this.allocationAuxiliaryProductUnitName = allocationAuxiliaryProductUnitName;
    }

    public List<ReceiveAllocationPlanItemVerificationLog> getVerificationLogs() {
        // Creating the list on first read lets callers add logs to it directly; passing null to
        // the setter makes the next read create a fresh empty list.
        if(verificationLogs == null) {
            verificationLogs = new ArrayList<>();
        }

        return verificationLogs;
    }

    public void setVerificationLogs(List<ReceiveAllocationPlanItemVerificationLog> verificationLogs) {
        this.verificationLogs = verificationLogs;
    }

    public SdkProduct getSdkProduct() {
        // Only a non-null result is cached, so every call repeats the lookup while no enabled
        // product matches the uid; once a product is found, later changes to the product uid are
        // not reflected here.
        if (sdkProduct == null) {
            sdkProduct = ProductTable.getInstance().findEnabledByUid(getProductUid());
        }
        return sdkProduct;
    }
}
