/*
 * Configures bake_produced_v4: archive bake_produced_v4.zip in the V4 folder, downloaded from the
 * baking_produced path, id bakeProducedType.
 */
package com.garsafen.model

import android.content.Context
import com.garsafen.ResourceIds
import java.io.File

class BakeProducedModel(context: Context) : V4BaseModel(context) {
    override val modelKey = "bake_produced_v4"
    /**
     * Resolves a display string at construction, so the context must have this resource.
     */
    private val modeName = context.getString(ResourceIds.StringIds.recognition_mode_bake_produced_v4)
    override val fileName = "$modelKey.zip"
    override val localPath = "$baseDir${File.separator}$fileName"
    override val downloadUrl =
            "${baseUrl}ai_lab/baking_produced/pal_common/TAIRecognizer_ad_V4.0.0.zip"
    override val modelId: Int = bakeProducedType
}
