/*
 * A Volley request that posts form-encoded params and turns the reply into an ApiRespondData<T>.
 * The body is gunzipped when it starts with the gzip magic bytes, read as text, and parsed by Gson
 * against a parameterized type built at run time from clazz. The raw text and response headers are
 * then attached. Success reaches the RequestFuture through deliverData, while errors reach it
 * because the same future is passed to the superclass as the error listener.
 */
package cn.valririo.www.http;

import cn.valririo.www.http.vo.ApiRespondData;
import cn.valririo.www.util.GsonHelper;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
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
import java.util.zip.GZIPInputStream;

/**
 * ApiRequest主要用于构造调用网上接口请求的参数信息
 */
public class ApiRequest<T> extends Request<ApiRespondData<T>> {


	private final RequestFuture<ApiRespondData<T>> future;
	private HashMap<String, String> params;
	private Class clazz;
	private static final Gson gson = GsonHelper.getGson();

	/**
	 * Shared, static response preset with status "error" and a single message.
	 */
	private static final ApiRespondData errorResponse = new ApiRespondData();

	static {
		errorResponse.setStatus("error");
		errorResponse.setMessages(new String[] { "接口出现错误" });
	}

	@Override
	protected void deliverResponse(ApiRespondData<T> response) {
		deliverData(response);
	}

	/**
	 * A null clazz falls back to Object.class, so clazz is never null once the constructor
	 * returns. Caching is turned off for every request built here.
	 */
	public ApiRequest(int method, String url, HashMap<String, String> params, Class clazz, RequestFuture<ApiRespondData<T>> future) {
		super(method, url, future);
		this.params = params;
		this.future = future;
		if (clazz == null) {
			this.clazz = Object.class;
		} else {
			this.clazz = clazz;
		}
		setRetryPolicy(ApiRequest2.defaultRetryPolicy());
		setShouldCache(false);
	}

	public ApiRespondData<T> parseRespondData(String respondString, Class clazz) {
		// Builds the type ApiRespondData<clazz> so that Gson can fill the generic payload with the
		// real class instead of maps.
		ParameterizedType type = createParameterizedType(ApiRespondData.class, clazz);
		return gson.fromJson(respondString, type);
	}

	private ParameterizedType createParameterizedType(final Class rawType, final Type... typeArguments) {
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
	 * Reads two bytes as a big-endian value. For example, 0x1f and 0x8b give (0x1f << 8) | 0x8b =
	 * 0x1f8b.
	 */
	private int getShort(byte[] data) {
		return (data[0] << 8) | (data[1] & 0xff);
	}

	/**
	 * 返回解压后真实的json字符串
	 */
	private String getRealString(byte[] originData) {
		boolean zip = false;
		// Requires at least two bytes; a shorter array throws here, before the try block.
		byte[] headBytes = { originData[0], originData[1] };
		int head = getShort(headBytes);
		StringBuilder originalString = new StringBuilder();
		// gzip头 0x1f 0x8b
		if (head == 0x1f8b)
			zip = true;
		BufferedReader bufferReader = null;
		try {
			InputStream is = new ByteArrayInputStream(originData);
			if (zip) {
				is = new GZIPInputStream(is);
			}

			bufferReader = new BufferedReader(new InputStreamReader(is), 1000);
			String line = null;
			// readLine strips line terminators, so a body with several lines is joined without
			// newlines.
			while ((line = bufferReader.readLine()) != null) {
				originalString.append(line);
			}
			is.close();

		} catch (Exception e) {
			// On a read or decompression error, the text gathered so far is still returned.
			e.printStackTrace();
		}
		return originalString.toString();
	}

	@Override
	protected Response<ApiRespondData<T>> parseNetworkResponse(NetworkResponse response) {
		String jsonString = getRealString(response.data);
		ApiRespondData<T> responseData;
		if (clazz != null) {
			responseData = parseRespondData(jsonString, clazz);
		} else {
			responseData = parseRespondData(jsonString, Object.class);
		}
		responseData.setRaw(jsonString); // 原始字符串
		responseData.setHeaders(response.headers);
		return Response.success(responseData, HttpHeaderParser.parseCacheHeaders(response));
	}

	protected void deliverData(ApiRespondData<T> data) {
		future.onResponse(data);
	}

	@Override
	protected Map<String, String> getParams() {
		// Volley form-encodes this map into the body using getParamsEncoding.
		return params;
	}

	@Override
	public String getPostBodyContentType() {
		return getBodyContentType();
	}

	@Override
	public String getBodyContentType() {
		return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
	}

}
