package cn.valririo.www.mo;

import java.io.Serializable;

/**
 * 在线支付请求的扩展参数（PaymentPayRequest.extParams）
 */
public class OnlinePayExtParams implements Serializable {
}
