package cn.valririo.www.vo;

import java.io.Serializable;

public class SdkCustomerGet implements Serializable {
    private String sdkCustomer;

    public String getSdkCustomer() {
        return sdkCustomer;
    }
}
