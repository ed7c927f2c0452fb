/*
 * Holds one product-flow selection: a flow type from the three TYPE_FLOW_ constants and up to
 * three selected SdkUser values. flowType starts at TYPE_FLOW_IN (0) and the three SdkUser fields
 * start null; setFlowType stores any int without checking it against the constants.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

public class ProductTraceCodeData implements Serializable {
    private static final long serialVersionUID = 7187464778672624816L;

    public static final int TYPE_FLOW_IN = 0;
    public static final int TYPE_FLOW_OUT = 1;
    public static final int TYPE_FLOW_TRANSFER = 2;

    private int flowType = TYPE_FLOW_IN;
    /**
     * Nothing here clears or checks the other store fields when flowType changes, so all three can
     * be set at once whatever the flow type.
     */
    private SdkUser associatedStoreSelected;
    private SdkUser outStockStoreSelected;

    private SdkUser enterStockStoreSelected;

    public int getFlowType() {
        return flowType;
    }

    public void setFlowType(int flowType) {
        this.flowType = flowType;
    }

    public SdkUser getAssociatedStoreSelected() {
        return associatedStoreSelected;
    }

    public void setAssociatedStoreSelected(SdkUser associatedStoreSelected) {
        this.associatedStoreSelected = associatedStoreSelected;
    }

    public SdkUser getOutStockStoreSelected() {
        return outStockStoreSelected;
    }

    public void setOutStockStoreSelected(SdkUser outStockStoreSelected) {
        this.outStockStoreSelected = outStockStoreSelected;
    }

    public SdkUser getEnterStockStoreSelected() {
        return enterStockStoreSelected;
    }

    public void setEnterStockStoreSelected(SdkUser enterStockStoreSelected) {
        this.enterStockStoreSelected = enterStockStoreSelected;
    }
}
