/*
 * Pairs an SdkCustomer with a string sn in a small mutable holder; the constructor sets both, and
 * each setter replaces its reference without any check.
 */
package cn.valririo.www.mo;

import cn.valririo.www.vo.SdkCustomer;

public class TicketCustomer {

    private SdkCustomer sdkCustomer;
    private String sn;

    public TicketCustomer(SdkCustomer sdkCustomer, String sn) {
        this.sdkCustomer = sdkCustomer;
        this.sn = sn;
    }

    public SdkCustomer getSdkCustomer() {
        return sdkCustomer;
    }

    public void setSdkCustomer(SdkCustomer sdkCustomer) {
        this.sdkCustomer = sdkCustomer;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

}
