package cn.valririo.www.mo;

import java.io.Serializable;

/**
 * 在线支付请求里的一件商品（PaymentPayRequest.products）
 */
public class AliPayProductItem implements Serializable {
}
