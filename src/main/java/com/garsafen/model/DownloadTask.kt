/*
 * Model config for a caller-given URL, saved as temp.zip in the V4 folder.
 */
package com.garsafen.model

import android.content.Context
import java.io.File

class DownloadTask(context: Context, override val downloadUrl: String) : V4BaseModel(context) {
    override val localPath = "$baseDir${File.separator}$tempZipName"
    override val fileName: String = tempZipName
}
