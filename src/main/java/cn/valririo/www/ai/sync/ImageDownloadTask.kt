/*
 * Downloads an image from the URL passed to execute on a background thread, decodes it to a Bitmap
 * and hands it to the callback on the main thread.
 */
package cn.valririo.www.ai.sync

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import java.net.URL

class ImageDownloadTask(private val callback: (Bitmap?) -> Unit) : AsyncTask<String, Void, Bitmap>() {

    override fun doInBackground(vararg params: String): Bitmap? {
        return loadBitmap(*params)
    }

    override fun onPostExecute(result: Bitmap?) {
        // let passes the result straight through, so the callback also runs with null when loading
        // failed.
        result.let(callback)
    }

    /**
     * Only params[0] is read, and any exception leaves the bitmap null.
     */
    protected fun loadBitmap(vararg params: String): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            // 从网络获取图片
            val inputStream = URL(params[0]).openStream()
            // 将图片解码为Bitmap
            bitmap = BitmapFactory.decodeStream(inputStream)
            inputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }
}
