/*
 * Configures check_v4: archive check_v4.zip in the V4 folder, downloaded from the inventory path,
 * id checkType.
 */
package com.garsafen.model

import android.content.Context
import com.garsafen.ResourceIds
import java.io.File

open class CheckModel(context: Context) : V4BaseModel(context) {

    override val modelKey = "check_v4"
    private val modeName = context.getString(ResourceIds.StringIds.recognition_mode_bake_check_v4)
    override val fileName = "$modelKey.zip"
    override val localPath = "$baseDir${File.separator}$fileName"
    /**
     * Built from baseUrl, which ModelConfig sets before this initializer runs.
     */
    override val downloadUrl =
        "${baseUrl}ai_lab/inventory/pal_common/OAIRecognizer_ad_V4.0.0.zip"
    override val modelId: Int = checkType

    private val libName = "libOAIRecognizer.so"

}
