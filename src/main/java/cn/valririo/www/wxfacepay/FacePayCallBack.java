package cn.valririo.www.wxfacepay;

/**
 * Callback for a face scan result; implementations get either a face code with an openid or a
 * failure message.
 */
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
}
