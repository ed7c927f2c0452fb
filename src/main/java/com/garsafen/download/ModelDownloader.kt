/*
 * Downloads a model archive over HTTP to baseDir/fileName and reports to a DownloadListener. start
 * enqueues the request on a new OkHttpClient, and ResponseHandler streams the body to disk. The
 * shared downloading flag refuses a second start until the first ends, and every finishing path
 * clears it. Callbacks from ResponseHandler run on OkHttp's worker thread.
 */
package com.garsafen.download

import cn.valririo.www.log.AppLog
import com.garsafen.model.ModelConfig
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class ModelDownloader {
    private var call: Call? = null
    private var downloading = false

    fun start(moodel: ModelConfig, moodelUpdateCallback: DownloadListener) {

        // Overlapping start calls get an error and enqueue nothing.
        if (downloading) {
            moodelUpdateCallback.onError("下载中，请稍候...")
            return
        }
        val url = moodel.downloadUrl
        AppLog.logd("dev---->moodel.downloadPath = $url")

        downloading = true
        val request: Request = Request.Builder().url(url).build()
        val client = OkHttpClient()
        call = client.newCall(request).apply {
            enqueue(ResponseHandler(moodel, moodelUpdateCallback))
        }
    }

    inner class ResponseHandler(
        private val model: ModelConfig,
        private val callback: DownloadListener
    ) :
        Callback {

        override fun onFailure(call: Call, e: IOException) {
            downloading = false
            callback.onError(e.toString())
        }

        override fun onResponse(call: Call, response: Response) {
            if (response.isSuccessful) {
                val body = response.body() ?: run {
                    downloading = false
                    return
                }
                val bis = body.byteStream()
                val filePath = "${model.baseDir}${File.separator}${model.fileName}"
                AppLog.logd("dev---->moodel.localPath = $filePath")
                try {
                    // Overwrites an existing file; a missing baseDir throws FileNotFoundException,
                    // caught below as an IOException.
                    val fos = FileOutputStream(filePath)
                    try {
                        var len: Int
                        val buffer = ByteArray(1024 * 4)
                        var total: Long = 0
                        val contentLength: Long = body.contentLength()
                        while (bis.read(buffer).also { len = it } != -1) {
                            fos.write(buffer, 0, len)
                            total += len
                            // Percent from bytes so far: 4096 of 8192 gives 50; an unknown length
                            // (-1) reports -1 on every chunk.
                            callback.onProgress((if (contentLength != -1L) total * 100 / contentLength else -1).toInt())
                        }
                        fos.flush()
                    } finally {
                        fos.close()
                    }
                } catch (e: IOException) {
                    callback.onError(e.toString())
                    // The outer finally still runs before this return, closing the stream and
                    // clearing the flag.
                    return
                } finally {
                    bis.close()
                    downloading = false
                }
                // Runs after the flag is cleared, so the listener may start another download from
                // here.
                callback.success()
            } else {
                // 404 gets a fixed not-found message; other failures append the HTTP reason
                // phrase.
                val msg: String =
                    if (response.code() == 404) "下载失败:找不到数据" else "下载失败:${response.message()}"
                downloading = false
                callback.onError(msg = msg)
            }
        }
    }

}
