/*
 * Callbacks for a model download's success, failure and progress.
 */
package com.garsafen.download

interface DownloadListener {
    fun success()

    fun onError(msg: String)

    fun onProgress(progress: Int)

}
