// Stand-in for the WeChat face-payment SDK's com.tencent.wxpayface.WxPayFace (a payment device
// service), which no registry serves. A plain stand-in: there is no face-payment service on this
// device, so every call answers with a failure.
package com.tencent.wxpayface;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class WxPayFace {

    private static final WxPayFace INSTANCE = new WxPayFace();

    public static WxPayFace getInstance() {
        return INSTANCE;
    }

    public void initWxpayface(Context context, Map params, IWxPayfaceCallback callback) {
        fail(callback);
    }

    public void getWxpayfaceRawdata(IWxPayfaceCallback callback) {
        fail(callback);
    }

    public void getWxpayfaceCode(Map params, IWxPayfaceCallback callback) {
        fail(callback);
    }

    public void updateWxpayfacePayResult(Map params, IWxPayfaceCallback callback) {
        fail(callback);
    }

    public void releaseWxpayface(Context context) {
    }

    private static void fail(IWxPayfaceCallback callback) {
        Map<String, Object> info = new HashMap<>();
        info.put("return_code", "ERROR");
        info.put("return_msg", "No face-payment service on this device");
        callback.response(info);
    }
}
