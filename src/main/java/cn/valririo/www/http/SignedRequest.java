/*
 * Sends a signed POST whose headers carry a signature over the body, account, device number, time
 * stamp and current access token, and parses the reply into ApiRespondData of a run-time class.
 * When the reply carries error 1028, 1032 outside auth URLs, or 1027, parseNetworkResponse
 * refreshes the token or signs in again through SessionHelper, re-signs the headers and puts this
 * same request back on the queue. In that case a null result is returned and dropped by
 * deliverResponse, so the constructor's RequestFuture is completed only by the resent request's
 * reply.
 */
package cn.valririo.www.http;

import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.http.vo.ApiRespondData;
import cn.valririo.www.mo.ValririoTocken;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.util.CryptoUtil;
import cn.valririo.www.util.GsonHelper;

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

public class SignedRequest<T> extends JsonRequest<ApiRespondData<T>> {
    private Map<String, String> headers;
    private static final Gson gson = GsonHelper.getGson();
    private static final ApiRespondData errorData = new ApiRespondData<>();
    private String params;
    private String timeStamp;
    /**
     * Set once at class load from AppSettings.timeoutLevel: 1 gives 150 s, 2 gives 90 s, 3 gives
     * 60 s, and anything else gives 45 s. Later changes to the level do not reach it.
     */
    private static int timeoutMs;
    private String deviceNumber;
    private Class clazz;

    static {
        errorData.setStatus("error");
        errorData.setMessages(new String[]{"接口出现错误"});

        if (AppSettings.timeoutLevel == 1) {
            timeoutMs = 150000;
        } else if (AppSettings.timeoutLevel == 2) {
            timeoutMs = 90000;
        } else if (AppSettings.timeoutLevel == 3) {
            timeoutMs = 60000;
        } else {
            timeoutMs = 45000;
        }
    }

    public SignedRequest(String url, String params, Class cls, RequestFuture<ApiRespondData<T>> future) {
        // The future is both listener and error listener, so a blocking caller gets either the
        // parsed data or an ExecutionException.
        super(Method.POST, url, params, future, future);
        this.params = params;

        // Copied so that this request's time stamp and signatures never change the shared
        // defaults.
        this.headers = new HashMap(ApiRequest2.defaultHeaders);
        // deviceNumber and timeStamp must be read before buildSignature concatenates them; a
        // missing header contributes the text "null".
        deviceNumber = headers.get("deviceNumber");
        timeStamp = headers.get("time-stamp");

        headers.put("account", RamStatic.valririoAccount.getAccount());
        headers.put("data-token-signature-v2", buildSignature());

        if (cls == null) {
            this.clazz = Object.class;
        } else {
            this.clazz = cls;
        }

        // Volley grows the timeout by timeout * multiplier after each retry, so a multiplier of 1
        // doubles it. At the default level the attempts wait 45, 90, 180 and 360 s.
        setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 3, 1));
        setShouldCache(false);
    }

    @Override
    public void deliverError(VolleyError error) {
        // Reports the URL, body and error before super passes the error on to the future.
        ErrorReporter.getInstance().error("请求出错：url: " + getUrl() + ", 参数：" + params + ", 错误：" + error);
        super.deliverError(error);
    }

    private String buildSignature() {
        // The field order is fixed, and the header goes stale once timeStamp or the access token
        // changes; this is why the resend paths below call this again after setting a new time
        // stamp.
        String signatureText = this.params + RamStatic.valririoAccount.getAccount() + deviceNumber + timeStamp + RamStatic.valririoAccount.getValririoTocken().getAccessToken();
        return CryptoUtil.signString(signatureText);
    }

    public ApiRespondData<T> parseData(String json, Class cls) {
        ParameterizedType type;
        type = createParameterizedType(ApiRespondData.class, cls);
        return gson.fromJson(json, type);
    }

    private ParameterizedType createParameterizedType(final Class containerClass, final Type... items) {
        return new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return items;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }

            @Override
            public Type getRawType() {
                return containerClass;
            }
        };
    }

    private int getShort(byte[] data) {
        return (data[0] << 8) | data[1] & 0xff;
    }

    private String getRealString(byte[] data) {
        byte[] head = new byte[2];
        head[0] = data[0];
        head[1] = data[1];
        int headInt = getShort(head);
        boolean isZip = (headInt == 0x1f8b ? true : false);

        StringBuilder sb = new StringBuilder();

        try {
            InputStream is = new ByteArrayInputStream(data);
            if (isZip) {
                is = new GZIPInputStream(is);
            }
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(is), 1000);
            String line;
            while ((line = in.readLine()) != null) {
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
        String jsonString = getRealString(response.data);
        ApiRespondData<T> data;
        if (clazz != null) {
            data = parseData(jsonString, clazz);
        } else {
            data = parseData(jsonString, Object.class);
        }
        // The raw text and response headers are attached so callers can read fields the typed
        // model lacks.
        data.setRaw(jsonString);
        data.setHeaders(response.headers);

        ApiRespondData<ValririoTocken> apiRespondData = null;
        ApiRespondData<T> temp = null;
        Integer errorCode = data.getErrorCode();
        // Token recovery runs only when the response has an error code and the headers hold
        // "data-token-signature-v2"; otherwise the parsed data is delivered as is.
        if (errorCode == null || !headers.containsKey("data-token-signature-v2")) {
            return Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
        }
        // On success the request is signed again and resent, so no response is delivered here
        if (errorCode == 1028 || (errorCode == 1032 && !SessionHelper.isAuthUrl(getUrl()))) {
            // refreshToken blocks this network thread for up to 15 s. If it returns null, the
            // original error data is delivered at the end.
            apiRespondData = SessionHelper.refreshToken();
            if (apiRespondData != null) {
                if (apiRespondData.isSuccess()) {
                    // A new time stamp, plus the just-refreshed access token, gives the resent
                    // request a fresh signature.
                    timeStamp = String.valueOf(System.currentTimeMillis());
                    headers.put("time-stamp", timeStamp);
                    headers.put("data-token-signature-v2", buildSignature());
                    // The same request object goes back on the queue, and its future stays pending
                    // until that resend is parsed.
                    ManagerApp.getRequestQueue().add(this);

                    ErrorReporter.getInstance().info("重新发起请求 url: " + getUrl() + ", 参数：" + params);
                    return Response.success(null, null);
                } else {
                    // Refresh failed: the caller gets a built response tagged
                    // "refreshTokenExpired" with the original error code but the refresh call's
                    // status and message, and no cache headers.
                    temp = new ApiRespondData();
                    temp.setTag("refreshTokenExpired");
                    temp.setStatus(apiRespondData.getStatus());
                    temp.setErrorCode(errorCode);
                    temp.setMessage(apiRespondData.getMessage());
                    return Response.success(temp, null);
                }
            }
        } else if (errorCode == 1027) {
            // Error 1027 signs in again instead of refreshing, and unlike 1032 it has no auth URL
            // check.
            apiRespondData = SessionHelper.reSignIn();
            if (apiRespondData != null) {
                if (apiRespondData.isSuccess()) {
                    String currentTimeMillis = String.valueOf(System.currentTimeMillis());
                    timeStamp = currentTimeMillis;
                    headers.put("time-stamp", currentTimeMillis);
                    // Besides the new time stamp, this path sets a fresh RequestId and the older
                    // data-token-signature header over params, time and the new access token, then
                    // the v2 signature.
                    headers.put("RequestId", UUID.randomUUID().toString().replace("-", ""));
                    String str = params + currentTimeMillis + RamStatic.valririoAccount.getValririoTocken().getAccessToken();
                    String s = CryptoUtil.signString(str);
                    headers.put("data-token-signature", s);
                    headers.put("data-token-signature-v2", buildSignature());
                    ManagerApp.getRequestQueue().add(this);
                    return Response.success(null, null);
                } else {
                    temp = new ApiRespondData();
                    temp.setTag("refreshTokenExpired");
                    temp.setStatus(apiRespondData.getStatus());
                    temp.setErrorCode(errorCode);
                    temp.setMessage(apiRespondData.getMessage());
                    return Response.success(temp, null);
                }
            }
        }

        return Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(ApiRespondData<T> response) {
        // Null comes only from the resend paths above; skipping it leaves the future unresolved,
        // so it receives the resent request's reply instead.
        if (response != null) {
            super.deliverResponse(response);
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        // The live map is returned, so the header changes made in parseNetworkResponse are the
        // ones the resend carries.
        return this.headers;
    }
}
