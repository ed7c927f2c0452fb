/*
 * Lazily creates one process-wide Volley RequestQueue over SslHurlStack and submits JsonApiRequest
 * objects to it. Each addRequest overload makes sure the queue exists, builds the request and tags
 * it with the Context when one is given. Some overloads also merge extra headers or replace the
 * retry policy before enqueuing. The request, send, sendRequest and post methods only forward
 * their arguments to the matching addRequest.
 */
package cn.valririo.www.http.request;

import android.content.Context;

import cn.valririo.www.app.SslHurlStack;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class RequestManager {

    /** 采用单例模式创建volley requestQueue */
    public static RequestQueue mRequestQueue;

    /**
     * Double-checked creation: only the Context given on the first call builds the queue, and
     * later contexts are ignored.
     */
    public static RequestQueue getRequestQueue(Context context) {

        if (null == mRequestQueue) {
            // The lock is the RequestQueue class object, so concurrent first calls create only one
            // queue.
            synchronized (RequestQueue.class) {
                if (null == mRequestQueue) {
                    SslHurlStack sslHurlStack = new SslHurlStack();
                    mRequestQueue = Volley.newRequestQueue(context, sslHurlStack);
                }
            }
        }
        return mRequestQueue;
    }

    /**
     * Only ensures the queue exists; calling it again has no effect once the queue is built.
     */
    public static void init(Context context) {
        getRequestQueue(context);
    }

    /**
     * The tag Context also serves as the context for creating the queue on first use; the tag is
     * set only when non-null, which lets callers cancel these requests by that tag.
     */
    public static void addRequest(String url, Context tag, Map<String, Object> params, Class clazz, final Integer requestType, ApiCallback callback) {
        init(tag);
        JsonApiRequest<?> jsonRequest = new JsonApiRequest<>(url, params, clazz, requestType, callback);

        if (tag != null) {
            jsonRequest.setTag(tag);
        }
        mRequestQueue.add(jsonRequest);
    }

    /**
     * A non-null retryPolicy replaces the 15 s, three-retry default set by JsonApiRequest; null
     * keeps that default.
     */
    public static void addRequest(String url, Context tag, Map<String, Object> params, Class clazz, final Integer requestType,
                                  ApiCallback callback, DefaultRetryPolicy retryPolicy) {
        init(tag);
        JsonApiRequest<?> jsonRequest = new JsonApiRequest<>(url, params, clazz, requestType, callback);

        if (tag != null) {
            jsonRequest.setTag(tag);
        }

        if (retryPolicy != null) {
            jsonRequest.setRetryPolicy(retryPolicy);
        }

        mRequestQueue.add(jsonRequest);
    }

    /**
     * Uses the dataSignature constructor, so this request is not token-signed and never refreshes
     * or retries on session error codes.
     */
    public static void addRequest(String url, Context tag, Map<String, Object> params, Class clazz,
                                  final Integer requestType, String dataSignature, ApiCallback callback) {
        init(tag);
        JsonApiRequest<?> jsonRequest = new JsonApiRequest<>(url, params, clazz, requestType, dataSignature, callback);

        if (tag != null) {
            jsonRequest.setTag(tag);
        }
        mRequestQueue.add(jsonRequest);
    }

    /**
     * Headers are merged after the request has signed itself, so a caller header with the same
     * name overrides the default or the signature.
     */
    public static void addRequest(String url, HashMap<String, String> headers, Context tag, Map<String, Object> params, Class clazz,
                                  Integer requestType, DefaultRetryPolicy retryPolicy, ApiCallback callback) {
        init(tag);
        JsonApiRequest<?> jsonRequest = new JsonApiRequest<>(url, params, clazz, requestType, callback);

        if (tag != null) {
            jsonRequest.setTag(tag);
        }

        if (headers != null) {
            jsonRequest.addHeaders(headers);
        }

        if (retryPolicy != null) {
            jsonRequest.setRetryPolicy(retryPolicy);
        }

        mRequestQueue.add(jsonRequest);
    }
    /**
     * Forwards to the basic addRequest; the raw Map is passed through as the params map.
     */
    public static void request(String url, Context tag, Map params, Class clazz, Integer requestType, ApiCallback callback) {
        addRequest(url, tag, params, clazz, requestType, callback);
    }

    public static void request(String url, Context tag, Map params, Class clazz, Integer requestType, ApiCallback callback,
                               DefaultRetryPolicy retryPolicy) {
        addRequest(url, tag, params, clazz, requestType, callback, retryPolicy);
    }

    /**
     * Forwards to the dataSignature overload, with the same behaviour and no token signing.
     */
    public static void request(String url, Context tag, Map params, Class clazz, Integer requestType, String dataSignature,
                               ApiCallback callback) {
        addRequest(url, tag, params, clazz, requestType, dataSignature, callback);
    }

    /**
     * Forwards to the header-merging overload with the argument order unchanged.
     */
    public static void requestWithHeaders(String url, HashMap<String, String> headers, Context tag, Map params, Class clazz,
                                          Integer requestType, DefaultRetryPolicy retryPolicy, ApiCallback callback) {
        addRequest(url, headers, tag, params, clazz, requestType, retryPolicy, callback);
    }

    /**
     * Same as request with these arguments; the choice of name makes no difference to behaviour.
     */
    public static void send(String url, Context tag, Map params, Class clazz, Integer requestType, ApiCallback callback) {
        addRequest(url, tag, params, clazz, requestType, callback);
    }

    public static void send(String url, Context tag, Map params, Class clazz, Integer requestType, ApiCallback callback,
                            DefaultRetryPolicy retryPolicy) {
        addRequest(url, tag, params, clazz, requestType, callback, retryPolicy);
    }

    public static void send(String url, HashMap<String, String> headers, Context tag, Map params, Class clazz,
                            Integer requestType, DefaultRetryPolicy retryPolicy, ApiCallback callback) {
        addRequest(url, headers, tag, params, clazz, requestType, retryPolicy, callback);
    }

    /**
     * Another pass-through with identical results to request and send.
     */
    public static void sendRequest(String url, Context tag, Map params, Class clazz, Integer requestType, ApiCallback callback) {
        addRequest(url, tag, params, clazz, requestType, callback);
    }

    public static void sendRequest(String url, Context tag, Map params, Class clazz, Integer requestType, ApiCallback callback,
                                   DefaultRetryPolicy retryPolicy) {
        addRequest(url, tag, params, clazz, requestType, callback, retryPolicy);
    }

    public static void sendRequest(String url, HashMap<String, String> headers, Context tag, Map params, Class clazz,
                                   Integer requestType, DefaultRetryPolicy retryPolicy, ApiCallback callback) {
        addRequest(url, headers, tag, params, clazz, requestType, retryPolicy, callback);
    }

    /**
     * Plain POST alias for the basic overload, with no custom headers or retry policy.
     */
    public static void post(String url, Context tag, Map params, Class clazz, Integer requestType, ApiCallback callback) {
        addRequest(url, tag, params, clazz, requestType, callback);
    }
}
