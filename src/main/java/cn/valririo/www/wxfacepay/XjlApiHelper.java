/*
 * Runs a face-payment checkout through the WxPayFace SDK and a remote face-pay service. goFacePay
 * fetches SDK raw data and then gets an authinfo, reusing one cached in static fields while it has
 * not expired. It hands that authinfo to goPay, which asks the SDK for a face code and posts it
 * with the order's trade number and amount as a signed request. Payment failures that goPay
 * reports go through showFail, which sends ERROR to the SDK and calls payFail; a success goes
 * through doSuccess, which reports the order and sends SUCCESS before calling paySuccess. Problems
 * before goPay are reported through WxApiAuthInfoCallBack.errorToast.
 */
package cn.valririo.www.wxfacepay;

import android.content.Context;
import android.text.TextUtils;

import cn.garravan.valririo.sync.entity.SyncApiConfig;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.f;
import cn.valririo.www.http.a.b_2;
import cn.valririo.www.http.a.c_2;
import cn.valririo.www.http.vo.ApiRespondData;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.s.g;
import cn.valririo.www.s.k;
import cn.valririo.www.s.q;
import cn.valririo.www.s.s;
import cn.valririo.www.s.v;
import cn.valririo.www.s.w;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.wxfacepay.bean.XjlFacePay;
import cn.valririo.www.wxfacepay.bean.XjlFacePayAuth;
import cn.valririo.www.wxfacepay.bean.XjlFacePayConfig;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.api.ApiRequestByteArray;
import com.android.volley.api.ApiRequestParams;
import com.tencent.wxpayface.IWxPayfaceCallback;
import com.tencent.wxpayface.WxPayFace;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

public class XjlApiHelper {
    public static final String TAG = "XjlApiHelper";

    private static final String PARAMS_FACE_AUTHTYPE = "face_authtype";
    private static final String PARAMS_AUTHINFO = "authinfo";
    private static final String PARAMS_STORE_ID = "store_id";
    private static final String PARAMS_TOTAL_FEE = "total_fee";
    private static final String PARAMS_OUT_TRADE_NO = "out_trade_no";
    private static final String PARAMS_ASK_FACE_PERMIT = "ask_face_permit";
    private static final String PARAMS_PAYRESULT = "payresult";

    public static final String FACE_PAY = "https://api.liantuofu.com/open/facePay";
    public static final String FACE_PAY_AUTH = "https://api.liantuofu.com/open/facePayAuth";
    public static final String RESULT_CODE = "code";

    /**
     * The authinfo cache is shared by every goFacePay call. It is replaced or cleared only from
     * the authinfo response handler.
     */
    public static XjlFacePayAuth xjlFacePayAuth = null;
    /**
     * Wall-clock milliseconds of the last authinfo response. It starts at 0, so the first call
     * always fetches because the cached authinfo is still null.
     */
    public static long lastAuthinfoTimeStamp = 0;

    /**
     * Receives the messages for failures that happen before goPay is reached: a missing config,
     * bad raw data, or an authinfo request that failed or was rejected.
     */
    public interface WxApiAuthInfoCallBack {
        void errorToast(String msg);
    }

    /**
     * Every step here is asynchronous. The raw-data callback, then either goPay or the authinfo
     * request, run later, so the caller learns the outcome only through the two callbacks.
     */
    public static void goFacePay(final Context context, final WxApiAuthInfoCallBack callBack, final FacePayCallBack wxApiPayCallBack) {
        // When w.EU() returns true, the method returns at once and neither callback is invoked.
        if (w.EU()) {
            return;
        }
        final long timeMill = System.currentTimeMillis();
        WxPayFace.getInstance().getWxpayfaceRawdata(new IWxPayfaceCallback() {
            @Override
            public void response(final Map info) {
                AppLog.printLong("jcs--->获取rawdata耗时 " + (System.currentTimeMillis() - timeMill));
                // A missing "rawdata" entry is treated as an empty value, so the v.eU check below
                // reports it through the error toast.
                Object rawdataValue = info.get("rawdata");
                String rawdata = rawdataValue == null ? "" : rawdataValue.toString();
                if (v.eU(rawdata)) {
                    // With no usable config the method stops silently here. getWxFacePayConfig has
                    // already shown a toast when no config row or custom JSON exists, but not when
                    // the JSON parses to null.
                    final XjlFacePayConfig xjlFacePayConfig = getWxFacePayConfig(callBack);
                    if (xjlFacePayConfig == null) return;
                    ApiRequestParams params;

                    // Reuse the cached authinfo while it has not expired
                    long result = (System.currentTimeMillis() - lastAuthinfoTimeStamp) / 1000;
                    // Elapsed seconds are compared with expiresIn from the cached response. For
                    // example, an authinfo fetched 100 s ago with expiresIn "3600" is reused,
                    // while one fetched 3600 s ago is fetched again.
                    if (xjlFacePayAuth != null && result < Integer.parseInt(xjlFacePayAuth.getExpiresIn())) {
                        goPay(context, xjlFacePayAuth, xjlFacePayConfig, wxApiPayCallBack);
                    } else {
                        params = new ApiRequestParams();
                        params.put("appId", xjlFacePayConfig.getAppId());
                        params.put("random", getRandom(6));
                        params.put("merchantCode", xjlFacePayConfig.getMerchantCode());
                        // The same trade number is later sent to the SDK and to the pay request,
                        // so all three calls refer to one order.
                        params.put("outTradeNo", "" + f.wL.Wr);
                        params.put("storeName", f.sdkUser.getCompany());
                        params.put("deviceId", w.za());
                        params.put("rawdata", rawdata);
                        // The signature covers every parameter put above it. Any parameter added
                        // after this line would not be signed.
                        params.put("sign", createSign(params.toTreeMap(), xjlFacePayConfig.getKey()));

                        ApiRequestByteArray request = new ApiRequestByteArray(Request.Method.POST, FACE_PAY_AUTH, params, new Response.Listener<byte[]>() {
                            @Override
                            public void onResponse(byte[] response) {
                                try {
                                    String responseString = new String(response, "UTF-8");
                                    AppLog.printLong("jcs------>getAuthInfo= " + responseString);
                                    if (v.eU(responseString)) {
                                        // The timestamp is updated before the response code is
                                        // checked. A rejected response still clears the cache
                                        // below, so the next call fetches again.
                                        XjlApiHelper.lastAuthinfoTimeStamp = System.currentTimeMillis();
                                        XjlApiHelper.xjlFacePayAuth = cn.valririo.www.s.a.a_2.b(responseString, XjlFacePayAuth.class);
                                        if (xjlFacePayAuth != null && "SUCCESS".equalsIgnoreCase(xjlFacePayAuth.getCode())) {
                                            goPay(context, xjlFacePayAuth, xjlFacePayConfig, wxApiPayCallBack);
                                        } else {
                                            if (xjlFacePayAuth != null) {
                                                callBack.errorToast(xjlFacePayAuth.getMsg());
                                            } else {
                                                callBack.errorToast("获取authinfo失败->" + responseString);
                                            }
                                            // Clearing the cache after a rejected or unparseable
                                            // response makes the next goFacePay request a new
                                            // authinfo instead of reusing this one.
                                            xjlFacePayAuth = null;
                                        }
                                    }
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                    callBack.errorToast(e.toString());
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                callBack.errorToast("获取authinfo失败->" + error);
                            }
                        });
                        // Volley runs the request asynchronously. Network failures are reported
                        // through the error toast.
                        b_2.W(context).add(request);
                    }
                } else {
                    callBack.errorToast("rawdata下载异常");
                }
            }
        });
    }


    /**
     * Builds the SDK face-code request from the common parameters and the order, then continues
     * according to return_code. SUCCESS sends a signed pay request, while FAIL, USER_CANCEL and
     * SCAN_PAYMENT end in showFail. Any other code invokes neither callback.
     */
    private static void goPay(final Context context, final XjlFacePayAuth xjlFacePayAuth, final XjlFacePayConfig xjlFacePayConfig, final FacePayCallBack wxApiPayCallBack) {
        HashMap<String, String> parameters = new HashMap<>();
        setCommonParams(parameters, xjlFacePayAuth);
        parameters.put(PARAMS_FACE_AUTHTYPE, "FACEPAY");
        parameters.put(PARAMS_STORE_ID, "" + f.sdkUser.getId());
        parameters.put(PARAMS_OUT_TRADE_NO, "" + f.wL.Wr);

        // The order amount is multiplied by s.XH and rounded half-even to a whole number before
        // truncation to int. A product of 250.5 becomes 250, and one of 251.5 becomes 252.
        parameters.put(PARAMS_TOTAL_FEE, "" + f.wL.Ni.amount.multiply(s.XH).setScale(0, BigDecimal.ROUND_HALF_EVEN).intValue());
        parameters.put(PARAMS_AUTHINFO, xjlFacePayAuth.getAuthInfo());
        parameters.put(PARAMS_ASK_FACE_PERMIT, "0");

        showParamsLogs(parameters);
        WxPayFace.getInstance().getWxpayfaceCode(parameters, new IWxPayfaceCallback() {
            @Override
            public void response(final Map resultCodeInfo) {
                final String return_code = resultCodeInfo.get("return_code").toString();
                a_2.d(TAG, "response | getWxpayfaceCode " + resultCodeInfo);
                Set<String> keySet = resultCodeInfo.keySet();
                for (Object key : keySet) {
                    AppLog.printLong("info: " + key + "-" + resultCodeInfo.get(key));
                }
                if (TextUtils.equals(return_code, "SUCCESS")) {
                    ApiRequestParams params = new ApiRequestParams();
                    params.put("appId", xjlFacePayConfig.getAppId());
                    params.put("random", XjlApiHelper.getRandom(6));
                    params.put("merchantCode", xjlFacePayConfig.getMerchantCode());
                    params.put("outTradeNo", "" + f.wL.Wr);
                    // Unlike total_fee above, the pay request takes the amount as formatted by s.F
                    // rather than as a scaled integer.
                    params.put("totalAmount", s.F(f.wL.Ni.amount));
                    // A missing face_code or openid is reported as a failure before any request.
                    Object faceCode = resultCodeInfo.get("face_code");
                    Object openId = resultCodeInfo.get("openid");
                    if (faceCode == null || openId == null) {
                        showFail(wxApiPayCallBack, xjlFacePayAuth, "face_code/openid == null");
                        return;
                    }
                    // The SDK's face_code is sent as authCode together with the payer's openid.
                    // Both are checked above, so toString cannot hit a null here.
                    params.put("authCode", faceCode.toString());
                    params.put("openId", openId.toString());
                    // Parameters are signed after all others are in place. createSign skips the
                    // sign key, so adding sign afterwards does not affect the digest.
                    params.put("sign", XjlApiHelper.createSign(params.toTreeMap(), xjlFacePayConfig.getKey()));

                    ApiRequestByteArray request = new ApiRequestByteArray(Request.Method.POST, FACE_PAY, params, new Response.Listener<byte[]>() {
                        @Override
                        public void onResponse(byte[] response) {
                            try {
                                String responseString = new String(response, "UTF-8");
                                AppLog.printLong("jcs------>FACE_PAY= " + responseString);
                                if (v.eU(responseString)) {
                                    XjlFacePay xjlFacePay = cn.valririo.www.s.a.a_2.b(responseString, XjlFacePay.class);
                                    if (xjlFacePay != null && "SUCCESS".equalsIgnoreCase(xjlFacePay.getCode())) {
                                        doSuccess(context, xjlFacePay.getTransactionId(), xjlFacePay.getOutTradeNo(), xjlFacePayAuth, wxApiPayCallBack);
                                    } else if (xjlFacePay != null) {
                                        showFail(wxApiPayCallBack, xjlFacePayAuth, xjlFacePay.getMsg());
                                    } else {
                                        showFail(wxApiPayCallBack, xjlFacePayAuth, responseString);
                                    }
                                }
                            } catch (UnsupportedEncodingException e) {
                                // UTF-8 is a standard charset on every Java platform, so this
                                // branch is not expected to run. If it did, neither payment
                                // callback would fire.
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            showFail(wxApiPayCallBack, xjlFacePayAuth, "" + error);
                        }
                    });
                    b_2.W(context).add(request);
                } else if (TextUtils.equals(return_code, "FAIL")) {
                    showFail(wxApiPayCallBack, xjlFacePayAuth, resultCodeInfo.get("return_msg").toString());
                } else if (TextUtils.equals(return_code, "USER_CANCEL")) {
                    // User cancellation is reported as a failure with an empty message, so callers
                    // cannot tell it apart from other failures by the message alone.
                    showFail(wxApiPayCallBack, xjlFacePayAuth, "");
                } else if (TextUtils.equals(return_code, "SCAN_PAYMENT")) {
                    showFail(wxApiPayCallBack, xjlFacePayAuth, "code");
                }
            }
        });
    }

    /**
     * The SDK call in closeWxPayWindow is asynchronous. payFail therefore runs right away, without
     * waiting for the SDK to acknowledge the ERROR result.
     */
    private static void showFail(FacePayCallBack wxApiPayCallBack, XjlFacePayAuth xjlFacePayAuth, String msg) {
        closeWxPayWindow(xjlFacePayAuth);
        wxApiPayCallBack.payFail(msg);
    }

    /**
     * HashMap order is not defined, so parameters appear in arbitrary order, each followed by a
     * comma. The final log line repeats the "getWxpayfaceCode" prefix.
     */
    private static void showParamsLogs(HashMap<String, String> parameters) {

        String str = "getWxpayfaceCode{";
        Set<Map.Entry<String, String>> entrySet = parameters.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            str += entry.getKey() + ":" + entry.getValue() + ",";
        }
        str += "}";
        AppLog.printLong("getWxpayfaceCode" + str);
    }

    /**
     * The external order push happens only when both identifiers are non-empty. The SDK result
     * update always runs.
     */
    private static void doSuccess(Context context, final String transaction_id, final String out_trade_no, XjlFacePayAuth xjlFacePayAuth, final FacePayCallBack wxApiPayCallBack) {
        if (!TextUtils.isEmpty(transaction_id) && !TextUtils.isEmpty(out_trade_no)) {
            AppLog.printLong("FacePayRespondXM....transaction_id=" + transaction_id + ",out_trade_no=" + out_trade_no);
            // pushExternalorder only logs its response, so a failed push does not stop the success
            // path.
            pushExternalorder(context, transaction_id, out_trade_no);
        }

        // 处理成功的逻辑

        HashMap updateParams = new HashMap();
        setCommonParams(updateParams, xjlFacePayAuth);
        updateParams.put(PARAMS_STORE_ID, "" + f.sdkUser.getId());
        updateParams.put(PARAMS_AUTHINFO, xjlFacePayAuth.getAuthInfo());
        updateParams.put(PARAMS_PAYRESULT, "SUCCESS"); //SUCCESS:支付成功  ERROR:支付失败
        WxPayFace.getInstance().updateWxpayfacePayResult(updateParams, new IWxPayfaceCallback() {
            @Override
            public void response(Map info) {
                // paySuccess fires only inside the SDK's acknowledgement of the SUCCESS result,
                // after that update returns. The pay-method string matches the one
                // pushExternalorder sends.
                wxApiPayCallBack.paySuccess(transaction_id, "pospalopenpay_liantuonew.小精灵微信.posscanclient", "微信刷脸", out_trade_no);
                AppLog.printLong("FacePayRespondXM....updateWxpayfacePayResult== " + info);
                Set<String> keySet0 = info.keySet();
                for (Object key : keySet0) {
                    AppLog.printLong("info: " + key + "-" + info.get(key));
                }
            }
        });
    }

    /**
     * Mutates the given map in place. The four optional identifiers are added only when v.eU
     * accepts them, and time, version, sign type and a fresh nonce are always added.
     */
    public static void setCommonParams(HashMap params, XjlFacePayAuth xjlFacePayAuth) {
        if (v.eU(xjlFacePayAuth.getServeAppId())) {
            params.put("appid", xjlFacePayAuth.getServeAppId());
        }
        if (v.eU(xjlFacePayAuth.getSubAppId())) {
            params.put("sub_appid", xjlFacePayAuth.getSubAppId());
        }
        if (v.eU(xjlFacePayAuth.getMchId())) {
            params.put("mch_id", xjlFacePayAuth.getMchId());
        }
        if (v.eU(xjlFacePayAuth.getSubMchId())) {
            params.put("sub_mch_id", xjlFacePayAuth.getSubMchId());
        }
        // Seconds since the epoch, zero-padded to at least 10 digits. For example,
        // 1,000,000,000,123 ms becomes "1000000000".
        params.put("now", String.format("%010d", System.currentTimeMillis() / 1000));
        params.put("version", "1");
        params.put("sign_type", "MD5");
        // A new nonce is drawn on each call, so every SDK request built here carries its own
        // nonce_str.
        params.put("nonce_str", s.bN(32));
    }

    private static void pushExternalorder(Context context, String externalOrderNo, String localOrderNo) {
        String url = cn.valririo.www.http.a_2.y(cn.valririo.www.http.a_2.QZ, "pos/v1/UnifiedPayment/pushexternalorder");
        // The shared base parameters in a_2.Rn are copied into a new HashMap so that the entries
        // added below do not change the shared map.
        Map<String, Object> params = new HashMap<>(cn.valririo.www.http.a_2.Rn);
        params.put("account", f.wR.getAccount());
        params.put("externalOrderNo", externalOrderNo);
        params.put("localOrderNo", localOrderNo);
        params.put("totalAmount", f.wL.Ni.amount);
        params.put("paymethod", "pospalopenpay_liantuonew.小精灵微信.posscanclient");
        params.put("payDatetime", g.Ea());
        b_2.a(url, context, params, null, 111, new c_2() {
            @Override
            public void success(ApiRespondData apiRespondData) {
                AppLog.printLong("pushExternalorder....response=" + apiRespondData.getRaw());
            }

            @Override
            public void error(ApiRespondData apiRespondData) {
                AppLog.printLong("pushExternalorder....response=" + apiRespondData.getRaw());
            }
        });
    }

    /**
     * Sends ERROR as the pay result to the SDK. Its response is only logged.
     */
    private static void closeWxPayWindow(XjlFacePayAuth xjlFacePayAuth) {
        HashMap updateParams = new HashMap();
        setCommonParams(updateParams, xjlFacePayAuth);
        updateParams.put(PARAMS_STORE_ID, "" + f.sdkUser.getId());
        updateParams.put(PARAMS_AUTHINFO, xjlFacePayAuth.getAuthInfo());
        updateParams.put(PARAMS_PAYRESULT, "ERROR"); //SUCCESS:支付成功  ERROR:支付失败
        WxPayFace.getInstance().updateWxpayfacePayResult(updateParams, new IWxPayfaceCallback() {
            @Override
            public void response(Map info) {
                AppLog.printLong("FacePayRespondXM....updateWxpayfacePayResult== " + info);
                Set<String> keySet0 = info.keySet();
                for (Object key : keySet0) {
                    AppLog.printLong("info: " + key + "-" + info.get(key));
                }
            }
        });
    }

    /**
     * TreeMap iteration gives keys in ascending order. Entries with null or empty values and the
     * keys sign and key are skipped. For example, {appId=A, random=123456} gives
     * "appId=A&random=123456&key=K" before q.eG is applied.
     */
    public static String createSign(TreeMap<String, String> params, String key) {
        StringBuffer StringA = new StringBuffer();
        Iterator iter = params.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String parameter = (String) entry.getKey();
            String value = (String) entry.getValue();
            if (value != null && !"".equals(value) && !"sign".equals(parameter) && !"key".equals(parameter)) {
                StringA.append(parameter + "=" + value + "&");
            }
        }
        String refString = StringA.toString();
        AppLog.printLong("jcs--->请求参数是:" + refString);
        // Only a trailing ampersand is replaced. When no entry qualifies, the string stays empty
        // and the key is not appended before hashing.
        refString = refString.replaceAll("&$", "&key=" + key);
        String signString = q.eG(refString);
        AppLog.printLong("jcs--->签名后的字符串:" + signString);

        return signString;
    }

    /**
     * Each character is an independent random decimal digit, so getRandom(6) can yield strings
     * such as "402917" with leading zeros kept. A length of 0 returns an empty string.
     */
    public static String getRandom(int length) {
        Random rand = new Random();
        String coinNum = "0123456789";
        StringBuffer stf = new StringBuffer();
        for (int i = 0; i < length; i++) {
            stf.append(coinNum.charAt(rand.nextInt(coinNum.length())));
        }
        return stf.toString();
    }

    /**
     * Only the first stored row whose typeNumber is 1008 is used, and its custom JSON is parsed
     * into the config. It returns null with a toast when no row exists or v.eU rejects the JSON,
     * and null without a toast when parsing yields null.
     */
    public static XjlFacePayConfig getWxFacePayConfig(WxApiAuthInfoCallBack callBack) {
        List<SyncApiConfig> smsConfigList = cn.valririo.www.d.q.lc().a("typeNumber=?", new String[]{"1008"});
        if (ListUtil.isNotEmpty(smsConfigList)) {
            String customJson = smsConfigList.get(0).getCustomJson();
            if (v.eU(customJson)) {
                XjlFacePayConfig wxFacePayConfig = k.da().fromJson(customJson, XjlFacePayConfig.class);
                if (wxFacePayConfig != null) {
                    AppLog.printLong("wxFacePayConfig....appid= " + wxFacePayConfig.getAppId() + " MerchantCode= " + wxFacePayConfig.getMerchantCode());
                }
                return wxFacePayConfig;
            } else {
                if (null != callBack) callBack.errorToast(ManagerApp.gb().getString(cn.valririo.www.o.b_2.i.no_xjl_wx_facepay));
            }
        } else {
            if (null != callBack) callBack.errorToast(ManagerApp.gb().getString(cn.valririo.www.o.b_2.i.no_xjl_wx_facepay));
        }
        return null;
    }
}
