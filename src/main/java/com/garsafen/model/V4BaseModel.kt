/*
 * Shared base for V4 models: keeps archives in a .valririo folder on external storage and names
 * the folders and files inside each model's library.
 */
package com.garsafen.model

import android.content.Context
import android.os.Environment
import java.io.File

open class V4BaseModel(private val context: Context) : ModelConfig() {

    private val aiPackage = "Ai_cv.Valririo"

    private val filesDir: String = context.filesDir.absolutePath

    /**
     * Set in this constructor, so subclass initializers that build localPath from it see a real
     * path.
     */
    override val baseDir: String =
        "${Environment.getExternalStorageDirectory().absolutePath}/.valririo"

    private val tempDirName = "temp"

    open val modelKey: String? = null

    val imagesDirName = "images"

    private val libName = "libTAIRecognizer.so"

    private val dirNames = listOf("d", imagesDirName)

    val dbName = "d"

    val configFileName = "model.config"

    val versionConfigFileName = "version.config"

    override val account = "pal_common"

    val tempZipName = "$tempDirName.zip"


    /**
     * 资料库文件夹：模型配置与学习图片所在目录
     */
    val libraryDir: String
        get() = "$baseDir${File.separator}$modelKey"

    /**
     * Reads modelKey at call time: bake_v4 gives <baseDir>/bake_v4/temp.
     */
    fun getTempDirPath(): String {
        return "$baseDir${File.separator}$modelKey${File.separator}$tempDirName"
    }
}
