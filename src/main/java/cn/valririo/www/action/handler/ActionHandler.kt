package cn.valririo.www.action.handler

import cn.valririo.www.hostclient.model.message.ActionRequestCallbackData
import cn.valririo.www.hostclient.model.message.ActionResponse
import cn.valririo.www.hostclient.model.message.NotifyInformation
import cn.valririo.www.n.b.sync.SyncRecord
import cn.valririo.www.otto.BusProvider
import cn.valririo.www.otto.PendingOrderNotifyEvent

interface ActionHandler {
    fun handle(actionItem: SyncRecord): ActionResponse
    /**
     * Receives the server's reply to an earlier action together with the original record.
     */
    fun handleCallback(
        actionItem: SyncRecord,
        actionResponse: ActionResponse,
        actionRequestCallbackData: ActionRequestCallbackData
    ): ActionResponse
    /**
     * Default for every handler: wraps the notification in a PendingOrderNotifyEvent and posts it
     * on the shared bus.
     */
    fun onNotify(notifyInfo: NotifyInformation) {
        val carrier = PendingOrderNotifyEvent()
        carrier.setNotifyInformation(notifyInfo)
        BusProvider.getInstance().post(carrier)
    }
}
