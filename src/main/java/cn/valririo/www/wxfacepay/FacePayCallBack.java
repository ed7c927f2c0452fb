/*
 * Lets callers receive the outcomes of the face-pay flow: a captured face code, a failure message,
 * the prepared SDK parameters when the device must be activated, or a completed payment.
 */
package cn.valririo.www.wxfacepay;

import java.util.HashMap;

public interface FacePayCallBack {
    /**
     * 刷脸成功回调
     *
     * @param openid 微信openid
     */
    void brushFaceSuccess(String faceCode, String openid);

    /**
     * 失败回调
     */
    void payFail(String message);

    /**
     * 设备需激活：刷脸参数交给激活流程
     */
    void goActivateDevice(HashMap<String, Object> paramMap);

    /**
     * 支付成功回调
     */
    void paySuccess(String transactionId, String payMethodCode, String payMethodName, String outTradeNo);
}
