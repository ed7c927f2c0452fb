/*
 * Configures the retail snack model, which, unlike the V4 models, lives in the app's internal
 * files folder under a fixed archive name. The version passed in picks the account, and the
 * account picks the download folder.
 */
package com.garsafen.model

import android.content.Context
import android.os.Build
import com.garsafen.ResourceIds
import java.io.File

class RetailModel(retailVersion: String, context: Context) : ModelConfig() {

    private val aiPackage = "ai_cv.valririo"

    override val version = retailVersion

    /**
     * Only the exact version model_snack_ad.zip gives snack_common; that yields a URL ending in
     * snack_models/snack_common/model_snack_ad_r_v1.0.zip.
     */
    override val account = if ("model_snack_ad.zip" == version) "snack_common" else "common_model"

    private val modeName = context.getString(ResourceIds.StringIds.recognition_mode_retial)

    override val fileName = "model_snack_ad_r_v1.0.zip"

    override val baseDir = context.filesDir.absolutePath

    override val localPath = "$baseDir${File.separator}$fileName"

    override val downloadUrl =
        baseUrl + "snack_models/$account${File.separator}$fileName"

    override val modelId: Int = retailType

    // Native library inside the unpacked model, chosen by the device ABI
    private val libPath = "${localPath.replace(".zip", "")}" + if (Build.CPU_ABI != null && Build.CPU_ABI == "armeabi-v7a") {
        "/armeabi-v7a/libGarsaFen.so"
    } else if (Build.CPU_ABI != null && Build.CPU_ABI == "arm64-v8a") {
        "/arm64-v8a/libGarsaFen.so"
    } else {
        null
    }


}
