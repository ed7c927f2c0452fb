/*
 * Drives WeChat face payment through the WxPayFace SDK and the backend. goWxFacePay makes sure the
 * SDK is initialised, asks it for raw device data, and posts that data to the backend
 * /payment/faceInit. From the returned FaceInit it builds the parameter map that either starts
 * face capture through getWxpayfaceCode or goes back to the caller for device activation. Outcomes
 * reach the caller through the FacePayCallBack passed in. Two static fields are shared across
 * calls: lastFaceInit lets the pay-result reports reuse the latest server config, and
 * isInitWxpayfaceSuccess stops a second initialisation until releaseWxpayface clears it.
 */
package cn.valririo.www.wxfacepay;

import android.text.TextUtils;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.http.ApiRequest2;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.http.request.ApiCallback;
import cn.valririo.www.http.request.RequestManager;
import cn.valririo.www.http.vo.ApiRespondData;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.FaceInit;
import cn.valririo.www.resource.R;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.json.JsonUtil;
import cn.valririo.www.vo.SdkCustomerPayMethod;

import com.tencent.wxpayface.IWxPayfaceCallback;
import com.tencent.wxpayface.WxPayFace;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WxApiHelper {
    /**
     * Config from the latest complete /payment/faceInit reply. It is cleared at the start of each
     * goWxFacePay and read by updateWxpayfacePaySuccess and updateWxpayfacePayError, which send
     * only payresult while it is null.
     */
    private static FaceInit lastFaceInit;

    //请求参数名
public static final String RESULT_CODE = "code";
    public static final String TAG ="jcs---->";
    /**
     * 门店或门店分组id，类型String，可选，不要超过20字符。面容支付流程获取到的门店id赋值。
     * 1. 用于识别商户已与当前授权品牌建立关联关系
     * 2. 如果调用“面容DLL”流程，必填其中一个参数
     */
    private static final String PARAMS_STORE_ID="store_id";
    public static final String PARAMS_APPID="appid";
    /**
     * 官方推荐的必填参数约定:
     * 1.	如果采用服务商模式：需要填写【sub_appid】；
     * 2.	如果采用普通模式（非服务商模式）：必填【appid】；
     */
    public static final String PARAMS_SUB_APPID="sub_appid";      // 官方推荐的必填参数
    public static final String PARAMS_MCH_ID="mch_id";
    public static final String PARAMS_SUB_MCH_ID="sub_mch_id";   // 官方推荐的必填参数
    public static final String PARAMS_WERSION="version";
    public static final String PARAMS_NOW="now";
    public static final String PARAMS_SIGN_TYPE="sign_type";

    private static final String PARAMS_AUTHINFO="authinfo";              //	否	Base64. 接口返回的zim_info，或本地获取的authinfo_login的rawdata
    private static final String PARAMS_SCREEN_INDEX="screen_index";                //  否	String(1)	0：主屏  1：副屏

    /**
     * 刷脸支付类型。
     * FACEPAY：直接刷脸支付。该种支付型不需要用户授权，用户可以免登录进行支付
     * PAYAUTH：免密支付权限验证。刷脸成功后只会返回用户的openid，需要用户授权、登录才能进行支付功能
     */
    private static final String PARAMS_FACE_AUTHTYPE="face_authtype";
    private static final String PARAMS_TOTAL_FEE="total_fee";                  //String（11）	是	支付总金额，单位为分
    private static final String PARAMS_OUT_TRADE_NO="out_trade_no";            //String（32）	是	商户订单号
    private static final String PARAMS_ASK_FACE_PERMIT="ask_face_permit";      //int（1）	否	用户授权结果主通道返回值
    private static final String PARAMS_FACE_CODE_TYPE="face_code_type";        //int（1）	否	face_code的类型
    private static final String PARAMS_PAYRESULT="payresult";                  //        否	String(32)	必须为：SUCCESS 或 ERROR
    private static final String PARAMS_IGNORE_UPDATE_PAY_RESULT="ignore_update_pay_result";//否	否	String(8)	取值：Y/N，N则不会调用 “面容支付反馈刷脸结果接口”

    public static final String PARAMS_NONCE_STR = "nonce_str";							//String(32) 	是	随机字符串，长度不大于32位
    public static final String PARAMS_SIGN = "sign";	public static final String mainScreen="0",viceScreen="1";                 //String(32)	是	签名，详见签名生成算法

    public static boolean hasGoFacePayPage;

    /***
     * 参数初始化
     */
    public static boolean isInitWxpayfaceSuccess = false;

    /**
     * Initialises the SDK once. It does nothing while isInitWxpayfaceSuccess is true, and that
     * flag turns true only inside the SDK's response when return_code is SUCCESS, so a call made
     * before that response arrives starts initialisation again. Initialisation runs only when the
     * cached pay-method list is non-empty and either some method is WeChat face pay or a callback
     * was given. With an empty list nothing happens, even when a callback is passed.
     */
    public static void initWxpayface(final FacePayCallBack callBack) {
        if (isInitWxpayfaceSuccess) {
            return;
        }
        boolean hasWxFacePay = false;
        List<SdkCustomerPayMethod> list = RamStatic.allPayMethods;
        if (ListUtil.isNotEmpty(list)) {
            for (SdkCustomerPayMethod sdkCustomerPayMethod : list) {
                if (sdkCustomerPayMethod.isWxFacePay()) {
                    hasWxFacePay = true;
                    break;
                }
            }

            if (hasWxFacePay || callBack != null) {
                try {
                    HashMap<String, Object> mapNative = new HashMap<>();
                    WxPayFace.getInstance().initWxpayface(ManagerApp.getInstance(), mapNative, new IWxPayfaceCallback() {
                        @Override
                        public void response(Map info) {
                            // A null reply or any return_code other than SUCCESS, including a
                            // missing one, leaves the flag false; when a callback exists it is
                            // told that initialisation failed.
                            if (info == null) {
                                if (callBack != null) {
                                    callBack.payFail("初始化失败");
                                }
                                AppLog.printLong("jcs----->调用返回为空");
                                return;
                            }
                            String returnCode = (String) info.get("return_code");
                            String returnMsg = (String) info.get("return_msg");
                            AppLog.printLong("jcs----->response info :: " + returnCode + " | " + returnMsg);
                            if (returnCode == null || !returnCode.equals("SUCCESS")) {
                                if (callBack != null) {
                                    callBack.payFail("初始化失败");
                                }
                                AppLog.printLong("jcs----->调用返回非成功信息:" + returnMsg);
                            } else {
                                AppLog.printLong("jcs----->调用返回成功");
                                isInitWxpayfaceSuccess = true;
                            }
                        }
                    });
                } catch (Exception e) {

                    // Any exception from the SDK call is reported as the face-pay plugin not being
                    // installed. Without a callback the exception is dropped with no log.
                    if (callBack != null) {
                        callBack.payFail("请先安装微信刷脸支付插件apk");
                    }
                }
            }

        }

    }


    /**
     * Clears the flag before releasing, so the next initWxpayface runs initialisation again. Does
     * nothing when initialisation never reported success.
     */
    public static void releaseWxpayface() {
        if (isInitWxpayfaceSuccess) {
            isInitWxpayfaceSuccess = false;
            WxPayFace.getInstance().releaseWxpayface(ManagerApp.getInstance());
        }
    }


    /**
     * Starts one face-pay attempt for amount, which is converted to fen below. With isFacePay true
     * it goes straight on to face capture; with false it only prepares the parameters and passes
     * them to goActivateDevice. screen is sent unchanged as screen_index.
     */
    public static void goWxFacePay(final boolean isFacePay, final BigDecimal amount, SdkCustomerPayMethod onlinePayMethod, final String screen, final FacePayCallBack wxApiPayCallBack) {

        initWxpayface(wxApiPayCallBack);
        // Cleared so that a result report sent before the new faceInit reply arrives does not
        // carry the previous attempt's config.
        lastFaceInit = null;

        try {
            // The raw-data request is issued right after initWxpayface returns, without waiting
            // for the initialisation response.
            WxPayFace.getInstance().getWxpayfaceRawdata(new IWxPayfaceCallback() {
                @Override
                public void response(Map info) {
                    for (Object key : info.keySet()) {
                        AppLog.printLong("jcs---> getWxpayfaceRawdata  info: " + key + "-" + info.get(key));
                    }


                    String returnCode = (String) info.get("return_code");
                    String returnMsg = (String) info.get("return_msg");
                    // Any return_code other than SUCCESS, a missing one included, ends the attempt
                    // with the SDK's code and message before any backend request is made.
                    if (returnCode == null || !returnCode.equals("SUCCESS")) {

                        AppLog.printLong("jcs---->callBack.errorToast");
                        wxApiPayCallBack.payFail("code = " + returnCode + " msg =" + returnMsg);
                        return;
                    }

                    String content = info.get("rawdata").toString();
                    AppLog.printLong("jcs--->rawdata= " + content);
                    AppLog.printLong("jcs--->rawdata trim = " + content.trim());


                    // The trimmed rawdata is sent as metaInfo together with the pay method's code,
                    // so the backend can return the config for this device and method.
                    String metaInfo = content.trim();
                    String url = ApiUrls.joinUrl(ApiUrls.payUrl, "/payment/faceInit");
                    // Starts from a copy of ApiUrls.paramCache, so the keys added here do not end
                    // up in the shared cache.
                    HashMap<String, Object> map = new HashMap<>(ApiUrls.paramCache);
                    map.put("metaInfo", metaInfo);
                    map.put("paymethodCode", onlinePayMethod.getCode());
                    //上传错误日志
                    ErrorReporter.getReporter().report("发起微信刷脸初始化请求/payment/faceInit：",GsonHelper.getGson().toJson(map));
                    RequestManager.send(url, null, ManagerApp.getInstance(), map, null, null, ApiRequest2.defaultOptions(),new ApiCallback(){
                        @Override
                        public void success(ApiRespondData apiRespondData) {
                            // success can still carry a business failure. isSuccess separates the
                            // two cases, and the failure branch reports the server's message or a
                            // localized fallback.
                            if (apiRespondData.isSuccess()){
                                //上传错误日志
                                ErrorReporter.getReporter().report("微信刷脸初始化成功：response = ",apiRespondData.getRaw());
                                FaceInit faceInit = JsonUtil.parseObject(apiRespondData.getRaw(),"result",FaceInit.class);
                                // setCommonParams and the store id below both read wxConfig, so a
                                // reply without it fails the attempt here. Only a complete config
                                // is stored in lastFaceInit.
                                if(faceInit!=null && faceInit.getWxConfig()!=null) {
                                    AppLog.printLong("jcs---->faceInit = "+faceInit.toString());
                                    lastFaceInit = faceInit;

                                    HashMap<String, Object> paramMap = new HashMap<>();
                                    FaceInit.WxConfig wxConfig = faceInit.getWxConfig();
                                    WxFacePayConstence.setCommonParams(paramMap, faceInit);


                                    // store_id uses the server's store id when it is non-empty,
                                    // and otherwise the logged-in user's id as text.
                                    String storeId = RamStatic.sdkUser.getId()+"";
                                    paramMap.put(PARAMS_STORE_ID, StringUtil.isStringNotNull(wxConfig.getStoreId())? wxConfig.getStoreId() : storeId);

                                    paramMap.put(PARAMS_FACE_AUTHTYPE, "FACEPAY");

                                    // A fresh trade number is generated for every attempt and also
                                    // written to the shared shopping cart, replacing the one left
                                    // by the previous attempt.
                                    RamStatic.shoppingCart.tradeNo = DecimalUtil.generateTradeNo();
                                    paramMap.put(PARAMS_OUT_TRADE_NO, "" + RamStatic.shoppingCart.tradeNo);

                                    // total_fee is in fen: amount times 100, rounded half-even to
                                    // a whole number. For example 12.34 gives 1234, 0.015 gives
                                    // 1.5 and rounds to 2, and 0.025 gives 2.5 and also rounds to
                                    // 2.
                                    int totalFee = amount.multiply(DecimalUtil.hundred).setScale(0, BigDecimal.ROUND_HALF_EVEN).intValue();
                                    paramMap.put(PARAMS_TOTAL_FEE,totalFee+"");
                                    // authinfo carries the server's zimInitClientData, while
                                    // ask_face_permit and face_code_type are fixed at 0 and 1 for
                                    // every attempt.
                                    paramMap.put(PARAMS_AUTHINFO, faceInit.getZimInitClientData());
                                    paramMap.put(PARAMS_ASK_FACE_PERMIT, "0");
                                    paramMap.put(PARAMS_FACE_CODE_TYPE, "1");

                                    paramMap.put(PARAMS_SCREEN_INDEX, screen);

                                    if (isFacePay){
                                        getWxpayfaceCode(paramMap, wxApiPayCallBack);
                                    }else {
                                        wxApiPayCallBack.goActivateDevice(paramMap);
                                    }
                                }else {

                                    // The message includes both values, so it shows whether
                                    // faceInit itself or only its wxConfig was missing.
                                    wxApiPayCallBack.payFail("支付失败，faceInit = "+faceInit+"  wxConfig = "+(faceInit == null ? null : faceInit.getWxConfig()));
                                }
                            }else {
                                String allErrorMessage = apiRespondData.getAllErrorMessage();
                                ErrorReporter.getReporter().report("/payment/faceInit 请求失败：getAllErrorMessage=",apiRespondData.getAllErrorMessage(), " ,getVolleyErrorMessage =", allErrorMessage);
                                // A blank server message falls back to the localized
                                // face_init_error string, so the caller never receives an empty
                                // failure text from this branch.
                                String errerMsg = StringUtil.isBlank(allErrorMessage) ? ManagerApp.getInstance().getString(R.string.face_init_error) : allErrorMessage;
                                wxApiPayCallBack.payFail(errerMsg);

                            }

                        }

                        @Override
                        public void error(ApiRespondData apiRespondData) {
                            // Handles the case where the request itself failed. The network error
                            // text is used, with the same face_init_error fallback when that text
                            // is blank.
                            String volleyErrorMessage = apiRespondData.getVolleyErrorMessage();
                            ErrorReporter.getReporter().report("/payment/faceInit 请求失败：getAllErrorMessage=",apiRespondData.getAllErrorMessage(), " ,getVolleyErrorMessage =", volleyErrorMessage);
                            String errerMsg = StringUtil.isBlank(volleyErrorMessage) ? ManagerApp.getInstance().getString(R.string.face_init_error) : volleyErrorMessage;
                            wxApiPayCallBack.payFail(errerMsg);

                        }
                    });
                    return;

                }
            });
        } catch (Exception e) {
            // Same missing-plugin failure as in init. When init ran just now it has already told
            // the caller, so this reports only when init had succeeded and so reported nothing.
            if (isInitWxpayfaceSuccess) {
                wxApiPayCallBack.payFail("请先安装微信刷脸支付插件apk");
            }
        }
    }


    /**
     * Runs face capture with the prepared map and maps the SDK reply onto the callback. A SUCCESS
     * reply that carries a face_code calls brushFaceSuccess, and the openid passed is always null.
     * Every other outcome goes through showFail, which first reports ERROR back to the SDK. The
     * failure text depends on return_code: the SDK message for FAIL, an empty string for
     * USER_CANCEL, the word code for SCAN_PAYMENT, and the code plus message for any other value.
     */
    private static void getWxpayfaceCode(HashMap<String, Object> paramMap, final FacePayCallBack wxApiPayCallBack) {
        showParamsLogs(paramMap);
        WxPayFace.getInstance().getWxpayfaceCode(paramMap, new IWxPayfaceCallback() {
            @Override
            public void response(Map info) {
                String returnCode = info.get("return_code").toString();
                String returnMsg = (String) info.get("return_msg");
                AppLog.debugLog(TAG, "response | getWxpayfaceCode "+info);
                for (Object key : info.keySet()) {
                    AppLog.printLong("info: " + key + "-" + info.get(key));
                }

                if (TextUtils.equals(returnCode, "SUCCESS")){
						/*
						 service_apply_face_code 	返回值	 类型	  描述
			sub_appid	可选	String	子商户公众账号ID，采用服务商支付方式不可空
			sub_openid	可选	String	用户在子商户appid下的唯一标识，采用用服务商支付方式不可空
			appid	可选	String	商户公众账号ID
			face_code	可选	String	apply返回结果转化为base64的face_code 生成face_code失败返回对应的错误码
			province	可选	String	省(进行UTF-8编码和base64编码)
			city	可选	String	市(进行UTF-8编码和base64编码)
			district	可选	String	区(进行UTF-8编码和base64编码)
			return_openid	可选	String	微信的openid
			err_code	可选	Int	错误码 -900:commerceFaceBussiness商户号开通人脸或刷脸权限失败
			-401:传入authinfo为空
			-10000:系统异常,详情可以查看error_message
			10000:用户点击取消
			err_code_des	可选	String	人脸信息或认证信息不能为空
			Authinfo can't blank
			登录信息错误
			return_code	必填	String	该字段是通信标识，非交易标识，交易是否成功需要查看result_code来判断
			return_msg	可选	String	当return_code为FAIL时返回信息为错误原因 ，例如
			签名失败
			参数格式校验错误
						 */
                    Integer errCode = (Integer) info.get("err_code");

                    // SUCCESS only means the call went through. Without a face_code there is
                    // nothing to pay with, so err_code and the message are passed on as a failure.
                    String faceCode = info.get("face_code") == null ? null : info.get("face_code").toString();
                    if (faceCode != null) {
                        wxApiPayCallBack.brushFaceSuccess(faceCode, null);

                    } else {
                        showFail(wxApiPayCallBack, "err_code = "+errCode+ " faceCode == null msg = "+returnMsg);

                    }
                } else if (TextUtils.equals(returnCode, "FAIL")) {
//						error_message	    可选	String	当err_code为-10000时返回实际系统错误信息
                    showFail(wxApiPayCallBack, returnMsg);
                } else if (TextUtils.equals(returnCode, "USER_CANCEL")) {
                    //被扫时收款员取消了支付面单或收款
                    showFail(wxApiPayCallBack, "");
                } else if (TextUtils.equals(returnCode, "SCAN_PAYMENT")) {
                    //不支持的被扫二维码
                    showFail(wxApiPayCallBack, "code");
                } else {
                    String errorText = "错误码：" + returnCode +" return_msg:"+ returnMsg;
                    showFail(wxApiPayCallBack,errorText);
                }
            }
        });

    }

    /**
     * Reports ERROR to the SDK using lastFaceInit before notifying the caller, so every capture
     * failure is also fed back to the SDK.
     */
    private static void showFail(FacePayCallBack wxApiPayCallBack, String errorText) {
        updateWxpayfacePayError();

        wxApiPayCallBack.payFail(errorText);
    }

    /**
     * Logs the map as key:value pairs, each followed by a comma, in HashMap iteration order. A
     * single entry a=1 produces the line getWxpayfaceCodegetWxpayfaceCode{a:1,}.
     */
    public static void showParamsLogs(HashMap<String, Object> paramMap) {
        String logs = "getWxpayfaceCode{";

        Set<Map.Entry<String,Object>> entries = paramMap.entrySet();
        for (Map.Entry<String,Object> entry : entries) {
            logs += entry.getKey()+":"+entry.getValue()+",";
        }
        logs += "}";
        AppLog.printLong("getWxpayfaceCode" + logs);

    }

    /**
     * Reports SUCCESS to the SDK, using the config from the latest face-init reply.
     */
    public static void updateWxpayfacePaySuccess() {
        updateWxpayfacePayResult(lastFaceInit,"SUCCESS");

    }

    public static void updateWxpayfacePayError() {
       updateWxpayfacePayResult(lastFaceInit,"ERROR");
    }

    /**
     * Sends the payment result to the SDK. With a faceInit, appid, mch_id, store_id and authinfo
     * are added; store_id falls back to the user id in the same way as in goWxFacePay. With a null
     * faceInit only payresult is sent. The SDK's reply is only logged, so a failed report never
     * reaches a caller.
     */
    public static void updateWxpayfacePayResult(FaceInit faceInit, String payResult) {
        HashMap<String, Object> paramMap = new HashMap<>();
        if(faceInit != null) {
            paramMap.put(PARAMS_APPID, faceInit.getWxConfig().getAppId());                  //官方刷脸需要添加的参数
            paramMap.put(PARAMS_MCH_ID, faceInit.getWxConfig().getMchId());
            String storeId = RamStatic.sdkUser.getId()+"";
            paramMap.put(PARAMS_STORE_ID, StringUtil.isStringNotNull(faceInit.getWxConfig().getStoreId())? faceInit.getWxConfig().getStoreId() : storeId);
            paramMap.put(PARAMS_AUTHINFO, faceInit.getZimInitClientData());
        }

        paramMap.put(PARAMS_PAYRESULT, payResult);

        WxPayFace.getInstance().updateWxpayfacePayResult(paramMap, new IWxPayfaceCallback() {
            @Override
            public void response(Map info) {
                AppLog.printLong("FacePayRespondXM....updateWxpayfacePayResult== " + info);
                for (Object key : info.keySet()) {
                    AppLog.printLong("info: " + key + "-" + info.get(key));
                }
            }
        });
    }
}
