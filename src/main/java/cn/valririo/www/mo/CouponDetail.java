package cn.valririo.www.mo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 云端查券结果里的一张券：券码、顾客实付金额与平台补贴金额
 */
public class CouponDetail implements Serializable {

    private String code;
    /**
     * payAmount and platformAmount are separate parts; this class never sums them.
     */
    private BigDecimal payAmount;
    private BigDecimal platformAmount;

    public String getCode() {
        return code;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public BigDecimal getPlatformAmount() {
        return platformAmount;
    }
}
