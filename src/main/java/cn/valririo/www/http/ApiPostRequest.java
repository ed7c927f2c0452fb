/*
 * Sends a POST with a caller-supplied string body through Volley and turns the reply into an
 * ApiRespondData whose result type is chosen at run time from a Class. parseNetworkResponse
 * un-gzips the bytes when they start with the gzip magic number, then parseData builds a
 * ParameterizedType so Gson fills ApiRespondData of that class. Successes go to the callback's
 * success method. Failures first pass deliverError, which reports the URL and body, then reach the
 * error listener, which hands the callback one static error object with this request's tag and
 * VolleyError filled in.
 */
package cn.valririo.www.http;

import cn.valririo.www.http.request.ApiCallback;
import cn.valririo.www.http.vo.ApiRespondData;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.util.GsonHelper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.zip.GZIPInputStream;

/**
 * 请求封装，传入参数
 */
public class ApiPostRequest<T> extends JsonRequest<ApiRespondData<T>> {
    private static final Gson gson = GsonHelper.getGson();
    /**
     * One instance is shared by every ApiPostRequest; its tag and VolleyError are overwritten on
     * each failure just before the callback runs.
     */
    private static final ApiRespondData errorData = new ApiRespondData<>();
    private String body;
    private Class clazz;

    static {
        errorData.setStatus("error");
        errorData.setMessages(new String[]{"接口出现错误"});
    }

    public ApiPostRequest(String url, String data, final String tag, Class cls, final ApiCallback callback) {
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
                AppLog.printLong("ApiRequest error = " + error);
                if (callback != null) {
                    callback.error(errorData);
                }
            }
        });

        this.body = data;
        AppLog.printLong("xxxx url = " + url);
        this.clazz = cls;
        setTag(tag);

        // 10 s timeout, zero retries and a backoff multiplier of 0, so one attempt is made;
        // caching is off, so every call reaches the network.
        setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0));
        setShouldCache(false);
    }

    @Override
    public void deliverError(VolleyError error) {
        ErrorReporter.getInstance().error("请求出错：url: " + getUrl() + ", 参数：" + body + ", 错误：" + error);
        super.deliverError(error);
    }

    /**
     * Passing cls through a ParameterizedType makes Gson build result as that class, e.g.
     * ApiRespondData<String> for String.class, instead of seeing only the raw ApiRespondData.
     */
    public ApiRespondData<T> parseData(String json, Class cls) {
        ParameterizedType type = createParameterizedType(ApiRespondData.class, cls);
        ApiRespondData<T> data = gson.fromJson(json, type);

        return data;
    }

    /**
     * Gson reads the raw type (containerClass), the type arguments (items) and the null owner to
     * resolve ApiRespondData's type parameter.
     */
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
        // & binds tighter than |, so this is (data[0] << 8) | (data[1] & 0xff); bytes 0x1f, 0x8b
        // give 0x1f00 | 0x8b = 0x1f8b. data[0] is sign-extended, so a first byte of 0x80 or more
        // yields a negative value.
        return (data[0] << 8) | data[1] & 0xff;
    }

    private String getRealString(byte[] data) {
        // The response data needs at least two bytes; a shorter array throws
        // ArrayIndexOutOfBoundsException here.
        byte[] head = new byte[2];
        head[0] = data[0];
        head[1] = data[1];
        int headInt = getShort(head);
        // 0x1f8b is the two-byte gzip magic number; any other start is read as plain text.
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
            // readLine drops line terminators, so a multi-line body is joined with no separator;
            // the reader uses the platform default charset.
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
        AppLog.printLong(jsonString);

        // With no class the result is parsed as a generic Object, and the raw text is kept on the
        // response so callers can parse it themselves.
        if (clazz != null) {
            data = parseData(jsonString, clazz);
        } else {
            data = parseData(jsonString, Object.class);
            data.setRaw(jsonString);
        }

        AppLog.printLong("zed----> data = " + GsonHelper.getGson().toJson(data));

        if (data.getResult() != null) {
            AppLog.printLong("XXX000 class = " + data.getResult().getClass());
        }
        return Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            writePostBytes(bos);
        } catch (IOException e) {
            VolleyLog.e("IOException writing to ByteArrayOutputStream");
        }
        return bos.toByteArray();
    }

    private void writePostBytes(OutputStream out) throws IOException {
        if (this.body != null) {
            // getBytes uses the platform default charset and sends the text as given, so it must
            // already be form-encoded to match the content type below.
            out.write(this.body.getBytes());
        }
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded";
    }
}
