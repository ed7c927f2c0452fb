/*
 * Holds one process-wide Recognition that callers set and later read back through typed getters.
 * Each getter checks the held instance with is and returns null if the instance is of another kind
 * or nothing is set. Both the bakery and fresh V4 wrappers implement V4BaseRecognition, so
 * getV4BaseRecognition returns either one.
 */
package com.garsafen

/**
 * 识别注册
 */
object RecognitionRegistry {
    /**
     * Holds at most one recognition, registered through setRecognition; the typed getters below
     * return null when it is another kind.
     */
    private var recognition: Recognition? = null
    private val message = "未初始化，请尝试重启"

    /**
     * Passing null clears the registry; a non-null value replaces whatever was held before.
     */
    fun setRecognition(recognition: Recognition?) {
        this.recognition = recognition
    }
    fun getRecognition(): Recognition? {
        return recognition
    }
    fun getRetailRecognition(): RetailRecognition? {
        // The explicit cast is needed because a mutable property cannot be smart-cast after the is
        // check.
        return when (recognition) {
            is RetailRecognition -> recognition as RetailRecognition
            else -> null
        }
    }
    fun getFoodBakeRecognition(): FoodBakeRecognition? {
        return when (recognition) {
            is FoodBakeRecognition -> recognition as FoodBakeRecognition
            else -> null
        }
    }
    fun getFreshV4Recognition(): FreshV4Recognition? {
        return when (recognition) {
            is FreshV4Recognition -> recognition as FreshV4Recognition
            else -> null
        }
    }
    fun getV4BaseRecognition(): V4BaseRecognition? {
        return when (recognition) {
            is V4BaseRecognition -> recognition as V4BaseRecognition
            else -> null
        }
    }
}
