/*
 * Base description of a downloadable model: id, file name, folder, local path, URL, version and
 * account, each null or -1 until a subclass overrides it.
 */
package com.garsafen.model

open class ModelConfig {
    open val modelId:Int = -1
    open val fileName: String? = null
    open val baseDir: String? = null
    open val localPath: String? = null
    open val downloadUrl: String? = null
    open val version : String? = null
    open val account: String? = null

    /**
     * Not open; set in this constructor, before any subclass initializer uses it.
     */
    val baseUrl: String = "https://models.example/"

    // Model type ids returned by modelId
    companion object{
        val retailType = 5
        val freshType = 6
        val dishesType = 7
        val plateType = 8
        val bakeType = 9
        val bakeProducedType = 10
        val flowersType = 11
        val snackType = 12
        val bakeCheckType = 13
        val checkType = 14
        private val reservedType = 15
    }
}
