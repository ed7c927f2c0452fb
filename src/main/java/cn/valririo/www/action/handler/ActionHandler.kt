/*
 * Defines the contract for processing a queued sync record, once locally through handle and again
 * through handleCallback when the server answers; onNotify has a default that wraps the notice in
 * a PendingOrderNotifyEvent and posts it on the shared bus.
 */
package cn.valririo.www.action.handler

import cn.valririo.www.n.b.message.SyncRequest2 as ActionRequestCallbackData
import cn.valririo.www.n.b.message.ApiResult as ActionResponse
import cn.valririo.www.n.b.message.NotifyMessage2 as NotifyInformation
import cn.valririo.www.n.b.sync.SyncRecord
import cn.valririo.www.otto.BusProvider
import cn.valririo.www.otto.PendingOrderNotifyEvent

interface ActionHandler {
    fun handle(actionItem: SyncRecord): ActionResponse
    fun handleCallback(
        actionItem: SyncRecord,
        actionResponse: ActionResponse,
        actionRequestCallbackData: ActionRequestCallbackData
    ): ActionResponse
    fun onNotify(notifyInfo: NotifyInformation) {
        val carrier = PendingOrderNotifyEvent()
        carrier.setNotifyInformation(notifyInfo)
        BusProvider.getInstance().post(carrier)
    }
}
