package cn.valririo.www.cloudprint;

import com.android.volley.VolleyError;

/**
 * 云打印请求结果
 */
public interface PrintCallback {
    /**
     * @param response 云打印平台返回的内容
     */
    void onSuccess(String response);

    /**
     * @param error 请求错误
     * @param msg   说明
     */
    void onFailure(VolleyError error, String msg);
}
