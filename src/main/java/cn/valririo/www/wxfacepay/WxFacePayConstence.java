/*
 * Holds the SDK request key names and test account values, and fills the common fields that the
 * face-capture parameter map in WxApiHelper starts from.
 */
package cn.valririo.www.wxfacepay;

import cn.valririo.www.mo.FaceInit;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.StringUtil;

import java.util.HashMap;

public class WxFacePayConstence {
    //=======================测试公共信息===========================
    //=====================1、测试账号信息===========================
    public static final String TEST_ACCOUNT =	"testAI";
    public static final String TEST_APPID =	"YOUR_TEST_APPID";
    public static final String TEST_MCH_ID =	"YOUR_TEST_MCH_ID";
    public static final String TEST_KEY =	"YOUR_TEST_KEY";
    /**
     * 参数
     */
    //请求参数名
// 公共参数              //官方刷脸需要添加的参数
    public static final String PARAMS_APPID = "appid";
    public static final String PARAMS_MCH_ID = "mch_id";
    public static final String PARAMS_WERSION = "version";
    public static final String PARAMS_NOW = "now";
    public static final String PARAMS_SIGN_TYPE = "sign_type";
    /**
     * 官方推荐的必填参数约定:
     * 1.	如果采用服务商模式：需要填写【sub_appid】；
     * 2.	如果采用普通模式（非服务商模式）：必填【appid】；
     */
    public static final String PARAMS_SUB_APPID = "sub_appid";      // 官方推荐的必填参数
    public static final String PARAMS_SUB_MCH_ID = "sub_mch_id";   // 官方推荐的必填参数
    public static final String PARAMS_NONCE_STR = "nonce_str";							//String(32) 	是	随机字符串，长度不大于32位

    /**
     * Fills the common fields from faceInit's wxConfig, which must be non-null. Service-provider
     * mode is chosen only when both subAppId and subMchId are non-empty; it adds sub_appid and
     * sub_mch_id next to appid and mch_id, while otherwise only appid and mch_id are set. Existing
     * entries under these keys are overwritten.
     */
    public static void setCommonParams(HashMap<String, Object> paramMap,FaceInit faceInit){
        FaceInit.WxConfig wxConfig = faceInit.getWxConfig();
        if(StringUtil.isStringNotNull(wxConfig.getSubAppId()) && StringUtil.isStringNotNull(wxConfig.getSubMchId())) {
            paramMap.put(PARAMS_APPID, wxConfig.getAppId());
            paramMap.put(PARAMS_SUB_APPID, wxConfig.getSubAppId());
            paramMap.put(PARAMS_MCH_ID, wxConfig.getMchId());
            paramMap.put(PARAMS_SUB_MCH_ID, wxConfig.getSubMchId());
        }else{
            paramMap.put(PARAMS_APPID, wxConfig.getAppId());
            paramMap.put(PARAMS_MCH_ID, wxConfig.getMchId());
        }
        // now is the current Unix time in whole seconds, zero-padded to at least 10 digits. For
        // example, 123456 ms gives 0000000123.
        paramMap.put(PARAMS_NOW, String.format("%010d", System.currentTimeMillis() / 1000));
        paramMap.put(PARAMS_WERSION, "1");
        paramMap.put(PARAMS_SIGN_TYPE, "MD5");
        // A new 32-character nonce is drawn on every call, so no two maps built here share one by
        // design.
        paramMap.put(PARAMS_NONCE_STR, DecimalUtil.randomString(32));
    }

}
