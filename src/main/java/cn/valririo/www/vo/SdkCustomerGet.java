package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * This wraps one customer, and getSdkCustomer returns null on a fresh instance.
 */
public class SdkCustomerGet implements Serializable {
    private SdkCustomer sdkCustomer;

    public SdkCustomer getSdkCustomer() {
        return sdkCustomer;
    }
}
