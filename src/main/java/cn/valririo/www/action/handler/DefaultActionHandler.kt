/*
 * Provides a no-op handler: handle always reports success, and handleCallback stores the server's
 * result message as the tag before calling handle, so subclasses that override handle parse that
 * message on callback.
 */
package cn.valririo.www.action.handler

import cn.valririo.www.n.b.message.SyncRequest2 as ActionRequestCallbackData
import cn.valririo.www.n.b.message.ApiResult as ActionResponse
import cn.valririo.www.n.b.sync.SyncRecord

open class DefaultActionHandler : ActionHandler {

    override fun handle(actionItem: SyncRecord): ActionResponse {
        return ActionResponse.success()
    }

    override fun handleCallback(
        actionItem: SyncRecord,
        actionResponse: ActionResponse,
        actionRequestCallbackData: ActionRequestCallbackData
    ): ActionResponse {
        actionItem.setTag(actionResponse.resultMessage)
        return handle(actionItem)
    }
}
