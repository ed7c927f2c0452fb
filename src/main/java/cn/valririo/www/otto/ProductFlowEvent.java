package cn.valririo.www.otto;

import cn.valririo.www.vo.SdkSync;

/**
 * 收到货流单据：type 0 调入（12），1 调出（13）
 */
public class ProductFlowEvent {

    /**
     * Any int is accepted; values other than 0 and 1 are stored as given.
     */
    private int type;
    private SdkSync sdkSync;

    public void setType(int type) {
        this.type = type;
    }

    public void setSdkSync(SdkSync sdkSync) {
        this.sdkSync = sdkSync;
    }
}
