/*
 * Sends a Map as a JSON POST body through Volley, signs or tags the request with headers, and
 * parses the reply into ApiRespondData of a class chosen at runtime. Each constructor builds the
 * header map on either a signed path (time stamp plus a signature over body, time stamp and key)
 * or a session path, then sets timeouts and retries and turns off caching. A response body is
 * gunzipped when it starts with the gzip magic bytes and read with Gson through a runtime-built
 * parameterized type. For signed requests, error codes 1027, 1028 and 1032 make it call
 * SessionHelper, re-sign its headers and add itself back to the queue. deliverResponse drops the
 * null result of that path.
 */
package cn.valririo.www.http;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.http.vo.ApiRespondData;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.ValririoTocken;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.util.CryptoUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.StringUtil;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

public class SignedJsonRequest<T> extends JsonRequest<ApiRespondData<T>> {
    /**
     * One shared Gson instance serializes request bodies and parses responses.
     */
    private static final Gson gson = GsonHelper.getGson();
    private final static ApiRespondData errorResponse = new ApiRespondData();
    /**
     * Set only on the signed path, so session requests log null here in deliverError.
     */
    private String requestJson;//请求json的数据
    /**
     * Returned live by getHeaders; whether it holds data-token-signature decides if
     * parseNetworkResponse runs token-expiry handling.
     */
    private Map<String, String> requestHeaders;
    /**
     * Static, so all instances share the value chosen once when the class loads.
     */
    private static int timeout;
    /**
     * Never null after configureRetry, which substitutes Object.class.
     */
    private Class clazz;

    static {
        errorResponse.setStatus("error");
        errorResponse.setMessages(new String[]{"接口出现错误"});
        // networkType 1 gives 150000 ms, 2 gives 90000, 3 gives 60000, and any other value 45000.
        if (AppSettings.networkType == 1)
        {
            timeout = 150000;
        } else if (AppSettings.networkType == 2)
        {
            timeout = 90000;
        } else if (AppSettings.networkType == 3)
        {
            timeout = 60000;
        } else//默认45秒后超时
        {
            timeout = 45000;
        }
    }

    /**
     * userId is the signing key when isNetLogin is true and the data-signature header value
     * otherwise; both paths pass the JSON body to super, which getBody returns.
     */
    public SignedJsonRequest(String url, Map<String, Object> body, Class clazz, RequestFuture<ApiRespondData<T>> future, boolean isNetLogin, String userId) {
        super(Method.POST, url, gson.toJson(body), future, future);
        if (isNetLogin) {
            initSignedRequest(url, body, clazz, userId);
        } else {
            initSessionRequest(url, clazz, userId);
        }
    }

    public SignedJsonRequest(String url, Map<String, Object> body, Class clazz, RequestFuture<ApiRespondData<T>> future, String signKey2) {
        super(Method.POST, url, gson.toJson(body), future, future);
        initSignedRequest(url, body, clazz, signKey2);
    }

    private void initSignedRequest(String url, Map<String, Object> body, Class clazz, String signKey2) {

        // Copied so per-request puts leave the shared defaultHeaders untouched.
        requestHeaders = new HashMap<>(ApiRequest2.defaultHeaders);
        // The same string goes into the header and into the signed text, so both sides join
        // identical values.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        //添加签名信息
        requestHeaders.put("time-stamp", timeStamp);
        // Random UUID with hyphens removed, 32 hex characters.
        requestHeaders.put("RequestId", UUID.randomUUID().toString().replace("-", ""));

        //处理data-token-signature
        requestJson = gson.toJson(body);
        // With no account or token, no signature header is added, so token-expiry handling later
        // is skipped too.
        if (RamStatic.valririoAccount != null && RamStatic.valririoAccount.getValririoTocken() != null) {
            //拼接请求的参数数据
            String sign = requestJson + timeStamp + signKey2;
            //计算sign
            String dataTokenSignature = CryptoUtil.sign(sign);
            requestHeaders.put("data-token-signature", dataTokenSignature);
        }

        configureRetry(url, clazz);
    }

    private void initSessionRequest(String url, Class clazz, String sessionKey) {
        requestHeaders = new HashMap<>(ApiRequest2.defaultHeaders);
        requestHeaders.put("RequestId", UUID.randomUUID().toString().replace("-", ""));

        // The header is added only when StringUtil reports the key as non-empty.
        if (StringUtil.isStringNotNull(sessionKey)) {
            requestHeaders.put("data-signature", sessionKey);
        }
        configureRetry(url, clazz);
    }

    private void configureRetry(String url, Class clazz) {
        AppLog.printLong("xxxx url = " + url);
        AppLog.printLong("xxxx map = " + new String(getBody()));
        if (clazz == null) {
            this.clazz = Object.class;
        } else {
            this.clazz = clazz;
        }
        //设置超时等待时间和重试次数
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                timeout,
                3,
                0.0F);
        setRetryPolicy(retryPolicy);

        //服务器出现错误后重试
        setShouldRetryServerErrors(true);
        //关闭缓存
        setShouldCache(false);
    }

    @Override
    public void deliverError(VolleyError error) {
        // Logs URL, body and error before super hands the error to the future.
        ErrorReporter.getInstance().logError("请求出错：" + "url: " + getUrl() + ", 参数：" + requestJson + ", 错误：" + error);
        super.deliverError(error);
    }

    public ApiRespondData<T> parseBody(String json, Class clazz) {
        // T is erased at runtime, so the type is built by hand: clazz User.class gives
        // ApiRespondData<User> for Gson.
        ParameterizedType type = makeParameterizedType(ApiRespondData.class, clazz);
        ApiRespondData<T> result = gson.fromJson(json, type);

        return result;
    }

    private ParameterizedType makeParameterizedType(final Class rawType, final Type... typeArguments) {
        return new ParameterizedType() {

            @Override
            public Type getRawType() {
                return rawType;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return typeArguments;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };

    }

    private int getShort(byte[] data) {
        // Joins two bytes big-endian: 0x1F and 0x8B give (0x1F << 8) | 0x8B = 0x1F8B.
        return (data[0] << 8) | data[1] & 0xff;
    }

    private String getRealString(byte[] data) {
        // Needs at least two bytes of data; a shorter array makes the index access throw.
        byte[] head = new byte[2];
        head[0] = data[0];
        head[1] = data[1];
        int headInt = getShort(head);

        //0x1F8B为gzip头
        boolean isGzip = headInt == 0x1F8B;
        StringBuilder sb = new StringBuilder();
        try {
            InputStream in = new ByteArrayInputStream(data);
            if (isGzip) {
                in = new GZIPInputStream(in);
            }
            // Uses the platform default charset; readLine drops line breaks, so lines are joined
            // without them.
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(in), 1000);
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            in.close();
        } catch (Exception e) {
            // Any read or gunzip failure is printed, and the text read so far is returned.
            e.printStackTrace();
        }

        return sb.toString();
    }


    @Override
    protected Response<ApiRespondData<T>> parseNetworkResponse(NetworkResponse response) {
        ApiRespondData<T> result;
        // this is the raw string
        String json = getRealString(response.data);

        if (clazz != null) {
            result = parseBody(json, clazz);
        } else {
            result = parseBody(json, Object.class);
        }

        //把请求到的原始请求数据保存起来
        result.setRaw(json);
        result.setHeaders(response.headers);

        Integer errorCode = result.getErrorCode();
        //这里判断Token是否过期
        if (requestHeaders.containsKey("data-token-signature") && errorCode != null) {
            //登录Token过期,则重新发起接口请求,否则,走正常返回流程
            if (errorCode == 1028
                    || (errorCode == 1032 && !SessionHelper.isAuthUrl(getUrl()))) {
                //刷新登录Token
                ApiRespondData<ValririoTocken> networkAccessTokenRs = SessionHelper.refreshToken();
                // A null refresh result falls through to the normal return of the original
                // response.
                if (networkAccessTokenRs != null) {
                    if (networkAccessTokenRs.isSuccess()) {
                        //重新发起请求
                        String timeStamp = String.valueOf(System.currentTimeMillis());
                        requestHeaders.put("time-stamp", timeStamp);
                        requestHeaders.put("RequestId", UUID.randomUUID().toString().replace("-", ""));
                        // Signs with the access token now held in RamStatic; the header map is
                        // changed in place, so the re-queued request sends the new values.
                        String dataTokenSignature = CryptoUtil.sign(requestJson + timeStamp + RamStatic.valririoAccount.getValririoTocken().getAccessToken());
                        requestHeaders.put("data-token-signature", dataTokenSignature);
                        // The same request object goes back on the queue; returning an empty result
                        // below leaves the future without a result, so the caller keeps waiting for
                        // the retried response.
                        ManagerApp.getRequestQueue().add(this);
                        ErrorReporter.getInstance().logInfo("重新发起请求 url: " + getUrl() + ", 参数：" + requestJson);
                        //不调用回调函数
                        return Response.success(null, null);
                    } else {
                        //产生新的结果当作返回
                        ApiRespondData<T> realResult = new ApiRespondData<>();
                        realResult.setTag("refreshTokenExpired");
                        realResult.setStatus(networkAccessTokenRs.getStatus());
                        realResult.setErrorCode(errorCode);
                        realResult.setMessage(networkAccessTokenRs.getMessage());
                        return Response.success(realResult, null);
                    }
                }
            } else if (errorCode == 1027) {
                ApiRespondData signTokenRs = SessionHelper.reSignIn();
                if (signTokenRs != null) {
                    if (signTokenRs.isSuccess()) {
                        //重新发起请求
                        String timeStamp = String.valueOf(System.currentTimeMillis());
                        requestHeaders.put("time-stamp", timeStamp);
                        requestHeaders.put("RequestId", UUID.randomUUID().toString().replace("-", ""));
                        String dataTokenSignature = CryptoUtil.sign(requestJson + timeStamp + RamStatic.valririoAccount.getValririoTocken().getAccessToken());
                        requestHeaders.put("data-token-signature", dataTokenSignature);
                        ManagerApp.getRequestQueue().add(this);
                        //不调用回调函数
                        return Response.success(null, null);
                    } else {
                        //产生新的结果当作返回
                        ApiRespondData<T> realResult = new ApiRespondData<>();
                        realResult.setTag("refreshTokenExpired");
                        realResult.setStatus(signTokenRs.getStatus());
                        realResult.setErrorCode(errorCode);
                        realResult.setMessage(signTokenRs.getMessage());
                        return Response.success(realResult, null);
                    }
                }
            }
        }
        // Cache headers are still parsed, though setShouldCache(false) keeps the request out of
        // the cache.
        return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(ApiRespondData<T> response) {
        // Skips the null from the re-queue path so the future stays waiting for the retried
        // response.
        if (response != null) {
            super.deliverResponse(response);
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        return this.requestHeaders;
    }


    /**
     * Same static value for all instances.
     */
    public int getTimeout() {
        return timeout;
    }

}
