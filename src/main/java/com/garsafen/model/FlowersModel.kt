/*
 * Configures flowers_v1: archive flowers_v1.zip in the V4 folder, downloaded from the flowers
 * path, id flowersType.
 */
package com.garsafen.model

import android.content.Context
import com.garsafen.ResourceIds
import java.io.File

class FlowersModel(context: Context) : V4BaseModel(context) {
    override val modelKey = "flowers_v1"
    private val modeName = context.getString(ResourceIds.StringIds.recognition_mode_flowers_v1)
    override val fileName = "$modelKey.zip"
    /**
     * Same path ModelDownloader writes to: <baseDir>/flowers_v1.zip.
     */
    override val localPath = "$baseDir${File.separator}$fileName"
    override val downloadUrl =
            "${baseUrl}ai_lab/flowers/pal_common/OAIRecognizer_ad_V4.0.0.zip"
    override val modelId: Int = flowersType
}
