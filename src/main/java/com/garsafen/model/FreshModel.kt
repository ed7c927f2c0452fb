/*
 * Configures fresh_v4: archive fresh_v4.zip in the V4 folder, downloaded from the fresh path, id
 * freshType.
 */
package com.garsafen.model

import android.content.Context
import com.garsafen.ResourceIds
import java.io.File

open class FreshModel(context: Context) : V4BaseModel(context) {
    override val modelKey = "fresh_v4"
    private val modeName = context.getString(ResourceIds.StringIds.recognition_mode_fresh_v4)
    /**
     * Must follow modelKey; before its initializer runs, the overridden modelKey reads as null.
     */
    override val fileName = "$modelKey.zip"
    override val localPath = "$baseDir${File.separator}$fileName"
    override val downloadUrl=
            "${baseUrl}ai_lab/fresh/pal_common/OAIRecognizer_ad_V4.0.0.zip"
    override val modelId: Int = freshType

    private val libName = "libOAIRecognizer.so"


}
