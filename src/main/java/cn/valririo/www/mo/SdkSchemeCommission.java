/*
 * Holds two strings, a guider type and a commission rule source type, as a Serializable bean with
 * pass-through getters and setters; SdkSaleGuider keeps a list of these.
 */
package cn.valririo.www.mo;

import java.io.Serializable;

public class SdkSchemeCommission implements Serializable {
    private static final long serialVersionUID = 5292874713797948602L;
    private String guiderType;

    private String commissionRuleSourceType;

    public String getGuiderType() {
        return guiderType;
    }

    public void setGuiderType(String guiderType) {
        this.guiderType = guiderType;
    }

    public String getCommissionRuleSourceType() {
        return commissionRuleSourceType;
    }

    public void setCommissionRuleSourceType(String commissionRuleSourceType) {
        this.commissionRuleSourceType = commissionRuleSourceType;
    }
}
