/*
 * Sends a JSON POST whose body is the Gson form of the params map, decodes the reply bytes (gzip
 * or plain) and parses them into ApiRespondData typed by clazz. The five-argument constructor
 * signs the body with a timestamp and the current access token. When the server answers with
 * certain error codes, it refreshes the token or signs in again, re-signs, puts this same object
 * back on the queue and returns a null result, so the callback only sees the retried outcome. The
 * dataSignature constructor sends a caller-supplied signature instead and never enters that
 * refresh path. Successes reach callback.success stamped with the request type and request JSON;
 * failures are logged and reported through one shared error object.
 */
package cn.valririo.www.http.request;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.http.ApiRequest2;
import cn.valririo.www.http.SessionHelper;
import cn.valririo.www.http.vo.ApiRespondData;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.ValririoTocken;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.util.CryptoUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.StringUtil;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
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

/**
 * app服务器请求类
 */
public class JsonApiRequest<T> extends JsonRequest<ApiRespondData<T>> {

    private static final Gson gson = GsonHelper.getGson();
    /**
     * One error object shared by every instance; each failure overwrites its Volley error, request
     * type and request JSON just before it is handed to the callback.
     */
    private static final ApiRespondData defaultErrorResult = new ApiRespondData();

    static {
        defaultErrorResult.setStatus("error");
        defaultErrorResult.setMessages(new String[]{"接口出现错误"});
    }

    /**
     * Built by one of the two prepare methods and returned as-is by getHeaders, so the re-signing
     * in parseNetworkResponse changes what a re-queued attempt sends.
     */
    private Map<String, String> headers;
    /**
     * Serialized params used for signing and logging; only prepareRequest sets it, so it stays
     * null for requests built with a dataSignature.
     */
    private String bodyJson;
    /**
     * Type argument for parsing the reply; null makes parseNetworkResponse parse with Object
     * instead.
     */
    private Class clazz;

    /**
     * Token-signed request: the only kind whose headers carry data-token-signature, which is what
     * later enables the refresh-and-retry path.
     */
    public JsonApiRequest(final String url, final Map<String, Object> params, final Class clazz, final Integer requestType,
                          final ApiCallback callback) {

        // The Volley body and the signed bodyJson are both produced by gson.toJson(params).
        super(Request.Method.POST, url, gson.toJson(params), new Response.Listener<ApiRespondData<T>>() {
                    public void onResponse(ApiRespondData<T> response) {
                        deliverSuccess(response);
                    }

                    private void deliverSuccess(ApiRespondData<T> result) {
                        // The request JSON is serialized again at delivery time, so it reflects
                        // params as they are then.
                        result.setRequestType(requestType);
                        result.setRequestJsonStr(gson.toJson(params));
                        callback.success(result);
                    }
                },
                new Response.ErrorListener() {
                    // Runs after Volley has given up on retries or hit a non-retryable error;
                    // deliverError has already logged it by then.
                    public void onErrorResponse(final VolleyError error) {
                        defaultErrorResult.setVolleyError(error);
                        defaultErrorResult.setRequestType(requestType);
                        defaultErrorResult.setRequestJsonStr(gson.toJson(params));
                        callback.error(defaultErrorResult);
                        AppLog.printLong("ApiRequest error = " + error);
                    }
                });

        // Must run after super so that getBody() in configureRequest reads the body Volley already
        // holds.
        prepareRequest(url, params, clazz);
    }

    private void prepareRequest(String url, Map<String, Object> params, Class clazz) {
        headers = new HashMap<>(ApiRequest2.defaultHeaders);

        String timeStamp = String.valueOf(System.currentTimeMillis());
        headers.put("time-stamp", timeStamp);
        headers.put("RequestId", UUID.randomUUID().toString().replace("-", ""));
        bodyJson = gson.toJson(params);
        // The signed input is body, then timestamp, then access token, joined without separators:
        // body {"a":1} at time 123 gives {"a":1}123 followed by the token. Requires
        // RamStatic.valririoAccount and its token to be set.
        String sign = CryptoUtil.digest(bodyJson + timeStamp + RamStatic.valririoAccount.getValririoTocken().getAccessToken());
        headers.put("data-token-signature", sign);

        // Extra logging of url, params and headers happens only when AppSettings.company equals
        // this one value.
        if ("productionScales".equals(AppSettings.company)) {
            ErrorReporter.getInstance().logInfo("url = " + url);
            ErrorReporter.getInstance().logInfo("map = " + gson.toJson(params));
            ErrorReporter.getInstance().logInfo("header = " + gson.toJson(headers));
        }

        configureRequest(url, clazz);
    }

    /**
     * Request carrying an optional caller-supplied data-signature; it gets no time-stamp or token
     * signature.
     */
    public JsonApiRequest(final String url, final Map<String, Object> params, final Class clazz, final Integer requestType,
                          String dataSignature, final ApiCallback callback) {

        super(Request.Method.POST, url, gson.toJson(params), new Response.Listener<ApiRespondData<T>>() {
                    public void onResponse(ApiRespondData<T> response) {
                        deliverSuccess(response);
                    }

                    private void deliverSuccess(ApiRespondData<T> result) {
                        result.setRequestType(requestType);
                        result.setRequestJsonStr(gson.toJson(params));
                        callback.success(result);
                    }
                },
                new Response.ErrorListener() {
                    public void onErrorResponse(final VolleyError error) {
                        defaultErrorResult.setVolleyError(error);
                        defaultErrorResult.setRequestType(requestType);
                        defaultErrorResult.setRequestJsonStr(gson.toJson(params));
                        callback.error(defaultErrorResult);
                        AppLog.printLong("ApiRequest error = " + error);
                    }
                });

        prepareSignedRequest(url, clazz, dataSignature);
    }

    private void prepareSignedRequest(String url, Class clazz, String dataSignature) {
        headers = new HashMap<>(ApiRequest2.defaultHeaders);
        headers.put("RequestId", UUID.randomUUID().toString().replace("-", ""));
        // The header is added only when StringUtil.isStringNotNull accepts the value; otherwise
        // only defaults and RequestId are sent.
        if (StringUtil.isStringNotNull(dataSignature)) {
            headers.put("data-signature", dataSignature);
        }

        configureRequest(url, clazz);
    }

    /**
     * Shared tail of both constructors: logs the url and body, stores clazz and sets the retry and
     * cache settings.
     */
    private void configureRequest(String url, Class clazz) {
        AppLog.printLong("xxxx url = " + url);
        AppLog.printLong("xxxx map = " + new String(getBody()));
        this.clazz = clazz;

        // 15000 ms timeout, 3 retries, backoff multiplier 0, so the timeout stays at 15 s and a
        // request gets at most four attempts.
        setRetryPolicy(new DefaultRetryPolicy(
                15000,
                3,
                0));
        // Lets Volley retry server-error responses too, under the same policy.
        setShouldRetryServerErrors(true);
        setShouldCache(false);
    }

    /**
     * 解析非标准的泛型
     */
    public ApiRespondData<T> parseRespondData(String jsonString, Class clazz) {
        Type type = newParameterizedType(ApiRespondData.class, clazz);
        return gson.fromJson(jsonString, type);
    }

    /**
     * Minimal ParameterizedType with the given raw type, the given arguments and a null owner
     * type, which is enough for Gson to resolve the generic.
     */
    private ParameterizedType newParameterizedType(final Class rawType, final Type... typeArguments) {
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

    /**
     * Joins two bytes big-endian: bytes 0x1f and 0x8b give (0x1f << 8) | 0x8b = 0x1f8b.
     */
    private int getShort(byte[] data) {
        return (data[0] << 8) | data[1] & 0xff;
    }

    /**
     * Reads the body as text, gunzipping it first when it starts with the gzip magic bytes; the
     * body must have at least two bytes, because indexing happens before the try block.
     */
    private String getRealString(byte[] data) {
        byte[] head = new byte[2];
        head[0] = data[0];
        head[1] = data[1];
        int headInt = getShort(head);
        String contentType = "";

        // 0x1f8b is the standard gzip header, so this check alone decides decompression, whatever
        // the Content-Encoding header says.
        if (headInt == 0x1f8b) {
            contentType = "gzip";
        }

        StringBuilder sb = new StringBuilder();
        try {
            InputStream is = new ByteArrayInputStream(data);
            if (contentType.equals("gzip")) {
                // 如果是gzip格式的话，先解压缩
                is = new GZIPInputStream(is);
            }
            // readLine strips line breaks, so multi-line text is joined without them; the reader
            // uses the platform default charset.
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(is), 1000);
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            is.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    @Override
    protected Response<ApiRespondData<T>> parseNetworkResponse(NetworkResponse response) {
        // 获取返回的字符串
        String parsed = getRealString(response.data);
        // Runs on Volley's network thread, so the synchronous SessionHelper calls below block that
        // thread rather than the UI.
        AppLog.printLong(parsed);

        ApiRespondData<T> result;

        // Both branches keep the raw text so callers can parse it again themselves.
        if (clazz != null) {
            result = this.parseRespondData(parsed, clazz);
            result.setRaw(parsed);
        } else {
            result = this.parseRespondData(parsed, Object.class);
            result.setRaw(parsed);
        }

        result.setHeaders(response.headers);

        final Integer errorCode = result.getErrorCode();
        // Only token-signed requests (those from the five-argument constructor) that carry an
        // error code may refresh and retry.
        if (headers.containsKey("data-token-signature") && errorCode != null) {
            // Error code 1028 always refreshes; 1032 refreshes unless SessionHelper.isAuthUrl
            // matches this URL.
            if (errorCode == 1028 || (errorCode == 1032 && !SessionHelper.isAuthUrl(getUrl()))) {
                ApiRespondData<ValririoTocken> refreshNewToken = SessionHelper.refreshToken();
                // A null refresh result skips all of this, and the original result is delivered
                // unchanged.
                if (refreshNewToken != null) {
                    if (refreshNewToken.isSuccess()) {
                        // Re-signs with a fresh timestamp, a new RequestId and the refreshed token
                        // so the repeat passes signature checks.
                        String timeStamp = String.valueOf(System.currentTimeMillis());
                        headers.put("time-stamp", timeStamp);
                        headers.put("RequestId", UUID.randomUUID().toString().replace("-", ""));
                        String sign = CryptoUtil.digest(bodyJson + timeStamp + RamStatic.valririoAccount.getValririoTocken().getAccessToken());
                        headers.put("data-token-signature", sign);

                        // Re-queues this same object and returns an empty result, which
                        // deliverResponse drops; the callback fires only for the retried attempt.
                        ManagerApp.getRequestQueue().add(this);
                        ErrorReporter.getInstance().logInfo("重新发起请求 url: " + getUrl() + ", 参数：" + bodyJson);
                        return Response.success(null, null);
                    } else {
                        // A failed refresh is delivered as a success carrying the tag
                        // refreshTokenExpired, the refresh status and message, and the original
                        // error code, with no cache entry.
                        ApiRespondData c = new ApiRespondData();
                        c.setTag("refreshTokenExpired");
                        c.setStatus(refreshNewToken.getStatus());
                        c.setErrorCode(errorCode);
                        c.setMessage(refreshNewToken.getMessage());
                        return Response.success(c, null);
                    }
                }
            } else if (errorCode == 1027) {
                ApiRespondData refreshNewSesssion = SessionHelper.reSignIn();
                if (refreshNewSesssion != null) {
                    if (refreshNewSesssion.isSuccess()) {
                        String timeStamp = String.valueOf(System.currentTimeMillis());
                        headers.put("time-stamp", timeStamp);
                        headers.put("RequestId", UUID.randomUUID().toString().replace("-", ""));
                        String sign = CryptoUtil.digest(bodyJson + timeStamp + RamStatic.valririoAccount.getValririoTocken().getAccessToken());
                        headers.put("data-token-signature", sign);

                        ManagerApp.getRequestQueue().add(this);
                        return Response.success(null, null);
                    } else {
                        ApiRespondData c = new ApiRespondData();
                        c.setTag("refreshTokenExpired");
                        c.setStatus(refreshNewSesssion.getStatus());
                        c.setErrorCode(errorCode);
                        c.setMessage(refreshNewSesssion.getMessage());
                        return Response.success(c, null);
                    }
                }
            }
        }

        // Normal path; cache headers are parsed even though setShouldCache(false) keeps the
        // response out of the cache.
        return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(ApiRespondData<T> response) {
        if (response != null) {
            super.deliverResponse(response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        ErrorReporter.getInstance().logError("请求出错：url: " + getUrl() + ", 参数：" + bodyJson + ", 错误：" + error);

        super.deliverError(error);
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * Merged after signing, so keys given here replace defaults and signature headers alike; call
     * it before the request is queued.
     */
    public void addHeaders(HashMap<String, String> headers) {
        this.headers.putAll(headers);
    }
}
