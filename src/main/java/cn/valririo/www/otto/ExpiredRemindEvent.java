package cn.valririo.www.otto;

import cn.valririo.www.vo.SdkProduct;

/**
 * 商品临期提醒
 */
public class ExpiredRemindEvent {

    /**
     * Stays null until setSdkProduct; a null argument is stored as is.
     */
    private SdkProduct sdkProduct;

    public void setSdkProduct(SdkProduct sdkProduct) {
        this.sdkProduct = sdkProduct;
    }
}
