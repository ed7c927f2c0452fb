package com.garsafen.model

/**
 * 注册到识别引擎的图片：图片ID、条码与特征值
 */
class RecognitionIdentity {
    var imageId: String? = null
    var barcode: String? = null
    /**
     * The array is shared by reference, so copy feature before changing it elsewhere.
     */
    var feature: ByteArray? = null
}
