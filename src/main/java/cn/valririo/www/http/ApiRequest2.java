package cn.valririo.www.http;

import cn.valririo.www.app.RamStatic;
import cn.valririo.www.http.config.HttpConfig;
import cn.valririo.www.http.vo.ApiRespondData;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.util.DeviceUtil;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;

import java.util.HashMap;
import java.util.Map;

/**
 * 带标记的接口请求: 返回数据带上请求标记, 有监听时交给监听, 否则发到总线上由登记了该标记的界面处理。
 * 不带签名参数时用登录的accessToken签名; 带签名参数时放在data-signature里(登录、注册等)。
 */
public class ApiRequest2<T> extends SignedJsonRequest<T> {

    /**
     * 每个请求都带的头
     */
    public static final Map<String, String> defaultHeaders = new HashMap<>();

    static {
        // Filled once when the class loads. The device uid and version JSON read here are not
        // refreshed afterwards.
        defaultHeaders.put("Accept-Encoding", "gzip");
        defaultHeaders.put("deviceNumber", DeviceUtil.getDeviceUid());
        defaultHeaders.put("clientVersion", ApiUrls.buildVersionJson());
    }

    private final String requestTag;
    private Response.Listener<ApiRespondData<T>> responseListener;
    private Response.ErrorListener errorListener;

    @SuppressWarnings("unchecked")
    public ApiRequest2(String url, Map<String, ?> params, Class<? extends T> clazz, String tag) {
        // Signs with the access token read at construction time. A request built before login is
        // sent with a null token.
        super(url, (Map<String, Object>) params, clazz, RequestFuture.<ApiRespondData<T>>newFuture(), true, accessToken());
        this.requestTag = tag;
        // The tag is also set on the Volley request, so RequestQueue.cancelAll(tag) can cancel
        // requests of one screen.
        setTag(tag);
    }

    @SuppressWarnings("unchecked")
    public ApiRequest2(String url, Map<String, ?> params, Class<? extends T> clazz, String tag, String dataSignature) {
        super(url, (Map<String, Object>) params, clazz, RequestFuture.<ApiRespondData<T>>newFuture(), false, dataSignature);
        this.requestTag = tag;
        setTag(tag);
    }

    /**
     * Returns null rather than throwing when there is no account or no token.
     */
    private static String accessToken() {
        if (RamStatic.valririoAccount == null || RamStatic.valririoAccount.getValririoTocken() == null) {
            return null;
        }
        return RamStatic.valririoAccount.getValririoTocken().getAccessToken();
    }

    public ApiRequest2<T> setResponseListener(Response.Listener<ApiRespondData<T>> listener) {
        this.responseListener = listener;
        return this;
    }

    /**
     * This alias and setListener both replace the single response listener; the last call wins.
     */
    public ApiRequest2<T> setSuccessListener(Response.Listener<ApiRespondData<T>> listener) {
        return setResponseListener(listener);
    }

    public ApiRequest2<T> setListener(Response.Listener<ApiRespondData<T>> listener) {
        return setResponseListener(listener);
    }

    public ApiRequest2<T> setErrorListener(Response.ErrorListener listener) {
        this.errorListener = listener;
        return this;
    }

    @Override
    protected void deliverResponse(ApiRespondData<T> response) {
        // A null response is dropped: no listener is called and nothing is posted on the bus.
        if (response == null) {
            return;
        }
        response.setTag(requestTag);
        // A listener takes priority, and the bus then gets nothing. The two never both receive the
        // response.
        if (responseListener != null) {
            responseListener.onResponse(response);
        } else {
            BusProvider.getInstance().post(response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
            return;
        }
        // With no error listener, the error is wrapped as a response with status "error" and the
        // same tag, so it takes the same route as a success.
        ApiRespondData<T> data = new ApiRespondData<>();
        data.setStatus("error");
        data.setTag(requestTag);
        data.setVolleyError(error);
        if (responseListener != null) {
            responseListener.onResponse(data);
        } else {
            BusProvider.getInstance().post(data);
        }
    }

    /**
     * 一次请求15秒, 重试次数跟随网络设置
     */
    public static DefaultRetryPolicy defaultRetryPolicy() {
        // A backoff multiplier of 0 keeps every retry at 15000 ms instead of growing the timeout.
        return new DefaultRetryPolicy(15000, HttpConfig.retryCount, 0f);
    }

    public static DefaultRetryPolicy getDefaultRetryPolicy() {
        return defaultRetryPolicy();
    }

    public static DefaultRetryPolicy defaultPolicy() {
        return defaultRetryPolicy();
    }

    public static DefaultRetryPolicy createRetryPolicy() {
        return defaultRetryPolicy();
    }

    public static DefaultRetryPolicy getDefaultOption() {
        return defaultRetryPolicy();
    }

    public static DefaultRetryPolicy defaultOptions() {
        return defaultRetryPolicy();
    }

    public static DefaultRetryPolicy getRequestTag() {
        return defaultRetryPolicy();
    }
}
