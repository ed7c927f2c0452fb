// Stand-in for the WeChat face-payment SDK's com.tencent.wxpayface.IWxPayfaceCallback (a payment
// device service), which no registry serves: the answer of a WxPayFace call, a map holding at
// least "return_code" ("SUCCESS" when it worked) and "return_msg".
package com.tencent.wxpayface;

import java.util.Map;

public interface IWxPayfaceCallback {

    void response(Map info);
}
