/*
 * Declares the callback that receives each NotifyMessage2 passed back for a sent request.
 */
package cn.valririo.www.host.client

import cn.valririo.www.n.b.message.NotifyMessage2

/**
 * 监听消息回调接口
 */
interface NotifyListener {
    fun onNotify(notifyInformation: NotifyMessage2)
}
