package cn.valririo.www.vo;

import cn.valririo.www.mo.ValririoAccount;
import java.io.Serializable;

/**
 * Only demoUser is exposed, and it is null on a fresh instance.
 */
public class SdkConfiguration implements Serializable {
    private ValririoAccount demoUser;

    public ValririoAccount getDemoUser() {
        return demoUser;
    }
}
