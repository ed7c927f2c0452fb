package cn.valririo.www.app;

import android.graphics.Bitmap;
import android.widget.ImageView.ScaleType;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;

/**
 * Volley 的 ImageLoader 固定按 RGB_565 解码; 这里可以设定解码格式(高清图片用 ARGB_8888)。
 */
public class DecodeImageLoader extends ImageLoader {

    /**
     * RGB_565 takes 2 bytes a pixel and ARGB_8888 takes 4, so a 1000x1000 image needs about 2 MB
     * instead of 4 MB.
     */
    private Bitmap.Config decodeConfig = Bitmap.Config.RGB_565;

    public DecodeImageLoader(RequestQueue queue, ImageCache imageCache) {
        super(queue, imageCache);
    }

    /**
     * Applies only to requests made after the call; a cached image keeps the config it was decoded
     * with.
     */
    public void setDecodeConfig(Bitmap.Config decodeConfig) {
        this.decodeConfig = decodeConfig;
    }

    /**
     * Builds the same request as Volley, except for the decode config. Success and error still go
     * through ImageLoader under cacheKey.
     */
    @Override
    protected Request<Bitmap> makeImageRequest(String requestUrl, int maxWidth, int maxHeight, ScaleType scaleType, final String cacheKey) {
        return new ImageRequest(requestUrl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                onGetImageSuccess(cacheKey, response);
            }
        }, maxWidth, maxHeight, scaleType, decodeConfig, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onGetImageError(cacheKey, error);
            }
        });
    }
}
