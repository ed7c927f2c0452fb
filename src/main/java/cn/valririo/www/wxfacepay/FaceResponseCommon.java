package cn.valririo.www.wxfacepay;

import java.io.Serializable;

/**
 * 刷脸接口响应的公共字段
 */
public class FaceResponseCommon implements Serializable {
    /**
     * Package-private fields with no accessors, so only same-package code or reflection reads
     * them.
     */
    String return_code;
    String return_msg;
    String nonce_str;
    String sign;
    String appid;
    String mch_id;
    String sub_appid;
    String sub_mch_id;

}
