/*
 * Sealed contract shared by the bakery and fresh V4 wrappers, letting registry callers sync,
 * delete and list images uniformly.
 */
package com.garsafen

import com.garsafen.model.V4BaseModel
import java.util.ArrayList

/**
 * V4识别基础逻辑
 */
sealed interface V4BaseRecognition: Recognition {

    companion object Placeholder

    fun getCallback(): V4BaseModel?

    fun synchronize(coverage: Boolean, sameClientType: Boolean)

    fun delete(imageId: String): Int

    fun getImageIds(): ArrayList<String>

    fun getCategoryName(categoryID: Int): String
}
