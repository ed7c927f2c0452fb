package cn.valririo.www.mo;

import java.io.Serializable;

public class OuterCustomer implements Serializable {
    private boolean disableCustomerPrice;

    public boolean getDisableCustomerPrice() {
        return disableCustomerPrice;
    }
}
