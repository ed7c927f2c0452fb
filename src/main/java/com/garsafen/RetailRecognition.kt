/*
 * Wraps a retail recognizer and runs identity deletion, registration, applying changes,
 * feature-length lookup and feature extraction through one lock. Methods returning Int give 0
 * without locking when no recognizer was passed, and the two deletion methods then do nothing.
 * Unlike the V4 wrappers, no method here reads busy; busy is only written.
 */
package com.garsafen

import android.graphics.Bitmap
import com.garsafen.model.RecognitionIdentity

/**
 * 封装零售识别相关逻辑
 */
class RetailRecognition(private val recognizer: AIRecognizer?) : Recognition {

    private var busy: Boolean = false
    private val TAG = this::class.java.simpleName

    fun getRecognizer(): AIRecognizer? {
        return recognizer
    }

    private val lock = Any()

    fun deleteIdentity(identityID: String) {
        synchronized(lock) {
            recognizer?.deleteID(identityID)
        }
    }

    fun clearIdentities() {
        synchronized(lock) {
            recognizer?.deleteALL()
        }
    }

    fun registerID(identity: RecognitionIdentity): Int {
        // Because recognizer is a val already checked for null here, the !! under the lock cannot
        // throw.
        recognizer ?: return 0
        synchronized(lock) {
            return recognizer!!.registerID(identity)
        }
    }

    fun applyChanges(): Int {
        recognizer ?: return 0
        synchronized(lock) {
            return recognizer!!.applyChanges()
        }
    }

    fun getByteFeatureLength(): Int {
        recognizer ?: return 0
        synchronized(lock) {
            return recognizer!!.byteFeatureLength
        }
    }

    /**
     * The caller supplies the feature buffer, and the recognizer's Int result is returned
     * unchanged.
     */
    fun extractFeature(bitmap: Bitmap, feature: ByteArray): Int {
        recognizer ?: return 0
        synchronized(lock) {
            return recognizer!!.extractFeature(bitmap,feature)
        }
    }

    fun setBusy(busy: Boolean) {
        this.busy = busy
    }

}
