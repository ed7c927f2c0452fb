package cn.valririo.www.mo;

/**
 * 提成规则的来源：商品销售、服务销售、服务施工
 */
public enum CommissionRuleSourceType {
    /**
     * Product sales are the one source here that is not a service.
     */
    PRODUCT_SELL,
    SERVICE_SELL,
    SERVICE_WORK
}
