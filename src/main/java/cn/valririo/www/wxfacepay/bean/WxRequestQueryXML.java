/*
 * Sends a face-pay query as a Volley POST and parses the reply into a FacePayQueryRespondXML. The
 * body is built from the wrapper's Gson JSON by a_2.a_3. The reply is gunzipped when needed,
 * passed through d_2.a_2 and read back with the same Gson.
 */
package cn.valririo.www.wxfacepay.bean;

import a.a.a.a_2;
import a.a.a.d_2;

import cn.valririo.www.http.b_2;
import cn.valririo.www.http.e;
import cn.valririo.www.http.vo.ApiRespondData;
import cn.valririo.www.o.i;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * 刷脸支付查询请求
 * 请求体由JSON转为XML提交，响应XML转为JSON后用gson解析
 */
public class WxRequestQueryXML extends JsonRequest<FacePayQueryRespondXML> {

    private static final Gson GSON = i.Bm();

    private static final ApiRespondData ERROR_RESPOND = new ApiRespondData();

    static {
        ERROR_RESPOND.setStatus("error");
        ERROR_RESPOND.setMessages(new String[]{"接口出现错误"});
        e.vq();
    }

    private Map<String, String> header = new HashMap<>();

    public WxRequestQueryXML(String url, FacePayQueryXML kxMap,
                        Response.Listener<FacePayQueryRespondXML> listener,
                        Response.ErrorListener errorListener) {
        // The wrapper's single field gives kxMap's Gson JSON the root key xml. The string built
        // from that JSON is the body JsonRequest sends.
        super(Method.POST, url, new a_2.a_3(GSON.toJson(kxMap)).Mp().Mo(), listener,
                errorListener);
        cn.valririo.www.d.a_2.ak("xxxx url = " + url);
        cn.valririo.www.d.a_2.ak("xxxx map = " + new String(getBody()));
        // Timeout b_2.ahK, two retries and a backoff multiplier of 0, so each of up to three
        // attempts uses the same timeout.
        setRetryPolicy(new DefaultRetryPolicy(b_2.ahK, 2,
                0.0F));
        setShouldRetryServerErrors(true);
        setShouldCache(false);
    }


    private int getShort(byte[] data) {
        // Combines two bytes big-endian; for 0x1f, 0x8b it gives 0x1f8b, the GZIP magic number.
        return (data[0] << 8) | (data[1] & 0xff);
    }


    /**
     * 将GZIP压缩字串转换为原先字串字符串
     */
    private String getRealString(byte[] bytes) {
        // Needs at least two bytes, since both are read before the try block.
        byte[] header = new byte[2];
        header[0] = bytes[0];
        header[1] = bytes[1];
        boolean isGzip = false;
        if (getShort(header) == 0x1f8b) {
            isGzip = true;
        }
        StringBuilder builder = new StringBuilder();
        try {
            InputStream instream = new ByteArrayInputStream(bytes);
            if (isGzip) {
                instream = new GZIPInputStream(instream);
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(instream), 1000);
            String line;
            // readLine strips line breaks, so lines are joined with nothing between them; decoding
            // uses the platform default charset.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            instream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }


    @Override
    protected Response<FacePayQueryRespondXML> parseNetworkResponse(NetworkResponse response) {
        String jsonString = getRealString(response.data);
        cn.valririo.www.d.a_2.ak(jsonString);

        //XML转化为JSON
        String converXml = new d_2.a_2(jsonString).Mu().Mo();
        cn.valririo.www.d.a_2.ak(converXml);

        // If the converted text is empty, Gson returns null, which reaches the listener as the
        // result.
        FacePayQueryRespondXML result = GSON.fromJson(converXml, FacePayQueryRespondXML.class);

        return Response.success(
                result,
                HttpHeaderParser.parseCacheHeaders(response));
    }

    public void addHeaders(HashMap<String, String> header) {
        this.header.putAll(header);
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns the live map, so headers from addHeaders must be added before Volley performs
        // the request.
        return header;
    }
}
