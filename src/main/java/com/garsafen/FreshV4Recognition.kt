/*
 * Wraps a fresh-produce recognizer that learns one category per image and deletes whole
 * categories. Learn, delete, sync and listing are run through one lock. Each call first checks
 * busy and closed: rejected calls return -998, an empty list, or nothing, and a missing recognizer
 * yields -999. Within this class only synchronize raises busy, so calls made during a sync are
 * turned away instead of waiting.
 */
package com.garsafen

import android.graphics.Bitmap
import android.util.Log
import com.garsafen.model.V4BaseModel
import java.util.ArrayList

/**
 * 封装生鲜相关逻辑
 */
class FreshV4Recognition(
    private val recognizer: OAIRecognizer?,
    private val callback: V4BaseModel?
) : V4BaseRecognition {

    /**
     * Guards read this without the lock, so it only rejects calls that arrive after a sync has set
     * it.
     */
    private var busy: Boolean = false
    private val TAG = this::class.java.simpleName

    @Volatile
    private var closed = false
    private val lock = Any()

    override fun getCallback(): V4BaseModel? {
        return callback
    }

    /**
     * 学习图片及相应标注。
     *
     * @param bitmap   输入图片，必须为Bitmap格式。
     * @param category 输入图片类别标识。
     *
     * @return 识别器的返回值<br></br>
     * -998 - 功能正忙，本次调用被拒绝<br></br>
     * -999 - 识别器未初始化
     */
    fun learnOffline(bitmap: Bitmap, category: String): Int {

        if (isBusy() || closed) {
            // 繁忙状态不允许操作
            return -998
        }
        // A call that slipped past the guard just before a sync began still waits here until the
        // sync releases the lock.
        synchronized(lock) {
            return recognizer?.learnOffline(bitmap, category) ?: -999
        }
    }

    /**
     * 删除本地类别及所属图片
     *
     * @param categoryID 类别名称ID
     */
    override fun delete(categoryID: String): Int {
        if (isBusy() || closed) {
            // 繁忙状态不允许操作
            return -998
        }
        synchronized(lock) {
            return recognizer?.delete(categoryID) ?: -999
        }
    }

    override fun synchronize(coverage: Boolean, sameClientType: Boolean) {

        if (isBusy() || closed) {
            // 繁忙状态不允许操作
            return
        }
        synchronized(lock) {
            setBusy(true)
            // The request flags are logged before the call so they can be matched with the result
            // logged below.
            Log.i("garsafen---->", "synchronousDataRet coverage = $coverage  sameClientType = $sameClientType")
            val synchronousDataRet = recognizer?.synchronousData(coverage, sameClientType)
            Log.i("garsafen---->", "synchronousDataRet = ${synchronousDataRet
                ?: -999}")
            // An exception from synchronousData skips this reset, and busy then stays true,
            // rejecting every later call.
            setBusy(false)
        }

    }

    override fun getImageIds(): ArrayList<String> {
        val imageIds = ArrayList<String>()
        if (isBusy() || closed) {
            // 繁忙状态不允许操作
            return imageIds
        }
        synchronized(lock) {
            // The recognizer gets the list to fill; when busy, closed, or without a recognizer,
            // the list is returned empty.
            recognizer?.getImageIds(imageIds)
        }
        return imageIds
    }

    override fun getCategoryName(categoryID: Int): String {
        return AIRecognizer.getErrorMessage(categoryID)
    }

    /**
     * 繁忙中
     */
    fun isBusy(): Boolean {
        return busy
    }


    fun setBusy(busy: Boolean) {
        this.busy = busy
    }

}
