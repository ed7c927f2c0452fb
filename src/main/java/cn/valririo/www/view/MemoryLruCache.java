package cn.valririo.www.view;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley 图片内存缓存，按图片字节数计算大小
 */
public class MemoryLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    /**
     * @param maxSize 最大字节数
     */
    public MemoryLruCache(int maxSize) {
        // maxSize is a byte budget, because sizeOf reports bytes. Once the total passes it, the
        // least recently used bitmaps are evicted.
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // Counting pixel bytes instead of entries lets one large bitmap push out many small ones.
        return bitmap.getByteCount();
    }

    @Override
    public Bitmap getBitmap(String url) {
        // Android's LruCache throws NullPointerException for a null key.
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        // A null url or bitmap throws NullPointerException in LruCache.put.
        put(url, bitmap);
    }
}
