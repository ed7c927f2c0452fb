package cn.valririo.www.android_phone_queue.activity

/**
 * TV显示回调接口
 */
interface TvDisplayCallback {
    
    /**
     * 显示通知
     * 
     * @param message 通知消息
     * @param type 通知类型
     */
    fun showNotice(message: String, type: Int)
}
