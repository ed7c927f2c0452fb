/*
 * Uploads the bytes of a local file as a POST body through Volley and reports only whether the
 * HTTP status was 200. The caller builds the request, calls setFilePath before the queue sends it,
 * and gets the outcome through the ApiCallback. The data string passed to the constructor is
 * stored, but getBody sends the file instead.
 */
package cn.valririo.www.http;

import cn.valririo.www.http.request.ApiCallback;
import cn.valririo.www.http.vo.ApiRespondData;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.GsonHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class FileRequest<T> extends JsonRequest<ApiRespondData<T>> {
    private static final Gson gson = GsonHelper.getGson();
    /**
     * Shared by every FileRequest; its tag and VolleyError are overwritten on each failure before
     * the callback sees it.
     */
    private static final ApiRespondData errorData = new ApiRespondData<>();
    private String body;
    private Class clazz;
    private Map<String, String> headers = new HashMap<>();
    private String filePath;
    private byte[] bodyBytes;

    static {
        errorData.setStatus("error");
        errorData.setMessages(new String[]{"接口出现错误"});
    }

    public FileRequest(String url, String data, final String tag, Class cls, final ApiCallback callback) {
        super(Method.POST, url, null, new Response.Listener<ApiRespondData<T>>() {
            @Override
            public void onResponse(ApiRespondData<T> response) {
                if (callback != null) {
                    callback.success(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorData.setTag(tag);
                errorData.setVolleyError(error);
                if (callback != null) {
                    callback.error(errorData);
                }
            }
        });

        this.body = data;
        AppLog.printLong("xxxx url = " + url);
        this.clazz = cls;
        setTag(tag);

        // One 10 s attempt with no retries, so the file is read and sent once per dispatch.
        setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0));
        setShouldCache(false);
    }

    @Override
    protected Response<ApiRespondData<T>> parseNetworkResponse(NetworkResponse response) {
        // The response body is never read; a fresh ApiRespondData carries only status "success"
        // for 200 and "error" for any other code, with no result.
        ApiRespondData<T> data = new ApiRespondData<>();
        if (response.statusCode == 200) {
            data.setStatus("success");
        } else {
            data.setStatus("error");
        }

        return Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public byte[] getBody() {
        if (bodyBytes != null) {
            return bodyBytes;
        }

        // The file is read afresh on each call in 256-byte chunks. A null or unreadable path
        // fails the request instead of sending an empty or partial body.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {

            InputStream is = new FileInputStream(filePath);
            try {
                byte[] b = new byte[0x100];
                int end;
                while ((end = is.read(b)) != -1) {

                    bos.write(b, 0, end);
                }
            } finally {

                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Wrapping in RuntimeException lets the failure leave getBody, which Volley declares
            // without IOException.
            throw new RuntimeException(e);
        }

        byte[] bodyBytes = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException e) {

            e.printStackTrace();
        }
        return bodyBytes;
    }

    @Override
    public String getBodyContentType() {
        // No content type is declared here, and getHeaders returns a map that starts empty and is
        // filled by nothing in this class.
        return null;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers;
    }

    /**
     * Must be called before the request is dispatched, because getBody reads the path only when
     * Volley builds the body.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
