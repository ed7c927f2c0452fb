package cn.valririo.www.mo;

import java.io.Serializable;

public class OuterCustomer implements Serializable {

    /**
     * 该外部会员不享受会员价
     */
    private boolean disableCustomerPrice;

    /**
     * false when unset, so customer prices apply unless this flag is set.
     */
    public boolean getDisableCustomerPrice() {
        return disableCustomerPrice;
    }
}
