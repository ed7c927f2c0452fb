/*
 * Serializable holder pairing a numeric binding id with a list of SdkProduct entries. Both are
 * plain get/set properties with no validation, and the list is stored by reference.
 */
package cn.valririo.www.vo.ai;

import cn.valririo.www.vo.SdkProduct;

import java.io.Serializable;
import java.util.List;

public class AiBinding implements Serializable {

    private long bindingId;
    private List<SdkProduct> sdkProducts;

    public long getBindingId() {
        return bindingId;
    }

    public void setBindingId(long bindingId) {
        this.bindingId = bindingId;
    }

    public List<SdkProduct> getSdkProducts() {
        return sdkProducts;
    }

    public void setSdkProducts(List<SdkProduct> sdkProducts) {
        this.sdkProducts = sdkProducts;
    }
}
