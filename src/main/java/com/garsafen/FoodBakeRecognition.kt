/*
 * Wraps a bakery recognizer and runs its learn, delete, sync and image-id listing calls through
 * one lock. Each operation first checks busy and closed. If either is set, the operation gives up:
 * it returns -998, returns an empty list, or returns silently. Otherwise it calls the recognizer
 * under the lock and falls back to -999 when no recognizer was given. Within this class only
 * synchronize sets busy, and only for the length of a sync, so calls that arrive meanwhile are
 * rejected rather than queued.
 */
package com.garsafen

import android.graphics.Bitmap
import android.util.Log
import com.garsafen.model.V4BaseModel
import java.util.ArrayList

/**
 * 封装食品烘培库识别相关逻辑
 */
class FoodBakeRecognition(
    private val recognizer: TAIRecognizer?,
    private val callback: V4BaseModel?
) : V4BaseRecognition {

    /**
     * Every guard reads this outside the lock, so a call only sees it while a sync holds the lock.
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
     * 学习图片和标注<br></br>
     * 学习目标是预先框取好的图像区域的标注，可同时对框取的多个区域进行学习<br></br>
     *
     * @param bitmap        输入图像
     * @param boxes         目标位置的数组，每个元素为框取区域的坐标及参数
     * @param categories    每个元素是标注框的类别
     * @return 识别器的返回值；繁忙时为 -998，识别器未初始化时为 -999
     */
    fun learnOffline(bitmap: Bitmap, boxes: ArrayList<IntArray>, categories: ArrayList<String>): Int {
        if (isBusy() || closed) {
            // 繁忙状态不允许操作
            return -998
        }
        // A call that passed the guard before a sync set busy still blocks here until that sync
        // finishes.
        synchronized(lock) {
            return recognizer?.learnOffline(bitmap, boxes, categories) ?: -999
        }
    }

    /**
     * 删除指定图像
     *
     * @param imageId 被删除的图像ID
     * @return 识别器的返回值；繁忙时为 -998，识别器未初始化时为 -999
     */
    override fun delete(imageId: String): Int {
        if (isBusy() || closed) {
            // 繁忙状态不允许操作
            return -998
        }
        synchronized(lock) {
            return recognizer?.delete(imageId) ?: -999
        }
    }

    override fun synchronize(coverage: Boolean, sameClientType: Boolean) {

        if (isBusy() || closed) {
            // 繁忙状态不允许操作
            return
        }
        synchronized(lock) {
            setBusy(true)
            // The recognizer's result is only logged, and a null recognizer logs -999; callers get
            // nothing back.
            val synchronousDataRet = recognizer?.synchronousData(coverage, sameClientType)
            Log.i("garsafen---->", "synchronousDataRet = ${synchronousDataRet
                ?: -999}")
            // If synchronousData throws, this line is skipped and busy stays true, so every later
            // call returns -998.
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
            // The list is handed to the recognizer and returned afterwards; with no recognizer, or
            // when busy, it comes back empty.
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

    companion object {
        private const val threshold = 60f

        private const val k = 5
    }

}
