package cn.valririo.www.vo.adyen;

import java.io.Serializable;
import java.util.List;

/**
 * Adyen 可用支付方式的查询结果
 */
public class AdyenPaymentMethodsResponse implements Serializable {
    private List<String> currency;

    /**
     * Returns the list as held, not a copy; null if never set.
     */
    public List<String> getCurrency() {
        return currency;
    }
}
