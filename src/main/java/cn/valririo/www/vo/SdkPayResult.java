package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * 支付结果（SdkOnlinePayCancelResult.sdkPayResult）
 */
public class SdkPayResult implements Serializable {
}
