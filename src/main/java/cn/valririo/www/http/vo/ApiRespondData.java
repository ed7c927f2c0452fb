package cn.valririo.www.http.vo;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * 接口返回数据: {"status":"success|error", "messages":[...], "errorCode":..., "result":...}
 */
public class ApiRespondData<T> {
    /**
     * The four non-transient fields come from the response body. The transient fields are filled
     * on the client and kept out of serialization.
     */
    private String status;
    private String[] messages;
    private Integer errorCode;
    private T result;

    /** 原始json字符串 */
    private transient String raw;
    /** 请求标记, 总线上的接收方按它认领 */
    private transient String tag;
    private transient VolleyError volleyError;
    private transient Map<String, String> headers;
    private transient Integer requestType;
    private transient String requestJsonStr;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String[] getMessages() {
        return messages;
    }

    public void setMessages(String[] messages) {
        this.messages = messages;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public String getRaw() {
        return raw;
    }

    public void setRaw(String raw) {
        this.raw = raw;
    }

    public JSONObject getRawJson() throws JSONException {
        // Throws when raw is not a JSON object text.
        return new JSONObject(raw);
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public VolleyError getVolleyError() {
        return volleyError;
    }

    public void setVolleyError(VolleyError volleyError) {
        this.volleyError = volleyError;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Integer getRequestType() {
        return requestType;
    }

    public void setRequestType(Integer requestType) {
        this.requestType = requestType;
    }

    public String getRequestJsonStr() {
        return requestJsonStr;
    }

    public void setRequestJsonStr(String requestJsonStr) {
        this.requestJsonStr = requestJsonStr;
    }

    public boolean isSuccess() {
        // Only the exact string "success" counts. A null or any other status is a failure.
        return "success".equals(status);
    }

    /**
     * 第一条提示信息
     */
    public String getMessage() {
        if (messages == null || messages.length == 0) {
            return null;
        }
        return messages[0];
    }

    public void setMessage(String message) {
        // Replaces all messages with one. A null message gives a one-element array, and getMessage
        // then returns null.
        this.messages = new String[]{message};
    }

    /**
     * 全部提示信息; 没有服务端信息时给出网络错误
     */
    public String getAllErrorMessage() {
        if (messages != null && messages.length > 0) {
            // Server messages win over a network error. For example, ["a","b"] gives "a,b".
            return TextUtils.join(",", messages);
        }
        if (volleyError != null) {
            return getVolleyErrorString(volleyError);
        }
        // Returns an empty string, never null.
        return "";
    }

    public String getVolleyErrorMessage() {
        if (volleyError == null) {
            return getAllErrorMessage();
        }
        return getVolleyErrorString(volleyError);
    }

    public static String getVolleyErrorString(VolleyError error) {
        if (error == null) {
            return "";
        }
        NetworkResponse response = error.networkResponse;
        if (response != null) {
            // The body is decoded as UTF-8 whatever the response header says. Example:
            // "ServerError 500 {...}".
            String body = response.data == null ? "" : new String(response.data, Charset.forName("UTF-8"));
            return error.getClass().getSimpleName() + " " + response.statusCode + " " + body;
        }
        String message = error.getMessage();
        // With no response, the result is the class name alone or "Name: message".
        return TextUtils.isEmpty(message) ? error.getClass().getSimpleName() : error.getClass().getSimpleName() + ": " + message;
    }
}
